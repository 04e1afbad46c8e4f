/*
 * Static methods for room settings, cover, notice, welcome text, admin and black lists, password
 * and name, each taking an IRoomSettingView first. Every body does nothing, so none of these calls
 * changes state or returns a value.
 */
package app.room.helper;

import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.view.IRoomSettingView;

import java.util.List;

/**
 * Empty static handlers for {@link IRoomSettingView}.
 */
public final class RoomSettingViewHelper {

    public static void showRoomSettings(IRoomSettingView roomSettingView, RoomInfo roomInfo) {
    }

    public static void showCover(IRoomSettingView roomSettingView, String coverUrl) {
    }

    public static void showRoomNotice(IRoomSettingView roomSettingView, String notice) {
    }

    public static void showWelcome(IRoomSettingView roomSettingView, String welcome) {
    }

    /**
     * Raw List parameter; its contents are never inspected.
     */
    public static void showAdminList(IRoomSettingView roomSettingView, List adminList) {
    }

    public static void showBlackList(IRoomSettingView roomSettingView) {
    }

    public static void clearPassword(IRoomSettingView roomSettingView) {
    }

    /**
     * The password string is accepted but neither stored nor shown.
     */
    public static void showPassword(IRoomSettingView roomSettingView, String password) {
    }

    public static void hideCover(IRoomSettingView roomSettingView) {
    }

    public static void showRoomName(IRoomSettingView roomSettingView, String name) {
    }
}
