package com.pelridor.xchat_core.room.face;

import com.pelridor.xchat_core.initial.FaceComponent;
import com.pelridor.xchat_framework.coremanager.ICore;

import java.util.List;

/**
 * Faces (emoji animations) that can be sent in a room: the config from the init answer, its
 * pictures, and sending one to the room's public screen.
 */
public interface IFaceCore extends ICore {
    void setFaceComponent(FaceComponent component);

    List<FaceInfo> getFaceInfos();

    FaceInfo findFaceInfoById(int id);

    boolean isShowingFace();

    void sendFace(FaceInfo faceInfo);
}
