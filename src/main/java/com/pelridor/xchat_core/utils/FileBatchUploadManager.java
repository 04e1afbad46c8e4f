/*
 * Starts one upload per queued path and tracks in-flight paths in a concurrent set, so isUploading
 * answers true until that path's result comes back. When a result arrives, the callback is looked
 * up by the Context passed at queue time, and the result is dropped if no callback is registered
 * for it then. newInstance hands out one shared instance.
 */
package com.pelridor.xchat_core.utils;

import android.content.Context;

import com.pelridor.xchat_core.bean.IFileBatchUploadCore;
import com.pelridor.xchat_core.bean.UploadFailureInfo;
import com.pelridor.xchat_core.bean.UploadSucceedInfo;
import com.pelridor.xchat_core.file.FileCoreImpl;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads several files one request each; each result goes to the callback registered for the
 * screen that queued the file.
 */
public class FileBatchUploadManager implements IFileBatchUploadCore {

    private static FileBatchUploadManager instance;
    /**
     * Weak keys let a Context that has no other references drop out of the map.
     */
    private final Map<Context, FileManagerCallback> callbacks = new WeakHashMap<>();
    /**
     * A path queued twice is a single entry here, so the first upload to finish removes it.
     */
    private final Set<String> uploading = ConcurrentHashMap.newKeySet();

    /**
     * Returns the same instance on every call, creating it under the class lock on the first call.
     */
    public static synchronized FileBatchUploadManager newInstance(Context context) {
        if (instance == null) {
            instance = new FileBatchUploadManager();
        }
        return instance;
    }

    @Override
    public void registerFileManagerCallback(Context context, FileManagerCallback fileManagerCallback) {
        callbacks.put(context, fileManagerCallback);
    }

    @Override
    public void unregisterFileManagerCallback(Context context) {
        callbacks.remove(context);
    }

    /** Uploads the file; position is handed back in the result. */
    @Override
    public void addUploadQueue(final String filePath, final int position, final Context context) {
        uploading.add(filePath);
        // A non-null url is treated as success and a null url as failure.
        FileCoreImpl.upload(filePath, url -> {
            // Removed before the callback lookup, so isUploading turns false even when no listener
            // receives the result.
            uploading.remove(filePath);
            FileManagerCallback callback = callbacks.get(context);
            if (callback == null) {
                return;
            }
            if (url != null) {
                UploadSucceedInfo info = new UploadSucceedInfo();
                info.localUrl = filePath;
                info.remoteUrl = url;
                // position is copied unchanged, so a file queued with 3 is reported back with
                // postion 3.
                info.postion = position;
                callback.success(info);
            } else {
                UploadFailureInfo info = new UploadFailureInfo();
                info.setPath(filePath);
                info.setIndex(position);
                // A failure carries a fixed message rather than the cause.
                info.setMessage("upload failed");
                callback.failure(info);
            }
        });
    }

    @Override
    public void addUploadQueue(String filePath, Context context) {
        // Reports the result with position 0.
        addUploadQueue(filePath, 0, context);
    }

    @Override
    public boolean isUploading(String filePath) {
        return uploading.contains(filePath);
    }
}
