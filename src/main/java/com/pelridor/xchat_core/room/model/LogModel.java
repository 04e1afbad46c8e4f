/*
 * Gathers log files for a chosen day range, packs them into one archive on a worker thread, and
 * uploads the archive through the file core. The outcome comes back as IFileCoreClient events. On
 * success, the uploaded location is then posted to the log-upload endpoint. The constructor
 * registers the model as a core client so those events reach it. Every ending path goes through
 * onUploadFinish, which cancels the worker, unregisters the model and passes true or false to the
 * callback stored by uploadLog.
 */
package com.pelridor.xchat_core.room.model;

import com.juxiao.library_utils.storage.StorageType;
import com.juxiao.library_utils.storage.StorageUtil;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.utils.ThreadUtil;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

import params.RequestParams;

import app.logging.LogArchiver;

import callback.DataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogModel extends BaseMvpModel {

    /**
     * The archive always includes this RTC log, taken from the log storage directory and added
     * after the day-selected logs.
     */
    public final String LOG_FILE_NAME = "agora-rtc.log";
    public final String TAG = "room_log" + " ---> " + "Agora";

    /**
     * Set by uploadLog, and read only in onUploadFinish to report the final result.
     */
    private DataCallback<Boolean> callBack;

    public LogModel() {
        // Without this registration, the @CoreEvent methods onUpload and onUploadFail would never
        // be invoked.
        CoreManager.addClient(this);
    }

    /**
     * Also used as cleanup at the end of every upload. After it runs, this instance receives no
     * further file-core events until it is registered again.
     */
    public void finishUpload() {
        if (mRunnable != null)
            ThreadUtil.cancelThread(mRunnable);
        CoreManager.removeClient(this);
    }

    private UploadFileRunnable mRunnable;

    /**
     * Lets the anonymous HTTP callback and the worker runnable route their outcome into the same
     * private finishing path.
     */
    static void reportUploadResult(LogModel model, boolean result) {
        model.onUploadFinish(result);
    }

    /**
     * The model detaches before notifying the caller, so the caller can start a new LogModel
     * without this one still listening.
     */
    private void onUploadFinish(boolean result) {
        finishUpload();
        if (callBack != null) {
            callBack.onSuccess(result);
        }
    }


    /**
     * Called after the archive upload succeeds. The result string is added as the url parameter to
     * the default request params and posted to the log-upload endpoint. A network exception
     * reports false, and any response reports true.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String result) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("url", result);
        OkHttpManager.getInstance().doPostRequest(UriProvider.uploadLogFile(), params, new OkHttpManager.MyCallBack<JsonWrapper>() {
            @Override
            public void onError(Exception e) {
                reportUploadResult(LogModel.this, false);
            }

            @Override
            public void onResponse(JsonWrapper response) {
                reportUploadResult(LogModel.this, true);
            }
        });
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        onUploadFinish(false);
    }

    /**
     * day picks the range: 1 is today, 2 is yesterday, 3 is both, and any other value uses the
     * archiver's default set. Calling this again replaces both the worker and the stored callback.
     */
    public void uploadLog(DataCallback<Boolean> callback, int day) {
        mRunnable =new UploadFileRunnable(day);
        ThreadUtil.runInThread(mRunnable);
        callBack = callback;
    }

    private class UploadFileRunnable implements Runnable {

        private int mDay;

        public UploadFileRunnable(int day) {
            mDay = day;
        }

        @Override
        public void run() {
            List<String> logPaths = new ArrayList<>();
            // For example, day 3 adds today's paths and then yesterday's paths, and the RTC log is
            // appended after them.
            switch (mDay) {
                case 1:
                    logPaths.addAll(LogArchiver.getTodayLogPaths());
                    break;
                case 2:
                    logPaths.addAll(LogArchiver.getYesterdayLogPaths());
                    break;
                case 3:
                    logPaths.addAll(LogArchiver.getTodayLogPaths());
                    logPaths.addAll(LogArchiver.getYesterdayLogPaths());
                    break;
                default:
                    logPaths.addAll(LogArchiver.getLogPathsWithYesterday());
                    break;
            }
            // 最后添加声网的日志
            logPaths.add(StorageUtil.getPath(StorageType.TYPE_LOG) + "/" + LOG_FILE_NAME);
            // If packing yields no file, or a file that does not exist, false is reported
            // immediately and no file-core event follows.
            File attachment = LogArchiver.getInstance().packLogs(false, logPaths);
            if (attachment != null && attachment.exists()) {
                // The upload result does not come back here; it arrives later as onUpload or
                // onUploadFail.
                CoreManager.getCore(IFileCore.class).upLoadAws(attachment.getAbsoluteFile().getPath());
            } else {
                reportUploadResult(LogModel.this, false);
            }

        }
    }
}
