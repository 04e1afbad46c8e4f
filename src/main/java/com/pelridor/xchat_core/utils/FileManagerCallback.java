package com.pelridor.xchat_core.utils;

import com.pelridor.xchat_core.bean.UploadFailureInfo;
import com.pelridor.xchat_core.bean.UploadSucceedInfo;

/**
 * Result of one file of a batch upload.
 */
public interface FileManagerCallback {

    void success(UploadSucceedInfo succeedInfo);

    void failure(UploadFailureInfo failureInfo);
}
