/*
 * Carries couple data: one record for the current user's own pairing plus two lists of pairing
 * entries that share one entry type. Every getter and setter here reads or writes a field with no
 * checks or logic; unset numbers read as 0, the unset flag as false, and unset text or lists as
 * null. The own-pairing record holds the same fields as a list entry plus rankSkin, ringUrl,
 * chooseStr and hasVgg. Nothing here orders, filters or validates the list contents.
 */
package com.pelridor.xchat_core.bean;

import java.util.List;

public class CoupleVOInfo {

    /**
     * Null until setMyCoupleInfo is called; toString then prints "null" for it.
     */
    private MyCoupleInfoBean myCoupleInfo;
    /**
     * Holds the very list the setter was given, with no copy, so later changes the caller makes to
     * that list show up here.
     */
    private List<CoupleInfoListBean> coupleInfoList;
    /**
     * Same element type as coupleInfoList; the two are told apart only by which setter filled
     * them.
     */
    private List<CoupleInfoListBean> week3CoupleInfoList;

    public List<CoupleInfoListBean> getCoupleInfoList() {
        return coupleInfoList;
    }

    public MyCoupleInfoBean getMyCoupleInfo() {
        return myCoupleInfo;
    }

    public List<CoupleInfoListBean> getWeek3CoupleInfoList() {
        return week3CoupleInfoList;
    }

    /**
     * Stores the reference as given; null is accepted and kept.
     */
    public void setCoupleInfoList(List<CoupleInfoListBean> coupleInfoList) {
        this.coupleInfoList = coupleInfoList;
    }

    public void setMyCoupleInfo(MyCoupleInfoBean myCoupleInfo) {
        this.myCoupleInfo = myCoupleInfo;
    }

    public void setWeek3CoupleInfoList(List<CoupleInfoListBean> week3CoupleInfoList) {
        this.week3CoupleInfoList = week3CoupleInfoList;
    }

    @Override
    public String toString() {
        // Joins parts with a bare comma, unlike the nested types' comma and space; each list
        // prints through List.toString, which calls every entry's toString.
        return "CoupleVOInfo{" +
                "myCoupleInfo=" + myCoupleInfo +
                ",coupleInfoList=" + coupleInfoList +
                ",week3CoupleInfoList=" + week3CoupleInfoList +
                '}';
    }

    /**
     * Record for the user's own pairing; it repeats CoupleInfoListBean's fields and adds four more
     * with no shared base type, so a field added to one is not added to the other.
     */
    public static class MyCoupleInfoBean {

        private String avatar;
        private String coupleAvatar;
        /**
         * Primitive int, so an absent value reads as 0 rather than null.
         */
        private int coupleErBanNo;
        private int coupleGender;
        private String coupleNick;
        private int coupleUid;
        private int days;
        private int erBanNo;
        private int gender;
        private String nick;
        private int rank;
        private String rankSkin;
        private String ringUrl;
        private int tol;
        /**
         * Text field with no counterpart in list entries.
         */
        private String chooseStr;
        private int uid;
        /**
         * Defaults to false when never set; read through isHasVgg, the is-prefixed getter form for
         * a boolean.
         */
        private boolean hasVgg;


        public String getAvatar() {
            return avatar;
        }

        public String getChooseStr() {
            return chooseStr;
        }

        public String getCoupleAvatar() {
            return coupleAvatar;
        }

        public int getCoupleErBanNo() {
            return coupleErBanNo;
        }

        public int getCoupleGender() {
            return coupleGender;
        }

        public String getCoupleNick() {
            return coupleNick;
        }

        public int getCoupleUid() {
            return coupleUid;
        }

        public int getDays() {
            return days;
        }

        public int getErBanNo() {
            return erBanNo;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public String getRankSkin() {
            return rankSkin;
        }

        public String getRingUrl() {
            return ringUrl;
        }

        public int getTol() {
            return tol;
        }

        public int getUid() {
            return uid;
        }

        public boolean isHasVgg() {
            return hasVgg;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChooseStr(String chooseStr) {
            this.chooseStr = chooseStr;
        }

        public void setCoupleAvatar(String coupleAvatar) {
            this.coupleAvatar = coupleAvatar;
        }

        public void setCoupleErBanNo(int coupleErBanNo) {
            this.coupleErBanNo = coupleErBanNo;
        }

        public void setCoupleGender(int coupleGender) {
            this.coupleGender = coupleGender;
        }

        public void setCoupleNick(String coupleNick) {
            this.coupleNick = coupleNick;
        }

        public void setCoupleUid(int coupleUid) {
            this.coupleUid = coupleUid;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setErBanNo(int erBanNo) {
            this.erBanNo = erBanNo;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHasVgg(boolean hasVgg) {
            this.hasVgg = hasVgg;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRankSkin(String rankSkin) {
            this.rankSkin = rankSkin;
        }

        public void setRingUrl(String ringUrl) {
            this.ringUrl = ringUrl;
        }

        public void setTol(int tol) {
            this.tol = tol;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            // Prints thirteen fields; rankSkin, ringUrl, chooseStr and hasVgg are left out, so a
            // log of this object will not show them.
            return "MyCoupleInfoBean{" +
                    "avatar='" + avatar + '\'' +
                    ", coupleAvatar='" + coupleAvatar + '\'' +
                    ", coupleErBanNo=" + coupleErBanNo +
                    ", coupleGender=" + coupleGender +
                    ", coupleNick='" + coupleNick + '\'' +
                    ", coupleUid=" + coupleUid +
                    ", days=" + days +
                    ", erBanNo=" + erBanNo +
                    ", gender=" + gender +
                    ", nick='" + nick + '\'' +
                    ", rank=" + rank +
                    ", tol=" + tol +
                    ", uid=" + uid +
                    '}';
        }
    }

    /**
     * Entry type for both lists in CoupleVOInfo; its fields are exactly the thirteen that
     * MyCoupleInfoBean's toString prints.
     */
    public static class CoupleInfoListBean {

        private String avatar;
        private String coupleAvatar;
        private int coupleErBanNo;
        private int coupleGender;
        private String coupleNick;
        private int coupleUid;
        private int days;
        private int erBanNo;
        private int gender;
        private String nick;
        /**
         * rank and tol are only set from outside; nothing here derives or checks them, so any
         * range or order rests with the code that fills them.
         */
        private int rank;
        private int tol;
        /**
         * uid and coupleUid are int here as in MyCoupleInfoBean, so an id past the int range
         * cannot be held in either type.
         */
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public String getCoupleAvatar() {
            return coupleAvatar;
        }

        public int getCoupleErBanNo() {
            return coupleErBanNo;
        }

        public int getCoupleGender() {
            return coupleGender;
        }

        public String getCoupleNick() {
            return coupleNick;
        }

        public int getCoupleUid() {
            return coupleUid;
        }

        public int getDays() {
            return days;
        }

        public int getErBanNo() {
            return erBanNo;
        }

        public int getGender() {
            return gender;
        }

        public String getNick() {
            return nick;
        }

        public int getRank() {
            return rank;
        }

        public int getTol() {
            return tol;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCoupleAvatar(String coupleAvatar) {
            this.coupleAvatar = coupleAvatar;
        }

        public void setCoupleErBanNo(int coupleErBanNo) {
            this.coupleErBanNo = coupleErBanNo;
        }

        public void setCoupleGender(int coupleGender) {
            this.coupleGender = coupleGender;
        }

        public void setCoupleNick(String coupleNick) {
            this.coupleNick = coupleNick;
        }

        public void setCoupleUid(int coupleUid) {
            this.coupleUid = coupleUid;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setErBanNo(int erBanNo) {
            this.erBanNo = erBanNo;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTol(int tol) {
            this.tol = tol;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }


        @Override
        public String toString() {
            // Prints every field of this type in the same order and format as MyCoupleInfoBean's
            // toString, so lines from the two can be compared field by field.
            return "CoupleInfoListBean{" +
                    "avatar='" + avatar + '\'' +
                    ", coupleAvatar='" + coupleAvatar + '\'' +
                    ", coupleErBanNo=" + coupleErBanNo +
                    ", coupleGender=" + coupleGender +
                    ", coupleNick='" + coupleNick + '\'' +
                    ", coupleUid=" + coupleUid +
                    ", days=" + days +
                    ", erBanNo=" + erBanNo +
                    ", gender=" + gender +
                    ", nick='" + nick + '\'' +
                    ", rank=" + rank +
                    ", tol=" + tol +
                    ", uid=" + uid +
                    '}';
        }
    }


}
