package com.pelridor.xchat_core.file;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Uploads files to the file store; results come as IFileCoreClient notifications.
 */
public interface IFileCore extends ICore {

    /** Uploads; answers onUpload(url) or onUploadFail(). */
    void upLoadAws(String path);

    /** Uploads a photo; answers onUploadPhoto(info with tag and url) or onUploadPhotoFail(). */
    void uploadPhotoAws(String path, String tag);

    /** Uploads an image sent to a room's public screen; answers like uploadPhotoAws. */
    void uploadImgPublicScreenAws(String path, String tag);
}
