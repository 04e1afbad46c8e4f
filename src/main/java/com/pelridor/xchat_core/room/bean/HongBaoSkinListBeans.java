/*
 * Groups a coverList of HongBaoSkinInfo entries with a separate defultCover entry. Both use the
 * Serializable HongBaoSkinInfo type, so the whole object can be serialized.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

public class HongBaoSkinListBeans implements Serializable {
    private List<HongBaoSkinInfo> coverList;
    private HongBaoSkinInfo defultCover;

    public List<HongBaoSkinInfo> getCoverList() {
        return coverList;
    }

    public HongBaoSkinInfo getDefultCover() {
        return defultCover;
    }

    public void setCoverList(List<HongBaoSkinInfo> coverList) {
        this.coverList = coverList;
    }

    public void setDefultCover(HongBaoSkinInfo defultCover) {
        this.defultCover = defultCover;
    }
}
