/*
 * Pairs a seat's state with its member through two public fields that the constructor fills and
 * callers may reassign.
 */
package com.pelridor.xchat_core.bean;

/**
 * 一个麦位：麦位状态与麦上成员（空麦为 null）
 */
public class RoomQueueInfo {

    public RoomMicInfo mRoomMicInfo;
    public IMChatRoomMember mChatRoomMember;

    public RoomQueueInfo(RoomMicInfo roomMicInfo, IMChatRoomMember chatRoomMember) {
        this.mRoomMicInfo = roomMicInfo;
        this.mChatRoomMember = chatRoomMember;
    }
}
