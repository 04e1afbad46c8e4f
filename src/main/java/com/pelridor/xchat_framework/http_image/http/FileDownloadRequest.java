/*
 * Builds an uncached request that downloads into filePath. isRange selects RangeDownloadHandler,
 * and otherwise FileDownloadHandler is used. Both constructors finish by disabling caching and
 * installing DefaultRetryPolicy(5000, 2, 1.0f).
 */
package com.pelridor.xchat_framework.http_image.http;

import app.logging.AppLog;

/**
 * 文件请求
 *
 */
public class FileDownloadRequest extends BaseRequest<String> {

    /**
     * @param url 下载地址
     * @param filePath 下载文件路径
     * @param listener 下载监听
     * @param errorListener 错误监听
     * @param progressListener 进度监听
     * @param isRange 是否断点重传
     */
    public FileDownloadRequest(String url, String filePath, ResponseListener listener,
                               ResponseErrorListener errorListener, ProgressListener progressListener,
                               boolean isRange) {
        super(new NoOpCache(), url, listener, errorListener);
        this.progressListener = progressListener;
        // A null or empty path returns early, leaving responseHandler unset and skipping both the
        // cache and the retry setup.
        if(filePath == null || filePath.length() == 0){
            AppLog.error("下载文件路径为空");
            return;
        }
        if(isRange){
            responseHandler = new RangeDownloadHandler(filePath,this);
        }else {
            responseHandler = new FileDownloadHandler(filePath,this);
        }
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(5000,2,1.0f));
    }

    /**
     * Works the same as the constructor above, except that i == 1 without range makes the handler
     * write directly to filePath rather than filePath.tmp. isRange is checked first, so it wins
     * over i.
     */
    public FileDownloadRequest(String url, String filePath, ResponseListener listener,
                               ResponseErrorListener errorListener, ProgressListener progressListener,
                               boolean isRange, int i) {
        super(new NoOpCache(), url, listener, errorListener);
        this.progressListener = progressListener;
        if(filePath == null || filePath.length() == 0){
            AppLog.error("下载文件路径为空");
            return;
        }
        if(isRange){
            responseHandler = new RangeDownloadHandler(filePath,this);
        } else if (i == 1) {
            responseHandler = new FileDownloadHandler(filePath, this, i);
        } else {
            responseHandler = new FileDownloadHandler(filePath,this);
        }
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(5000,2,1.0f));
    }

}
