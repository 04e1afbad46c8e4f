/*
 * Models a medal as a Realm persistable, Serializable object, and the field doc below shows a
 * sample record. The first group of fields describes the medal itself and its use state. percent,
 * type, vggUrl and gloryUserList belong to the badge wall view, where gloryUserList holds
 * MedalUserInfo entries. Accessors store and return each field without checks, and toString prints
 * every field for logging.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class MedalInfo extends RealmObject implements Serializable {

    /**
     * content : 勋章描述
     * createTime : 1535800079916
     * hasVggPic : true
     * isUse : true
     * medalId : 36
     * medalName : 勋章名称
     * medalPurseId : 69
     * medalUrl : 图标.gif
     * picUrl : 图标.png
     * residueDate : 0
     * seqNo : 36
     * status : 1
     * type : 2
     * vggUrl : 大图标.gif
     * percent : 20
     * gloryUserList : [{"avatar":"","erbanNo":1,"nick":"","time":0,"uid":0}]
     */

    private String content;
    /**
     * A long is needed because sample times such as 1535800079916 exceed the int maximum of
     * 2147483647.
     */
    private long createTime;
    /**
     * Stored as a boolean here, while MedalInfo3 keeps a field of the same name as an int.
     */
    private boolean hasVggPic;
    /**
     * Because the boolean field is itself named isUse, its accessors are isUse() and
     * setUse(boolean) rather than isIsUse or setIsUse.
     */
    private boolean isUse;
    private int medalId;
    private String medalName;
    private int medalPurseId;
    private String medalUrl;
    private String picUrl;
    /**
     * The sample value is 0; it is kept as an int, and this class enforces no unit or range.
     */
    private int residueDate;
    private int seqNo;
    private int status;

    //-----------------以下为徽章墙信息--------------------
    private int percent;
    private int type;
    private String vggUrl;
    /**
     * A RealmList of RealmObject elements, so when the parent is stored in Realm the MedalUserInfo
     * entries are stored as linked objects; on an unmanaged instance it stays null until set.
     */
    private RealmList<MedalUserInfo> gloryUserList;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isHasVggPic() {
        return hasVggPic;
    }

    public boolean isUse() {
        return isUse;
    }

    public int getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public int getMedalPurseId() {
        return medalPurseId;
    }

    public String getMedalUrl() {
        return medalUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getResidueDate() {
        return residueDate;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalPurseId(int medalPurseId) {
        this.medalPurseId = medalPurseId;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setResidueDate(int residueDate) {
        this.residueDate = residueDate;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public RealmList<MedalUserInfo> getGloryUserList() {
        return gloryUserList;
    }

    public void setGloryUserList(RealmList<MedalUserInfo> gloryUserList) {
        this.gloryUserList = gloryUserList;
    }

    @Override
    public String toString() {
        // Lists picUrl before medalUrl, unlike the field order, and appends gloryUserList through
        // the list's own toString, so a long glory list makes a long log line.
        return "MedalInfo{" +
                "content='" + content + '\'' +
                ", createTime=" + createTime +
                ", hasVggPic=" + hasVggPic +
                ", isUse=" + isUse +
                ", medalId=" + medalId +
                ", medalName='" + medalName + '\'' +
                ", medalPurseId=" + medalPurseId +
                ", picUrl='" + picUrl + '\'' +
                ", medalUrl='" + medalUrl + '\'' +
                ", residueDate=" + residueDate +
                ", seqNo=" + seqNo +
                ", status=" + status +
                ", type=" + type +
                ", vggUrl='" + vggUrl + '\'' +
                ", percent=" + percent +
                ", gloryUserList=" + gloryUserList +
                '}';
    }
}
