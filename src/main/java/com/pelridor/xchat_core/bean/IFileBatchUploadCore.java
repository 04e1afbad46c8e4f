package com.pelridor.xchat_core.bean;

import android.content.Context;

import com.pelridor.xchat_core.utils.FileManagerCallback;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * 文件批量上传接口
 */
public interface IFileBatchUploadCore extends ICore {

    /**
     * 注册上传监听
     */
    void registerFileManagerCallback(Context context, FileManagerCallback fileManagerCallback);

    /**
     * 注销上传监听
     */
    void unregisterFileManagerCallback(Context context);

    /**
     * 添加上传队列
     */
    void addUploadQueue(String filePath, int fileType, Context context);

    /**
     * 文件加入队列
     */
    void addUploadQueue(String filePath, Context context);

    /**
     * 是否正在上传中
     */
    boolean isUploading(String filePath);
}
