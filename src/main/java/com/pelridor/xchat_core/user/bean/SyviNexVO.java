/*
 * Bundles four equipped-item descriptors in one Serializable value: a bubble as a SyviNexBean,
 * plus a car, a headwear and a taillight as nested SpaceInfoBean types. Each field is set and read
 * through its own accessor, and a slot stays null until set. Java serialization of an instance
 * also writes each non-null referenced item, so those item types must be Serializable for it to
 * succeed.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

public class SyviNexVO implements Serializable {
    private SyviNexBean bubbleDTO;
    private SpaceInfoBean.GiftCarListBean giftCarDTO;
    private SpaceInfoBean.HeadwearListBean headwearDTO;
    private SpaceInfoBean.TaillightListBean taillightDTO;

    public SyviNexBean getBubbleDTO() {
        return bubbleDTO;
    }

    public SpaceInfoBean.GiftCarListBean getGiftCarDTO() {
        return giftCarDTO;
    }

    public SpaceInfoBean.HeadwearListBean getHeadwearDTO() {
        return headwearDTO;
    }

    public SpaceInfoBean.TaillightListBean getTaillightDTO() {
        return taillightDTO;
    }

    public void setBubbleDTO(SyviNexBean bubbleDTO) {
        this.bubbleDTO = bubbleDTO;
    }

    public void setGiftCarDTO(SpaceInfoBean.GiftCarListBean giftCarDTO) {
        this.giftCarDTO = giftCarDTO;
    }

    public void setHeadwearDTO(SpaceInfoBean.HeadwearListBean headwearDTO) {
        this.headwearDTO = headwearDTO;
    }

    public void setTaillightDTO(SpaceInfoBean.TaillightListBean taillightDTO) {
        this.taillightDTO = taillightDTO;
    }
}
