/*
 * Mutable holder of one topic's detail: title, lead, pic and momentsNum, plus two mirrored sides,
 * blue and red, each with a description, an option and a ticket count, and the ints pk and
 * supportType.
 */
package com.pelridor.xchat_core.find.family.bean;

/**
 * Unlike AllTopicInfo, this class is neither Parcelable nor Serializable, so it cannot be put into
 * a Bundle as is.
 */
public class TopicDetailInfo {
    private int id;
    private String title;
    private String lead;
    private String pic;
    private int momentsNum;
    /**
     * pk and supportType are plain ints that read 0 when never set, and the class gives their
     * values no meaning.
     */
    private int pk;
    private String blueDesc;
    private String blueOption;
    /**
     * blueTicket and redTicket are stored, not computed, so a caller that derives shares divides
     * by their sum: 30 and 10 give 75% and 25%. A sum of 0 must be handled, since int division by
     * zero throws ArithmeticException.
     */
    private int blueTicket;
    private String redDesc;
    private String redOption;
    private int redTicket;
    private int supportType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getMomentsNum() {
        return momentsNum;
    }

    public void setMomentsNum(int momentsNum) {
        this.momentsNum = momentsNum;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getBlueDesc() {
        return blueDesc;
    }

    public void setBlueDesc(String blueDesc) {
        this.blueDesc = blueDesc;
    }

    public String getBlueOption() {
        return blueOption;
    }

    public void setBlueOption(String blueOption) {
        this.blueOption = blueOption;
    }

    public int getBlueTicket() {
        return blueTicket;
    }

    public void setBlueTicket(int blueTicket) {
        this.blueTicket = blueTicket;
    }

    public String getRedDesc() {
        return redDesc;
    }

    public void setRedDesc(String redDesc) {
        this.redDesc = redDesc;
    }

    public String getRedOption() {
        return redOption;
    }

    public void setRedOption(String redOption) {
        this.redOption = redOption;
    }

    public int getRedTicket() {
        return redTicket;
    }

    public void setRedTicket(int redTicket) {
        this.redTicket = redTicket;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }
}
