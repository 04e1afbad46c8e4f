/*
 * Streams a successful HTTP response body into a working file, renames that file to the
 * destination path held in url, and returns that path's bytes as the result. Responses outside the
 * 2xx range go to the parent handler instead. After each chunk is read, the loop checks whether
 * the request was cancelled and posts progress when shouldNotifyProgress allows it. The pooled
 * buffer, the entity content and the output stream are released in finally on every exit path.
 */
package com.pelridor.xchat_framework.http_image.http;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import app.logging.AppLog;

/**
 * 文件下载
 */
public class FileDownloadHandler extends ResponseHandler{

    protected p_2 downloadRequest;
    /**
     * This is the file written while the download runs: url plus ".tmp", or url itself when the
     * three-argument constructor gets i == 1.
     */
    protected String tempPath ;
    protected String url;

    /**
     * 获取临时地址
     */
    protected static String toTempPath(String url){
        // For example, "a/b.apk" becomes "a/b.apk.tmp".
        return  url.concat(".tmp");
    }

    public FileDownloadHandler(String url, p_2 downloadRequest){
        AppLog.info("文件下载地址 " + url);
        this.url = url;
        this.downloadRequest = downloadRequest;
        tempPath = toTempPath(url);
    }

    public FileDownloadHandler(String url, p_2 downloadRequest, int i) {
        AppLog.info("文件下载地址 " + url);
        this.url = url;
        this.downloadRequest = downloadRequest;
        // With i equal to 1, data goes straight into the destination file, and the later rename
        // targets the same path.
        if (i == 1) {
            this.tempPath = url;
        } else {
            tempPath = toTempPath(url);
        }
    }

    /**
     * 处理请求响应
     */
    @Override
    public byte[] parseNetworkResponse(Request<?> request, HttpResponse response) throws IOException, ServerError {
        int statusCode = response.getStatusLine().getStatusCode();
        // Only 2xx codes are written to disk, so a 404 or a 304 goes through the parent's parsing.
        if (statusCode < 200 || statusCode > 299) {
            return super.parseNetworkResponse(request, response);
        }
        HttpEntity entity = response.getEntity();
        byte[] buffer = null;
        //从请求获取字节缓存池
        ByteArrayPool pool = request.getRequestProcessor().getByteArrayPool();
        long count = 0;
        AppLog.info("开始下载地址 url=" + request.getUrl());
        AppLog.info("下载文件tmp路径 path = " + tempPath);
        File file = new File(tempPath);
        // The stream is opened without append, so any earlier content at tempPath is truncated
        // before the download starts.
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
        try {
            InputStream in = entity.getContent();
            if (in == null) {
                throw new ServerError();
            }
            long length = entity.getContentLength();
            AppLog.debug("下载内容长度", "length =" + length);
            //从缓存池中获取缓存
            buffer = pool.getBuffer(1024);
            int size = 0;
            while ((size = in.read(buffer)) != -1) {
                //文件写入
                output.write(buffer, 0, size);
                count += size;
                //判断请求是否被取消
                if (request.isCanceled()) {
                    AppLog.info("下载失败");
                    // Partial data stays in the working file, and an empty array is returned
                    // instead of the path.
                    cancelDownload(count);
                    return new byte[0];
                }
                if (this.shouldNotifyProgress(size, length, request)) {
                    request.postProgress(new ProgressInfo(count, length));
                }
            }
            //下载成功后
            AppLog.info("文件下载完成");
            // The value handed back is the destination path encoded in the platform default
            // charset, not the file content.
            file.renameTo(new File(url));
            AppLog.info("文件重命名完成 bytrs = " + url.getBytes().length);
            return url.getBytes();
        } finally {
            try {
                entity.consumeContent();
            } catch (IOException e) {
                AppLog.info("entity to bytes 消耗内容错误");
            }
            //缓存放回到缓存池
            pool.returnBuffer(buffer);
            // Closing the stream flushes buffered bytes, so the file is complete only after this
            // line runs.
            output.close();
        }
    }

    /**
     * Receives the number of bytes written so far and then calls the inherited cancel().
     */
    protected void cancelDownload(long count) throws IOException {
        AppLog.info("OnCancel");
        cancel();
    }
}
