/*
 * Groups static room, notice, red packet, member, mic and video handlers that take an IAvRoomView2
 * first. None of them reads its arguments or returns anything, so any call, including one with
 * null arguments, has no effect and keeps no state.
 */
package app.room.helper;

import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_core.room.view.IAvRoomView2;

import java.util.List;

/**
 * Empty static handlers for {@link IAvRoomView2}.
 */
public final class AvRoomView2Helper {

    public static void onRoomOpened(IAvRoomView2 avRoomView2) {
    }

    public static void onRoomClosed(IAvRoomView2 avRoomView2) {
    }

    public static void showRoomInfo(IAvRoomView2 avRoomView2, RoomInfo roomInfo) {
    }

    public static void updateRoomInfo(IAvRoomView2 avRoomView2, RoomInfo roomInfo) {
    }

    public static void showNotice(IAvRoomView2 avRoomView2, String notice) {
    }

    public static void showRedPacket(IAvRoomView2 avRoomView2, HongBaoInfo hongBaoInfo) {
    }

    public static void hideRedPacket(IAvRoomView2 avRoomView2) {
    }

    /**
     * Takes a raw List, so any element type is accepted without checks.
     */
    public static void showOnlineUsers(IAvRoomView2 avRoomView2, List onlineUids) {
    }

    public static void showRoomError(IAvRoomView2 avRoomView2, String error) {
    }

    public static void showVideoInfo(IAvRoomView2 avRoomView2, VideoInfo videoInfo) {
    }

    public static void dismissDialog(IAvRoomView2 avRoomView2) {
    }

    public static void refreshMembers(IAvRoomView2 avRoomView2) {
    }

    /**
     * Like showOnlineUsers, accepts a raw List whose contents are never read.
     */
    public static void showMicList(IAvRoomView2 avRoomView2, List list) {
    }

    public static void showRoomTitle(IAvRoomView2 avRoomView2, String title) {
    }

    public static void showRoomUid(IAvRoomView2 avRoomView2, long roomUid) {
    }

    /**
     * Neither index is checked or stored, so any int values, including negative ones, are
     * accepted.
     */
    public static void updateMicStatus(IAvRoomView2 avRoomView2, int micIndex, int position) {
    }

    public static void onRoomTapSwitch(IAvRoomView2 avRoomView2, long roomUid) {
    }
}
