/*
 * Holds one circle's display data as a mutable bean, with a nested MoBarLevelVOBean carrying
 * level-progress figures. Neither class computes anything: counts, percentages and display texts
 * are stored already filled in and returned exactly as set. Any link between them, such as
 * memberNum versus showMemberNumText, is left to whatever populates the object.
 */
package com.pelridor.xchat_core.find;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing its fields changes the computed one and older
 * serialized copies stop deserializing. The nested bean is a separate class and is affected the
 * same way, independently.
 */
public class MoCircleInfo implements Serializable {

    private int id;
    private String nick;
    private String avatar;
    private String introduce;
    /**
     * memberNum and momentsNum are plain ints defaulting to 0. Nothing here keeps them
     * non-negative or in step with showMemberNumText.
     */
    private int memberNum;
    private int momentsNum;
    /**
     * joinFlag and signFlag are independent booleans, false until set; no setter here changes the
     * other flag or any count.
     */
    private boolean joinFlag;
    private boolean signFlag;
    /**
     * getMoBarLevelVO returns null for a circle whose level was never set, so every read of level
     * data goes through a possibly null reference.
     */
    private MoBarLevelVOBean moBarLevelVO;
    private String showMemberNumText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getMomentsNum() {
        return momentsNum;
    }

    public void setMomentsNum(int momentsNum) {
        this.momentsNum = momentsNum;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public boolean isSignFlag() {
        return signFlag;
    }

    public void setSignFlag(boolean signFlag) {
        this.signFlag = signFlag;
    }

    public MoBarLevelVOBean getMoBarLevelVO() {
        return moBarLevelVO;
    }

    public void setMoBarLevelVO(MoBarLevelVOBean moBarLevelVO) {
        this.moBarLevelVO = moBarLevelVO;
    }

    public String getShowMemberNumText() {
        return showMemberNumText;
    }

    public void setShowMemberNumText(String showMemberNumText) {
        this.showMemberNumText = showMemberNumText;
    }

    /**
     * Static nested and separately Serializable, so it can be created and serialized without any
     * MoCircleInfo instance.
     */
    public static class MoBarLevelVOBean implements Serializable {

        private int currentNum;
        private String levelName;
        /**
         * Stored as a double with no range check. It is not computed from currentNum, leftNum or
         * leftTotalNum, so those values can disagree with it.
         */
        private double levelPercent;
        private String levelIcon;
        /**
         * levelSeq and nextLevelSeq are separate ints. Nothing here requires nextLevelSeq to
         * exceed levelSeq or ties it to nextLevelIcon.
         */
        private int levelSeq;
        private String nextLevelIcon;
        private int nextLevelSeq;
        private int leftNum;
        private int leftTotalNum;

        public int getCurrentNum() {
            return currentNum;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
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

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public int getLevelSeq() {
            return levelSeq;
        }

        public void setLevelSeq(int levelSeq) {
            this.levelSeq = levelSeq;
        }

        public String getNextLevelIcon() {
            return nextLevelIcon;
        }

        public void setNextLevelIcon(String nextLevelIcon) {
            this.nextLevelIcon = nextLevelIcon;
        }

        public int getNextLevelSeq() {
            return nextLevelSeq;
        }

        public void setNextLevelSeq(int nextLevelSeq) {
            this.nextLevelSeq = nextLevelSeq;
        }

        public int getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(int leftNum) {
            this.leftNum = leftNum;
        }

        public int getLeftTotalNum() {
            return leftTotalNum;
        }

        public void setLeftTotalNum(int leftTotalNum) {
            this.leftTotalNum = leftTotalNum;
        }
    }
}
