/*
 * Holds one comment record and a nested list of reply records of type CommentInfo, as plain fields
 * read and written only through getters and setters. It repeats every CommentInfo field under the
 * same name and type, and adds the reply list, isdefault, manageFlag and a CertTagVO. The two
 * classes share no inheritance, so a field added to one is not picked up by the other. Nothing
 * here validates or derives a value; whatever fills the object decides its contents.
 */
package com.pelridor.xchat_core.find;

import com.pelridor.xchat_core.user.bean.CertTagVO;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes it, and instances serialized before the change no
 * longer deserialize.
 */
public class ChildCommentInfo implements Serializable {

    private String avatar;
    /**
     * Stored on its own and not kept equal to childComments' size, so a total of 12 can sit beside
     * a list holding only 3 replies.
     */
    private int childCommentTotal;
    /**
     * Null until setChildComments is called. The getter hands back this same list object, so a
     * caller that adds to it changes this comment's replies.
     */
    private List<CommentInfo> childComments;
    private String content;
    private long createTime;
    private int id;
    /**
     * Exposed as isIsdefault and setIsdefault, which JavaBeans naming maps to a boolean property
     * called isdefault; renaming these accessors changes the property name derived from them.
     */
    private boolean isdefault;
    private boolean likeFlag;
    private int likes;
    private boolean manageFlag;
    private String moBarLevelIcon;
    private int momentId;
    private String nick;
    private String pic;
    private String showTimeText;
    private String toNick;
    private int toUid;
    private int uid;
    /**
     * Null until set. Because the field is not transient, serializing this object also writes the
     * CertTagVO it references.
     */
    private CertTagVO talentCertTagVO;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getChildCommentTotal() {
        return childCommentTotal;
    }

    public void setChildCommentTotal(int childCommentTotal) {
        this.childCommentTotal = childCommentTotal;
    }

    public List<CommentInfo> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<CommentInfo> childComments) {
        this.childComments = childComments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isManageFlag() {
        return manageFlag;
    }

    public void setManageFlag(boolean manageFlag) {
        this.manageFlag = manageFlag;
    }

    public String getMoBarLevelIcon() {
        return moBarLevelIcon;
    }

    public void setMoBarLevelIcon(String moBarLevelIcon) {
        this.moBarLevelIcon = moBarLevelIcon;
    }

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShowTimeText() {
        return showTimeText;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public CertTagVO getTalentCertTagVO() {
        return talentCertTagVO;
    }

    public void setTalentCertTagVO(CertTagVO talentCertTagVO) {
        this.talentCertTagVO = talentCertTagVO;
    }
}
