/*
 * Holds one post's display data: ids, counts, author fields and moBar-prefixed fields, several
 * booleans, three lists (liker nicks, pictures and SimplifyUserInfo entries) and a CertTagVO. A
 * static nested MoBarMomentPicsBean describes each picture by id, moment id, image string,
 * sequence number and time. Every member is plain storage: nothing sorts, counts or cross-checks.
 * So likes versus likeNicks, or picture order versus seqNo, stays exactly as supplied.
 */
package com.pelridor.xchat_core.find;

import com.pelridor.xchat_core.user.bean.CertTagVO;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change alters the computed one and instances
 * serialized earlier fail to deserialize. The nested bean is affected the same way on its own.
 */
public class PostsInfo implements Serializable {

    private int id;
    private String title;
    private String content;
    private int moBarId;
    private int uid;
    /**
     * likes and comments are standalone counters, 0 by default. Neither is derived from likeNicks
     * or from any list, so a post with likes of 9 can carry only 2 nicks.
     */
    private int likes;
    private int comments;
    private long createTime;
    /**
     * The flags from adminFlag to adminOfficialFlag, and likeFlag and manageFlag below, are
     * independent booleans, false until set. No setter here clears or implies another, so topFlag
     * and topOfficialFlag can both be true at once.
     */
    private boolean adminFlag;
    private boolean followFlag;
    private boolean topFlag;
    private boolean topOfficialFlag;
    private boolean adminOfficialFlag;
    /**
     * The moBar-prefixed nick and avatar are distinct fields from the plain nick and avatar below.
     * Each is set on its own, and one never falls back to the other when null.
     */
    private String moBarNick;
    private String moBarAvatar;
    private String nick;
    private String avatar;
    private boolean likeFlag;
    private boolean manageFlag;
    private String moBarLevelIcon;
    private String showTimeText;
    /**
     * All three lists are null until set and are returned by reference, so a caller appending to
     * getMoBarMomentPics() changes this post's pictures directly.
     */
    private List<String> likeNicks;
    private List<MoBarMomentPicsBean> moBarMomentPics;
    private List<SimplifyUserInfo> moBarMomentCares;
    /**
     * Null until set. Because no field is transient, serializing a post also writes this reference
     * and every element of the three lists.
     */
    private CertTagVO talentCertTagVO;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMoBarId() {
        return moBarId;
    }

    public void setMoBarId(int moBarId) {
        this.moBarId = moBarId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(boolean adminFlag) {
        this.adminFlag = adminFlag;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public boolean isTopOfficialFlag() {
        return topOfficialFlag;
    }

    public void setTopOfficialFlag(boolean topOfficialFlag) {
        this.topOfficialFlag = topOfficialFlag;
    }

    public boolean isAdminOfficialFlag() {
        return adminOfficialFlag;
    }

    public void setAdminOfficialFlag(boolean adminOfficialFlag) {
        this.adminOfficialFlag = adminOfficialFlag;
    }

    public String getMoBarNick() {
        return moBarNick;
    }

    public void setMoBarNick(String moBarNick) {
        this.moBarNick = moBarNick;
    }

    public String getMoBarAvatar() {
        return moBarAvatar;
    }

    public void setMoBarAvatar(String moBarAvatar) {
        this.moBarAvatar = moBarAvatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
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

    public String getShowTimeText() {
        return showTimeText;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    public List<String> getLikeNicks() {
        return likeNicks;
    }

    public void setLikeNicks(List<String> likeNicks) {
        this.likeNicks = likeNicks;
    }

    public List<MoBarMomentPicsBean> getMoBarMomentPics() {
        return moBarMomentPics;
    }

    public void setMoBarMomentPics(List<MoBarMomentPicsBean> moBarMomentPics) {
        this.moBarMomentPics = moBarMomentPics;
    }

    public List<SimplifyUserInfo> getMoBarMomentCares() {
        return moBarMomentCares;
    }

    public void setMoBarMomentCares(List<SimplifyUserInfo> moBarMomentCares) {
        this.moBarMomentCares = moBarMomentCares;
    }

    public CertTagVO getTalentCertTagVO() {
        return talentCertTagVO;
    }

    public void setTalentCertTagVO(CertTagVO talentCertTagVO) {
        this.talentCertTagVO = talentCertTagVO;
    }

    /**
     * Static nested and separately Serializable, so picture entries can exist and be passed around
     * without a PostsInfo. Its momentId is a plain int field, not a reference back to an owning
     * object.
     */
    public static class MoBarMomentPicsBean implements Serializable {

        private int id;
        private int momentId;
        private String pic;
        /**
         * Kept only as a number; nothing here orders moBarMomentPics by it, so entries with seqNo
         * 2 then 1 stay in that list order.
         */
        private int seqNo;
        private long createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMomentId() {
            return momentId;
        }

        public void setMomentId(int momentId) {
            this.momentId = momentId;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
