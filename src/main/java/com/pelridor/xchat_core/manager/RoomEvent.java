/*
 * A mutable carrier for one room event: the int event code says what happened, and only the fields
 * that code needs are filled in, while the rest stay null, zero or at their defaults. Every setter
 * returns the same object, so a sender can build an event in one chain such as new
 * RoomEvent().setEvent(RoomEvent.DOWN_MIC).setMicPosition(3). Receivers switch on getEvent to
 * decide which getters to read.
 */
package com.pelridor.xchat_core.manager;

import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.SUDGameAttachment;
import com.pelridor.xchat_core.room.bean.TrickyGiftAttachment;
import com.pelridor.xchat_core.room.bean.VideoInfo;

import java.util.List;

/**
 * 房间事件，event 为事件码
 */
public class RoomEvent {

    /**
     * The codes are not contiguous (13 jumps to 20, then 31, 34 and 50 among others), so never
     * treat them as a dense range or an array index. NONE equals the int default, so an event
     * whose code was never set reads as NONE.
     */
    public static final int NONE = 0;
    public static final int ENTER_ROOM = 1;
    public static final int KICK_OUT_ROOM = 2;
    public static final int RECEIVE_MSG = 3;
    public static final int KICK_DOWN_MIC = 4;
    public static final int INVITE_UP_MIC = 5;
    public static final int DOWN_MIC = 6;
    public static final int MIC_QUEUE_STATE_CHANGE = 7;
    public static final int KICK_MEMBER = 8;
    public static final int UP_MIC = 9;
    public static final int ROOM_INFO_UPDATE = 10;
    public static final int ROOM_MANAGER_ADD = 11;
    public static final int ROOM_MANAGER_REMOVE = 12;
    public static final int SPEAK_STATE_CHANGE = 13;
    public static final int ROOM_EXIT = 20;
    public static final int RTC_ENGINE_NETWORK_BAD = 31;
    public static final int RECORD_DEVICE_ERROR = 32;
    public static final int ROOM_MEMBER_IN = 34;
    public static final int ROOM_MEMBER_EXIT = 35;
    public static final int ROOM_RECONNECT = 36;
    public static final int IM_RECONNECT = 41;
    public static final int SOCKET_IM_RECONNECT_ERROR = 50;

    /**
     * event, roomQueueInfo and chatRoomMessage are public, so they can also be written directly,
     * skipping the chained setters; the remaining fields are reached only through accessors.
     */
    public int event;
    public RoomQueueInfo roomQueueInfo;
    public ChatRoomMessage chatRoomMessage;
    private String account;
    /**
     * Starts at Integer.MIN_VALUE rather than 0 so a reader can tell an event that carries no mic
     * position from one about position 0.
     */
    private int micPosition = Integer.MIN_VALUE;
    /**
     * Holds several positions at once and stays null unless a sender sets it, so check it before
     * iterating.
     */
    private List<Integer> micPositionList;
    private RoomInfo roomInfo;
    private VideoInfo videoInfo;
    /**
     * reason_msg and reason_no are set and read separately; nothing here keeps them consistent
     * with each other or with the event code.
     */
    private String reason_msg;
    private int reason_no;
    private int redState;
    private SUDGameAttachment sudGameAttachment;
    private TrickyGiftAttachment trickyGiftAttachment;

    public int getEvent() {
        return event;
    }

    /**
     * Returns this so calls can be chained. Each setter below follows the same pattern and simply
     * overwrites the previous value.
     */
    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public RoomQueueInfo getRoomQueueInfo() {
        return roomQueueInfo;
    }

    public RoomEvent setRoomQueueInfo(RoomQueueInfo roomQueueInfo) {
        this.roomQueueInfo = roomQueueInfo;
        return this;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public List<Integer> getMicPositionList() {
        return micPositionList;
    }

    public RoomEvent setMicPositionList(List<Integer> micPositionList) {
        this.micPositionList = micPositionList;
        return this;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public RoomEvent setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }

    public String getReason_msg() {
        return reason_msg;
    }

    public RoomEvent setReason_msg(String reason_msg) {
        this.reason_msg = reason_msg;
        return this;
    }

    public int getReason_no() {
        return reason_no;
    }

    public RoomEvent setReason_no(int reason_no) {
        this.reason_no = reason_no;
        return this;
    }

    public int getRedState() {
        return redState;
    }

    public RoomEvent setRedState(int redState) {
        this.redState = redState;
        return this;
    }

    public SUDGameAttachment getSudGameAttachment() {
        return sudGameAttachment;
    }

    public RoomEvent setSudGameAttachment(SUDGameAttachment sudGameAttachment) {
        this.sudGameAttachment = sudGameAttachment;
        return this;
    }

    public TrickyGiftAttachment getTrickyGiftAttachment() {
        return trickyGiftAttachment;
    }

    public RoomEvent setTrickyGiftAttachment(TrickyGiftAttachment trickyGiftAttachment) {
        this.trickyGiftAttachment = trickyGiftAttachment;
        return this;
    }
}
