/*
 * Downloads music files through a request queue that the constructor starts before any request can
 * be added. `addHotMusicToDownQueue` stores the track in a map keyed by its URL. It then builds a
 * file download request from that URL to the track's local path, adds the common request headers,
 * tags it with the URL and places it on the shared queue. Successful responses and progress
 * updates are received but not acted on. A failure only prints the error's stack trace when an
 * error object is present.
 */
package com.pelridor.xchat_core.room.music;

import android.os.Handler;
import android.os.Message;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.http.BaseRequest;
import com.pelridor.xchat_framework.http_image.http.ErrorListener;
import com.pelridor.xchat_framework.http_image.http.FileDownloadRequest;
import com.pelridor.xchat_framework.http_image.http.Progress;
import com.pelridor.xchat_framework.http_image.http.ProgressListener;
import com.pelridor.xchat_framework.http_image.http.Request;
import com.pelridor.xchat_framework.http_image.http.RequestError;
import com.pelridor.xchat_framework.http_image.http.RequestQueue;
import com.pelridor.xchat_framework.http_image.http.RequestQueueImpl;
import com.pelridor.xchat_framework.http_image.http.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import params.RequestParams;

public class MusicDownloaderCoreImpl extends BaseCoreManager implements IMusicDownloaderCore {
    private final String TAG = MusicDownloaderCoreImpl.class.getSimpleName();
    private final static int Msg_What_Local_Music_Info_Add = 0;
    private final static int Msg_What_Hot_Music_Downloaded_Scaned = 1;
    private final static int Msg_What_Hot_Music_Update_To_Local = 2;
    private final static int Msg_What_Downloaded_Completed_No_Scaned = 3;
    /**
     * Keyed by download URL. Adding a track whose URL is already present replaces the stored
     * `MusicInfo`, but a second download request is still queued for it.
     */
    private Map<String, MusicInfo> downloadHotMusicInfoQueue = new HashMap<>();
    private RequestQueue.RequestFilter allRequestFilter = new RequestQueue.RequestFilter() {
        public boolean apply(Request<?> request) {
            return true;
        }
    };
    private ExecutorService downloadExService;
    private ExecutorService updateExService;
    private MusicDownloadHandler musicDownloadHandler = new MusicDownloadHandler(this);
    /**
     * Shared by all downloads added through this instance, and started once in the constructor.
     */
    private RequestQueue mCommonProcessor = new RequestQueueImpl(100, "Music_Down_Queue");

    public MusicDownloaderCoreImpl() {
        // Starting the queue here means any request added later can be processed without a
        // separate start call.
        mCommonProcessor.start();
        this.downloadExService = Executors.newCachedThreadPool();
        this.updateExService = Executors.newCachedThreadPool();
    }

    @Override
    public void addHotMusicToDownQueue(MusicInfo musicInfo) {
        // Calls `getUrl` on the argument directly, so a null `musicInfo` throws here before any
        // request is built.
        downloadHotMusicInfoQueue.put(musicInfo.getUrl(), musicInfo);

        // The request writes the file fetched from the track's URL to the track's local path.
        BaseRequest fileDownloadRequest =
                new FileDownloadRequest(musicInfo.getUrl(),
                        musicInfo.getLocalPath(),
                        new ResponseListener<String>() {
                            @Override
                            public void onResponse(String response) {
                            }
                        },
                        new ErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError error) {
                                // Guards against a null error, since the stack trace is the only
                                // failure report this class makes.
                                if (error != null) {
                                    error.printStackTrace();
                                }
                            }
                        },
                        new ProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                            }
                        },
                        false,
                        1);
        // The common headers are merged into the request's own header map before it is queued, so
        // they are sent with the download.
        fileDownloadRequest.getHeaders().putAll(RequestParams.getCommonHeaders(getContext()));
        // Tagged with the same URL that keys the map, so a request and its stored track share one
        // identifier.
        fileDownloadRequest.setTag(musicInfo.getUrl());
        mCommonProcessor.add(fileDownloadRequest);
    }

    // 不做任何删除，始终返回 false
    private boolean traverseFileDelete(String filePath) {
        return false;
    }

    private class MusicDownloadHandler extends Handler {
        /**
         * Held weakly so that a message handled after the core has been collected is skipped by
         * the null check below.
         */
        private WeakReference<MusicDownloaderCoreImpl> mWeakReference;

        MusicDownloadHandler(MusicDownloaderCoreImpl musicDownloaderCoreImpl) {
            mWeakReference = new WeakReference<>(musicDownloaderCoreImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MusicDownloaderCoreImpl musicDownloaderCoreImpl = (MusicDownloaderCoreImpl) this.mWeakReference.get();
            if (musicDownloaderCoreImpl != null) {
                switch (msg.what) {
                    case Msg_What_Local_Music_Info_Add /*0*/:
                        return;
                    case Msg_What_Hot_Music_Downloaded_Scaned /*1*/:
                    case Msg_What_Hot_Music_Update_To_Local /*2*/:
                        return;
                    case Msg_What_Downloaded_Completed_No_Scaned /*3*/:
                    default:
                        return;
                }
            }
        }
    }
}
