/*
 * Uploads a local file and reports the resulting url to IFileCoreClient listeners. All three
 * IFileCore methods funnel into the static upload, which checks the file and derives a storage
 * key. It then either posts a multipart form to the configured server or starts an S3 transfer and
 * listens for its end state. Both routes finish by calling the UploadCallback with a url or null,
 * and the wrapping lambdas turn that into a success or fail notification. The server choice is
 * read again from system properties on every upload.
 */
package com.pelridor.xchat_core.file;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.lorlarel.xbd.utils.image.S3UploadHelper;
import com.pelridor.xchat_core.home.CoreClientTransmitInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.UniqueIdUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads to the S3 bucket (S3UploadHelper), or, when the setting "momi.upload.url" or
 * "momi.api.url" names a server, to that server's /upload/file.
 */
public class FileCoreImpl extends BaseCoreManager implements IFileCore {

    /**
     * Shared by every server upload so OkHttp's connection pool and dispatcher threads are reused.
     */
    private static final OkHttpClient UPLOAD_CLIENT = new OkHttpClient();

    /**
     * Gets the file's url, or null when the file is missing or either upload route fails.
     */
    public interface UploadCallback {
        void onResult(String url);
    }

    @Override
    public void upLoadAws(String path) {
        upload(path, url -> {
            if (url != null) {
                notifyClients(IFileCoreClient.class, "onUpload", url);
            } else {
                notifyClients(IFileCoreClient.class, "onUploadFail");
            }
        });
    }

    @Override
    public void uploadPhotoAws(String path, final String tag) {
        upload(path, url -> {
            if (url != null) {
                // The caller's tag comes back unchanged with the url, so the caller can match the
                // answer to its request.
                notifyClients(IFileCoreClient.class, "onUploadPhoto", new CoreClientTransmitInfo(tag, url));
            } else {
                notifyClients(IFileCoreClient.class, "onUploadPhotoFail");
            }
        });
    }

    @Override
    public void uploadImgPublicScreenAws(String path, String tag) {
        uploadPhotoAws(path, tag);
    }

    /** The upload server set by the setting, null when uploads go to S3. */
    static String uploadServer() {
        // An empty value counts as unset: a non-empty "momi.upload.url" is used, else
        // "momi.api.url", else null, which selects S3.
        String url = System.getProperty("momi.upload.url");
        if (url == null || url.isEmpty()) {
            url = System.getProperty("momi.api.url");
        }
        return url == null || url.isEmpty() ? null : url;
    }

    /** Uploads the file and hands its url (null on failure) to the callback. */
    public static void upload(String path, final UploadCallback callback) {
        final File file = path == null ? null : new File(path);
        // A null path or a missing file answers null at once on the caller's thread, before any
        // key is built or the network is used.
        if (file == null || !file.exists()) {
            callback.onResult(null);
            return;
        }
        String name = file.getName();
        // The suffix is the text from the last dot on: for "a.tar.gz" the key is "android/" plus
        // the unique id plus ".gz", and for "README" no suffix is added.
        String key = "android/" + UniqueIdUtil.getUniqueId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        String server = uploadServer();
        if (server != null) {
            uploadToServer(server, key, file, callback);
            return;
        }
        TransferObserver observer = S3UploadHelper.INSTANCE.uploadFile(BasicConfig.INSTANCE.getAppContext(), key, file);
        // A null observer means no transfer was started, so the failure is reported immediately.
        if (observer == null) {
            callback.onResult(null);
            return;
        }
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only terminal states answer: COMPLETED builds the public url from the same key,
                // FAILED and CANCELED give null, and in-progress states are ignored.
                if (state == TransferState.COMPLETED) {
                    callback.onResult(S3UploadHelper.buildFileUrl(key));
                } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                    callback.onResult(null);
                }
            }

            // Progress is dropped, so callers learn only the final result.
            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                callback.onResult(null);
            }
        });
    }

    private static void uploadToServer(String server, String key, File file, final UploadCallback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The path is appended as is, so a server setting that ends in "/" yields a double slash.
        Request request = new Request.Builder().url(server + "/upload/file").post(body).build();
        // OkHttp calls back on a worker thread, and this handler moves the answer onto the main
        // thread.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        UPLOAD_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onResult(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                try {
                    // Only a success result with non-null data yields a url, converted with
                    // String.valueOf; malformed JSON is caught below and leaves url null.
                    ServiceResult<?> result = new Gson().fromJson(response.body().string(), ServiceResult.class);
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        url = String.valueOf(result.getData());
                    }
                } catch (RuntimeException ignored) {
                } finally {
                    // Closing in finally frees the connection even when parsing throws.
                    response.close();
                }
                // url is reassigned above, so the lambda needs a final copy to capture.
                final String answer = url;
                main.post(() -> callback.onResult(answer));
            }
        });
    }
}
