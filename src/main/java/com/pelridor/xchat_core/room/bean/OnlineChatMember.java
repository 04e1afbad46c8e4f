/*
 * Wraps an IMChatRoomMember with three role flags for one list row; the constructor stores the
 * reference as given.
 */
package com.pelridor.xchat_core.room.bean;

import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.io.Serializable;

/**
 * 在线成员列表的一行
 */
public class OnlineChatMember implements Serializable {

    public IMChatRoomMember chatRoomMember;
    public boolean isAdmin;
    public boolean isRoomOwer;
    public boolean isOnMic;

    public OnlineChatMember() {
    }

    /**
     * The argument order is isOnMic, isAdmin, isRoomOwer, which differs from the field order, so
     * pass the flags in the order of this signature.
     */
    public OnlineChatMember(IMChatRoomMember chatRoomMember, boolean isOnMic, boolean isAdmin, boolean isRoomOwer) {
        this.chatRoomMember = chatRoomMember;
        this.isOnMic = isOnMic;
        this.isAdmin = isAdmin;
        this.isRoomOwer = isRoomOwer;
    }
}
