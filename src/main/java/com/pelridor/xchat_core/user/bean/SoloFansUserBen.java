/*
 * Serializable holder for one fan entry with avatar, nicks, uid, a flag and a nested level record,
 * matching SoloFansInfo.SoloFansVO field for field apart from the select flag. Here the level type
 * is a static nested class, so it can be built on its own with new
 * SoloFansUserBen.SoloFansLevelVOBean() and is serialized without any enclosing object. Accessors
 * only store and return references.
 */
package com.pelridor.xchat_core.user.bean;

import java.io.Serializable;

public class SoloFansUserBen implements Serializable {

    /**
     * Defaults to false; the accessor is isUesFlag, so the bean property is uesFlag.
     */
    private boolean uesFlag;
    /**
     * This level type is distinct from SoloFansInfo.SoloFansVO.SoloFansLevelVOBean despite
     * identical fields, so values cannot be assigned across the two without copying each field.
     */
    private SoloFansLevelVOBean soloFansLevelVO;
    private String fansNick;
    /**
     * The uid is int, unlike the long uid in SimplifyUserInfo.
     */
    private int uid;
    private String nick;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isUesFlag() {
        return uesFlag;
    }

    public void setUesFlag(boolean uesFlag) {
        this.uesFlag = uesFlag;
    }

    public SoloFansLevelVOBean getSoloFansLevelVO() {
        return soloFansLevelVO;
    }

    public void setSoloFansLevelVO(SoloFansLevelVOBean soloFansLevelVO) {
        this.soloFansLevelVO = soloFansLevelVO;
    }

    public String getFansNick() {
        return fansNick;
    }

    public void setFansNick(String fansNick) {
        this.fansNick = fansNick;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Ten fields, each with a plain getter and setter; values such as currentNum, leftNum and
     * levelPercent are stored as given, with no relation between them computed or checked.
     */
    public static class SoloFansLevelVOBean implements Serializable {

        private int currentNum;
        private int todayNum;
        private int leftNum;
        private String levelIcon;
        private String levelName;
        /**
         * Held as double, while every other number in this type is int.
         */
        private double levelPercent;
        private int dayMax;
        private int levelSeq;
        private int leftTotalNum;
        private int nextLevelSeq;

        public int getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        public int getTodayNum() {
            return todayNum;
        }

        public void setTodayNum(int todayNum) {
            this.todayNum = todayNum;
        }

        public int getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public double getLevelPercent() {
            return levelPercent;
        }

        public void setLevelPercent(double levelPercent) {
            this.levelPercent = levelPercent;
        }

        public int getDayMax() {
            return dayMax;
        }

        public void setDayMax(int dayMax) {
            this.dayMax = dayMax;
        }

        public int getLevelSeq() {
            return levelSeq;
        }

        public void setLevelSeq(int levelSeq) {
            this.levelSeq = levelSeq;
        }

        public int getLeftTotalNum() {
            return leftTotalNum;
        }

        public void setLeftTotalNum(int leftTotalNum) {
            this.leftTotalNum = leftTotalNum;
        }

        public int getNextLevelSeq() {
            return nextLevelSeq;
        }

        public void setNextLevelSeq(int nextLevelSeq) {
            this.nextLevelSeq = nextLevelSeq;
        }
    }
}
