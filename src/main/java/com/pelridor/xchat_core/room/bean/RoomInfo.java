/*
 * Carries the data of one room as a serializable bean with plain accessors. The code shown keeps
 * the current room in AvRoomDataManager.mCurrentRoomInfo and reads its roomId for socket exit,
 * public-screen face messages and member queries. AvRoomModel.getRoomInfo fetches one of these by
 * a uid query.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomInfo implements Serializable {

    /**
     * Separate from roomId: the room lookup request is keyed by a uid, while chat room traffic in
     * the code shown uses roomId.
     */
    private long uid;
    /**
     * Used as the chat room id. FaceCoreImpl turns it into the message target string, and
     * RoomBaseModel sends it with member queries, falling back to 0 when no room is current.
     */
    private long roomId;
    private long erbanNo;
    private int type;
    /**
     * title, roomPwd and onlineNum are public, so direct field access and the accessors read and
     * write the same value.
     */
    public String title;
    private String avatar;
    private String roomDesc;
    private String roomNotice;
    public String roomPwd;
    private String roomTag;
    /**
     * tagId and roomTag are independent fields; setting one does not update the other.
     */
    private int tagId;
    private String tagPict;
    /**
     * backPic and backPicUrl are stored separately; setting one leaves the other unchanged.
     */
    private String backPic;
    private String backPicUrl;
    private String playInfo;
    /**
     * Plain int; nothing here keeps it non-negative or in step with the member lists RoomBaseModel
     * fetches.
     */
    public int onlineNum;
    private int audioChannel;
    private int roomPattern;
    private int faceType;
    private int sudGameType;
    /**
     * The switch fields are raw ints with no range check and read as 0 when never set.
     */
    private int floatSwitch;
    private int animationSwitch;
    private int publicChatSwitch;
    private int giftEffectSwitch;
    private int giftCardSwitch;
    private int undercoverSwitch;
    /**
     * An int despite the is-prefix, so its accessor is getIsPermitRoom rather than an is-getter.
     */
    private int isPermitRoom;
    /**
     * Both booleans default to false when never set.
     */
    private boolean redFlag;
    private boolean valid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagPict() {
        return tagPict;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public int getRoomPattern() {
        return roomPattern;
    }

    public void setRoomPattern(int roomPattern) {
        this.roomPattern = roomPattern;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getSudGameType() {
        return sudGameType;
    }

    public void setSudGameType(int sudGameType) {
        this.sudGameType = sudGameType;
    }

    public int getFloatSwitch() {
        return floatSwitch;
    }

    public void setFloatSwitch(int floatSwitch) {
        this.floatSwitch = floatSwitch;
    }

    public int getAnimationSwitch() {
        return animationSwitch;
    }

    public void setAnimationSwitch(int animationSwitch) {
        this.animationSwitch = animationSwitch;
    }

    public int getPublicChatSwitch() {
        return publicChatSwitch;
    }

    public void setPublicChatSwitch(int publicChatSwitch) {
        this.publicChatSwitch = publicChatSwitch;
    }

    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }

    public void setGiftEffectSwitch(int giftEffectSwitch) {
        this.giftEffectSwitch = giftEffectSwitch;
    }

    public int getGiftCardSwitch() {
        return giftCardSwitch;
    }

    public void setGiftCardSwitch(int giftCardSwitch) {
        this.giftCardSwitch = giftCardSwitch;
    }

    public int getUndercoverSwitch() {
        return undercoverSwitch;
    }

    public void setUndercoverSwitch(int undercoverSwitch) {
        this.undercoverSwitch = undercoverSwitch;
    }

    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public boolean isRedFlag() {
        return redFlag;
    }

    public void setRedFlag(boolean redFlag) {
        this.redFlag = redFlag;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
