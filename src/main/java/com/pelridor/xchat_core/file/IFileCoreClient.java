package com.pelridor.xchat_core.file;

import com.pelridor.xchat_core.home.CoreClientTransmitInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Results of IFileCore uploads.
 */
public interface IFileCoreClient extends ICoreClient {

    void onUpload(String url);

    void onUploadFail();

    /** Upload of uploadPhotoAws / uploadImgPublicScreenAws: the caller's tag and the file's url. */
    void onUploadPhoto(CoreClientTransmitInfo info);

    void onUploadPhotoFail();

    void roomSendImg(String path);
}
