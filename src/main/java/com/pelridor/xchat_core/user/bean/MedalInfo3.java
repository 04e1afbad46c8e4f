/*
 * Models another medal shape as a Realm persistable, Serializable object. It holds text, creation
 * time, image URLs, a sequence number, a type and a medal status, with the vector-picture flag
 * held as an int. It has no use flag, badge wall percent or glory user list as MedalInfo does, and
 * its accessors only store and return fields.
 */
package com.pelridor.xchat_core.user.bean;

import io.realm.RealmObject;

import java.io.Serializable;

public class MedalInfo3 extends RealmObject implements Serializable {

    /**
     * content : string
     * createTime : 1535803251096
     * hasVggPic : 1
     * medalId : 1
     * medalName : string
     * medalStatus : 1
     * picUrl : http://example.com
     * seqNo : 1
     * type : 1
     * vggUrl : http://example.com
     */

    private String content;
    private long createTime;
    /**
     * An int flag here, with 1 in the sample, while MedalInfo keeps the same name as a boolean, so
     * values need mapping when data moves between the two types.
     */
    private int hasVggPic;
    private int medalId;
    private String medalName;
    /**
     * Takes the place of MedalInfo's status field, and this class sets no allowed range for it.
     */
    private int medalStatus;
    private String picUrl;
    private int seqNo;
    private int type;
    private String vggUrl;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHasVggPic() {
        return hasVggPic;
    }

    public int getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public int getMedalStatus() {
        return medalStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getType() {
        return type;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHasVggPic(int hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalStatus(int medalStatus) {
        this.medalStatus = medalStatus;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }
}
