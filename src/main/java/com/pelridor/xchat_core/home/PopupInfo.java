/*
 * Plain holder for one popup entry: five fields, each with a getter and setter, and no logic or
 * validation.
 */
package com.pelridor.xchat_core.home;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding or removing a field stops older serialized copies from being read back.
 */
public class PopupInfo implements Serializable {

    private String popupName;
    private String popupPic;
    private int seqNo;
    private int skipType;
    private String skipUri;

    public String getPopupName() {
        return popupName;
    }

    public String getPopupPic() {
        return popupPic;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setPopupName(String popupName) {
        this.popupName = popupName;
    }

    public void setPopupPic(String popupPic) {
        this.popupPic = popupPic;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }
}
