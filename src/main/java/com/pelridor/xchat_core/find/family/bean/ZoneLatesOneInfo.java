/*
 * Mutable data holder with plain getters and setters and no logic of its own: an int id, a long
 * uid, an int count, text content, a creation time kept as a string, a tape string with an int
 * duration, a topic id and title, and a list of MomentsPicsBean.
 */
package com.pelridor.xchat_core.find.family.bean;

import java.util.List;

public class ZoneLatesOneInfo {
    private int id;
    private long uid;
    private int num;
    private String content;
    /**
     * Kept as the string it was given; nothing here parses or checks its format.
     */
    private String createTime;
    private String tape;
    /**
     * Stored apart from tape, and no check ties the two together, so a duration can be set with no
     * tape and the reverse.
     */
    private int tapeDuration;
    private int topicId;
    private String topicTitle;
    /**
     * setMomentsPics stores the caller's list itself, so later changes to that list show through
     * getMomentsPics; a null list stays null.
     */
    private List<MomentsPicsBean> momentsPics;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTape() {
        return tape;
    }

    public void setTape(String tape) {
        this.tape = tape;
    }

    public int getTapeDuration() {
        return tapeDuration;
    }

    public void setTapeDuration(int tapeDuration) {
        this.tapeDuration = tapeDuration;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public List<MomentsPicsBean> getMomentsPics() {
        return momentsPics;
    }

    public void setMomentsPics(List<MomentsPicsBean> momentsPics) {
        this.momentsPics = momentsPics;
    }
}
