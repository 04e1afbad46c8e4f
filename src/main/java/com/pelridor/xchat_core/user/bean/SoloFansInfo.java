/*
 * Serializable holder for a list of fan entries, a single entry, a gift list and two boolean
 * flags, where each entry nests a level record. The entry and level types are inner rather than
 * static classes, so a SoloFansVO is built from a SoloFansInfo instance and a SoloFansLevelVOBean
 * from a SoloFansVO, and each carries a hidden reference to the object that created it. Every
 * accessor only stores or returns a reference, without copies or checks.
 */
package com.pelridor.xchat_core.user.bean;

import com.pelridor.xchat_core.gift.GiftInfo;

import java.io.Serializable;
import java.util.List;

public class SoloFansInfo implements Serializable {
    /**
     * List of entries, kept alongside the single soloFansVO field; the two are set independently
     * and nothing here keeps them consistent.
     */
    private List<SoloFansVO> soloFansVOS;

    /**
     * Gift list whose accessors are named getGiftInfoList and setGiftInfoList, so anything mapping
     * by field name sees giftVOS while anything mapping by bean property sees giftInfoList.
     */
    private List<GiftInfo> giftVOS;
    private SoloFansVO soloFansVO;
    private boolean joinFlag;

    public List<GiftInfo> getGiftInfoList() {
        return giftVOS;
    }

    public SoloFansVO getSoloFansVO() {
        return soloFansVO;
    }

    public List<SoloFansVO> getSoloFansVOS() {
        return soloFansVOS;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    /**
     * Declared between the accessors but otherwise an ordinary field; it defaults to false, as
     * does joinFlag.
     */
    private boolean soloFlag;

    public boolean isSoloFlag() {
        return soloFlag;
    }

    public void setGiftInfoList(List<GiftInfo> giftVOS) {
        this.giftVOS = giftVOS;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setSoloFansVO(SoloFansVO soloFansVO) {
        this.soloFansVO = soloFansVO;
    }

    public void setSoloFansVOS(List<SoloFansVO> soloFansVOS) {
        this.soloFansVOS = soloFansVOS;
    }

    public void setSoloFlag(boolean soloFlag) {
        this.soloFlag = soloFlag;
    }

    /**
     * Being non-static, an instance needs an enclosing SoloFansInfo, written as outer.new
     * SoloFansVO(), and Java serialization of an entry also writes that enclosing object.
     */
    public class SoloFansVO implements Serializable {

        private String avatar;
        private String fansNick;
        private String nick;
        private SoloFansLevelVOBean soloFansLevelVO;
        /**
         * Held as int here, whereas SimplifyUserInfo keeps uid as long.
         */
        private int uid;
        /**
         * The accessors are isSelect and setSelect, so the bean property is named select while the
         * field keeps the is prefix.
         */
        private boolean isSelect;
        private boolean uesFlag;

        public String getAvatar() {
            return avatar;
        }

        public String getFansNick() {
            return fansNick;
        }

        public String getNick() {
            return nick;
        }

        public SoloFansLevelVOBean getSoloFansLevelVO() {
            return soloFansLevelVO;
        }

        public int getUid() {
            return uid;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public boolean isUesFlag() {
            return uesFlag;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFansNick(String fansNick) {
            this.fansNick = fansNick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSoloFansLevelVO(SoloFansLevelVOBean soloFansLevelVO) {
            this.soloFansLevelVO = soloFansLevelVO;
        }

        public void setUesFlag(boolean uesFlag) {
            this.uesFlag = uesFlag;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Also non-static, so creating one needs a SoloFansVO instance, and serializing it drags
         * that entry, and through it the SoloFansInfo, along.
         */
        public class SoloFansLevelVOBean implements Serializable {

            private int currentNum;
            private int todayNum;
            private int leftNum;
            private String levelIcon;
            private String levelName;
            /**
             * The only floating-point field; the other counts and sequence numbers are int and
             * default to 0.
             */
            private double levelPercent;
            private int dayMax;
            private int levelSeq;
            private int leftTotalNum;
            private int nextLevelSeq;

            public int getCurrentNum() {
                return currentNum;
            }

            public int getDayMax() {
                return dayMax;
            }

            public int getLeftNum() {
                return leftNum;
            }

            public int getLeftTotalNum() {
                return leftTotalNum;
            }

            public String getLevelIcon() {
                return levelIcon;
            }

            public String getLevelName() {
                return levelName;
            }

            public double getLevelPercent() {
                return levelPercent;
            }

            public int getLevelSeq() {
                return levelSeq;
            }

            public int getNextLevelSeq() {
                return nextLevelSeq;
            }

            public int getTodayNum() {
                return todayNum;
            }

            public void setCurrentNum(int currentNum) {
                this.currentNum = currentNum;
            }

            public void setDayMax(int dayMax) {
                this.dayMax = dayMax;
            }

            public void setLeftNum(int leftNum) {
                this.leftNum = leftNum;
            }

            public void setLeftTotalNum(int leftTotalNum) {
                this.leftTotalNum = leftTotalNum;
            }

            public void setLevelIcon(String levelIcon) {
                this.levelIcon = levelIcon;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setLevelPercent(double levelPercent) {
                this.levelPercent = levelPercent;
            }

            public void setLevelSeq(int levelSeq) {
                this.levelSeq = levelSeq;
            }

            public void setNextLevelSeq(int nextLevelSeq) {
                this.nextLevelSeq = nextLevelSeq;
            }

            public void setTodayNum(int todayNum) {
                this.todayNum = todayNum;
            }
        }
    }
}
