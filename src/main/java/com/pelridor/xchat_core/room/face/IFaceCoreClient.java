/*
 * Callbacks reached through notifyClients by method name, so each constant must equal the name of
 * its method below.
 */
package com.pelridor.xchat_core.room.face;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface IFaceCoreClient extends ICoreClient {
    String METHOD_ON_RECEIVE_FACE = "onReceiveFace";
    String METHOD_ON_FACE_END_TIME = "onFaceEndTime";
    String METHOD_ON_FACES_READY = "onFacesReady";

    void onReceiveFace(List<FaceReceiveInfo> faces);

    void onFaceEndTime(long endTime);

    void onFacesReady();
}
