/*
 * Carries one sent face: sender uid and nick, the face id and its drawn result indexes.
 * FaceCoreImpl.sendFace builds one and sends it inside a FaceAttachment.
 */
package com.pelridor.xchat_core.room.face;

import java.io.Serializable;
import java.util.List;

/**
 * One face (emoji animation) sent by uid/nick; resultIndexes are the drawn results (e.g. dice points).
 */
public class FaceReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    /**
     * Matches FaceInfo.getId, so a face can be looked up with findFaceInfoById.
     */
    private int faceId;
    /**
     * Null when the face draws no results; otherwise its size equals the face's resultCount.
     */
    private List<Integer> resultIndexes;
    /**
     * sendFace sets neither state nor imSend, so both are 0 in faces sent from there.
     */
    private int state;
    private int imSend;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public List<Integer> getResultIndexes() {
        return resultIndexes;
    }

    public void setResultIndexes(List<Integer> resultIndexes) {
        this.resultIndexes = resultIndexes;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getImSend() {
        return imSend;
    }

    public void setImSend(int imSend) {
        this.imSend = imSend;
    }
}
