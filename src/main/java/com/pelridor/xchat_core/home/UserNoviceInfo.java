/*
 * Pairs an int type code with one nested room record, RoomVoDTO, whose plain fields cover a room's
 * settings, its owner and its ranking values. Neither class has logic: every getter returns the
 * stored field and every setter overwrites it. Any value that is never set stays at Java's default
 * of 0, false or null. The outer class and the nested class keep separate type fields, and setting
 * one never changes the other.
 */
package com.pelridor.xchat_core.home;

import java.util.List;

public class UserNoviceInfo {

    /**
     * Null until setRoomVo is called, so callers reading room fields must check it first.
     */
    private RoomVoDTO roomVo;
    /**
     * Outer type code, independent of RoomVoDTO.type; defaults to 0.
     */
    private int type;

    public RoomVoDTO getRoomVo() {
        return roomVo;
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces the whole nested record; no fields are merged from the previous one.
     */
    public void setRoomVo(RoomVoDTO roomVo) {
        this.roomVo = roomVo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so an instance needs no outer UserNoviceInfo and can be built or passed
     * on its own.
     */
    public static class RoomVoDTO {

        /**
         * The int flags and codes below default to 0 when unset, so a real 0 cannot be told apart
         * from a missing value.
         */
        private int abChannelType;
        /**
         * String fields default to null, not an empty string, when unset.
         */
        private String avatar;
        private String backPic;
        private String badge;
        private int calcSumDataIndex;
        private int count;
        private String customFrameUrl;
        private String customSmallFrameUrl;
        private String customTagUrl;
        /**
         * Held as int here, while UserPublicTopInfo keeps its erbanNo as long, so copying that
         * value into this field needs a narrowing cast.
         */
        private int erbanNo;
        /**
         * exceptionClose and isExceptionClose (below) are separate fields with separate accessors,
         * and setting one leaves the other as it was.
         */
        private boolean exceptionClose;
        /**
         * Kept as a String and never parsed, like openTime, so any date format check falls to the
         * code that reads it.
         */
        private String exceptionCloseTime;
        private int factor;
        private int gender;
        private boolean isExceptionClose;
        /**
         * isPermitRoom and isRecom are int codes, not booleans, so a caller tests them against a
         * value rather than treating them as true or false.
         */
        private int isPermitRoom;
        private int isRecom;
        private String meetingName;
        private String nick;
        private int officeUser;
        private int officialRoom;
        private int onlineNum;
        private String openTime;
        private int operatorStatus;
        private int recomSeq;
        private String roomDesc;
        /**
         * roomId and uid are both int, so ids above Integer.MAX_VALUE cannot be held here.
         */
        private int roomId;
        private String roomNotice;
        private String roomPwd;
        private String roomTag;
        private int score;
        private int seqNo;
        private int status;
        private int tagId;
        private String tagPict;
        private String title;
        /**
         * Room type code, separate from the outer UserNoviceInfo.type.
         */
        private int type;
        private int uid;
        /**
         * Defaults to false, so a record whose valid flag was never set reads as not valid.
         */
        private boolean valid;
        /**
         * Null until setHideFace is called; the getter returns the field as is.
         */
        private List<Integer> hideFace;

        public int getAbChannelType() {
            return abChannelType;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackPic() {
            return backPic;
        }

        public String getBadge() {
            return badge;
        }

        public int getCalcSumDataIndex() {
            return calcSumDataIndex;
        }

        public int getCount() {
            return count;
        }

        public String getCustomFrameUrl() {
            return customFrameUrl;
        }

        public String getCustomSmallFrameUrl() {
            return customSmallFrameUrl;
        }

        public String getCustomTagUrl() {
            return customTagUrl;
        }

        public int getErbanNo() {
            return erbanNo;
        }

        public String getExceptionCloseTime() {
            return exceptionCloseTime;
        }

        public int getFactor() {
            return factor;
        }

        public int getGender() {
            return gender;
        }

        public List<Integer> getHideFace() {
            return hideFace;
        }

        public int getIsPermitRoom() {
            return isPermitRoom;
        }

        public int getIsRecom() {
            return isRecom;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public String getNick() {
            return nick;
        }

        public int getOfficeUser() {
            return officeUser;
        }

        public int getOfficialRoom() {
            return officialRoom;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public String getOpenTime() {
            return openTime;
        }

        public int getOperatorStatus() {
            return operatorStatus;
        }

        public int getRecomSeq() {
            return recomSeq;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomNotice() {
            return roomNotice;
        }

        public String getRoomPwd() {
            return roomPwd;
        }

        public String getRoomTag() {
            return roomTag;
        }

        public int getScore() {
            return score;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public int getStatus() {
            return status;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagPict() {
            return tagPict;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        /**
         * Returns the exceptionClose field; the field named isExceptionClose is read by
         * isIsExceptionClose below.
         */
        public boolean isExceptionClose() {
            return exceptionClose;
        }

        public boolean isIsExceptionClose() {
            return isExceptionClose;
        }

        public boolean isValid() {
            return valid;
        }

        public void setAbChannelType(int abChannelType) {
            this.abChannelType = abChannelType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackPic(String backPic) {
            this.backPic = backPic;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setCalcSumDataIndex(int calcSumDataIndex) {
            this.calcSumDataIndex = calcSumDataIndex;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCustomFrameUrl(String customFrameUrl) {
            this.customFrameUrl = customFrameUrl;
        }

        public void setCustomSmallFrameUrl(String customSmallFrameUrl) {
            this.customSmallFrameUrl = customSmallFrameUrl;
        }

        public void setCustomTagUrl(String customTagUrl) {
            this.customTagUrl = customTagUrl;
        }

        /**
         * Takes an int; the long erbanNo from UserPublicTopInfo must be narrowed to fit here.
         */
        public void setErbanNo(int erbanNo) {
            this.erbanNo = erbanNo;
        }

        public void setExceptionClose(boolean exceptionClose) {
            this.exceptionClose = exceptionClose;
        }

        public void setExceptionCloseTime(String exceptionCloseTime) {
            this.exceptionCloseTime = exceptionCloseTime;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list also show up in this
         * object.
         */
        public void setHideFace(List<Integer> hideFace) {
            this.hideFace = hideFace;
        }

        /**
         * Writes only the isExceptionClose field; setExceptionClose writes the other one.
         */
        public void setIsExceptionClose(boolean isExceptionClose) {
            this.isExceptionClose = isExceptionClose;
        }

        public void setIsPermitRoom(int isPermitRoom) {
            this.isPermitRoom = isPermitRoom;
        }

        public void setIsRecom(int isRecom) {
            this.isRecom = isRecom;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setOfficeUser(int officeUser) {
            this.officeUser = officeUser;
        }

        public void setOfficialRoom(int officialRoom) {
            this.officialRoom = officialRoom;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setOperatorStatus(int operatorStatus) {
            this.operatorStatus = operatorStatus;
        }

        public void setRecomSeq(int recomSeq) {
            this.recomSeq = recomSeq;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        /**
         * Overwrites roomId with no range check, so a zero or negative id is stored as given.
         */
        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomNotice(String roomNotice) {
            this.roomNotice = roomNotice;
        }

        public void setRoomPwd(String roomPwd) {
            this.roomPwd = roomPwd;
        }

        public void setRoomTag(String roomTag) {
            this.roomTag = roomTag;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagPict(String tagPict) {
            this.tagPict = tagPict;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Like every setter here, it assigns without any check, so calls may come in any order and
         * the last call for a field wins.
         */
        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }
}
