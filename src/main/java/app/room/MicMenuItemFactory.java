/*
 * Builds the MenuItem entries shown when a room member or mic seat is tapped, each a title plus a
 * click action. Some actions only open a screen or dialog; markManager, markBlackList and report
 * POST to the server through OkHttpManager and, on a successful ServiceResult, update
 * AvRoomDataManager's shared state, post a RoomEvent or show a toast. Room details are read from
 * AvRoomDataManager.get().mCurrentRoomInfo when an item is clicked, not when it is built.
 * getUserMenuItems decides which items a user sees from ownership and admin checks.
 */
package app.room;

import android.content.Context;
import android.widget.Toast;

import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.StringParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import common.MessageNavigator;
import menu.MenuItem;
import params.RequestParams;

/**
 * 房间内点击成员/麦位时的操作菜单项
 */
public final class MicMenuItemFactory {

    private MicMenuItemFactory() {
    }

    public static MenuItem createMenuItem(String title, MenuItem.ClickListener listener) {
        return new MenuItem(title, listener);
    }

    /**
     * A divider is just an item with an empty title and no click listener.
     */
    public static MenuItem createDividerItem() {
        return new MenuItem("", null);
    }

    public static MenuItem createGiftItem(Context context, IMChatRoomMember member, GiftDialog.GiftActionListener listener) {
        // Same title as createBoxGiftItem; this one always opens the dialog with singleMode false.
        return new MenuItem("送礼物", () -> showGiftDialog(context, member, false, listener));
    }

    public static MenuItem createBoxGiftItem(Context context, IMChatRoomMember member, boolean singleMode,
                                             GiftDialog.GiftActionListener listener) {
        return new MenuItem("送礼物", () -> showGiftDialog(context, member, singleMode, listener));
    }

    private static void showGiftDialog(Context context, IMChatRoomMember member, boolean singleMode,
                                       GiftDialog.GiftActionListener listener) {
        // The room is looked up on click, so a menu built earlier still uses the room current at
        // click time; with no room the gift dialog gets an empty room uid.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        String roomUid = roomInfo == null ? "" : String.valueOf(roomInfo.getUid());
        GiftDialog dialog = new GiftDialog(context, StringParser.parseLong(member.getAccount()), member.getNick(),
                member.getAvatar(), singleMode, roomUid);
        dialog.setGiftListener(listener);
        dialog.show();
    }

    public static MenuItem createCloseMicItem(int micPosition, MenuItem.ClickListener listener) {
        return new MenuItem("闭麦", listener);
    }

    public static MenuItem createOpenMicItem(int micPosition, MenuItem.ClickListener listener) {
        return new MenuItem("开麦", listener);
    }

    public static MenuItem createInformationItem(String account) {
        return new MenuItem("抱TA下麦", () -> {
            // Takes the member off the mic by account; when there is no current room the click
            // does nothing.
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                IMNetEaseManager.get().kickMicroPhoneBySdk(StringParser.parseLong(account), roomInfo.getRoomId());
            }
        });
    }

    public static MenuItem createChatItem(Context context, String account, String nick) {
        return new MenuItem("私聊", () -> MessageNavigator.openChat(context, false, StringParser.parseLong(account)));
    }

    public static MenuItem createProfileItem(Context context, String account) {
        return new MenuItem("查看资料", () -> NewUserinfoActivity.start(context, StringParser.parseLong(account)));
    }

    /**
     * 设置/取消房间管理员
     */
    public static MenuItem createRoomAdminItem(String roomId, String account, boolean isAdd) {
        // The title and the is_add flag both follow isAdd, e.g. false gives 取消管理员 and a removal
        // request.
        return new MenuItem(isAdd ? "设为管理员" : "取消管理员", () -> markManager(roomId, account, isAdd));
    }

    /**
     * Sends is_add as "true" or "false". Network errors and unsuccessful responses leave the local
     * manager list untouched and post no event.
     */
    public static void markManager(String roomId, String account, boolean isAdd) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("room_id", roomId);
        params.put("account", account);
        params.put("is_add", String.valueOf(isAdd));
        OkHttpManager.getInstance().doPostRequest(UriProvider.markChatRoomManager(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        // On success the shared mRoomManagerList is edited in place to match the
                        // server before any listener is notified.
                        List<IMChatRoomMember> managers = AvRoomDataManager.get().mRoomManagerList;
                        if (isAdd) {
                            // Skipping accounts already marked admin keeps the list free of
                            // duplicates; a member not found in the room is added as a bare object
                            // holding only the account.
                            if (!AvRoomDataManager.get().isRoomAdmin(account)) {
                                IMChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(account);
                                if (member == null) {
                                    member = new IMChatRoomMember();
                                    member.setAccount(account);
                                }
                                member.setIs_manager(true);
                                managers.add(member);
                            }
                        } else {
                            // Walking backwards lets remove(i) run without skipping the entry that
                            // slides into index i, and every entry with this account is removed,
                            // e.g. two copies at indexes 1 and 3 both go.
                            for (int i = managers.size() - 1; i >= 0; i--) {
                                if (account.equals(managers.get(i).getAccount())) {
                                    managers.remove(i);
                                }
                            }
                        }
                        // The event is posted for every successful response, including an add that
                        // found the account already an admin.
                        IMNetEaseManager.get().noticeRoomEvent(new RoomEvent()
                                .setEvent(isAdd ? RoomEvent.ROOM_MANAGER_ADD : RoomEvent.ROOM_MANAGER_REMOVE)
                                .setAccount(account));
                    }
                });
    }

    /**
     * 拉入房间黑名单（同时踢出房间）
     */
    public static MenuItem createBlackListItem(Context context, String account, String nick) {
        return new MenuItem("加入黑名单", () -> markBlackList(context, account, true));
    }

    public static void markBlackList(Context context, String account, boolean isAdd) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a current room no request is sent and nothing is shown.
        if (roomInfo == null) {
            return;
        }
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("room_id", String.valueOf(roomInfo.getRoomId()));
        params.put("account", account);
        params.put("is_add", String.valueOf(isAdd));
        OkHttpManager.getInstance().doPostRequest(UriProvider.markBlackList(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        // Network errors are shown as a toast of the exception message.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        if (response != null && response.isSuccess()) {
                            if (isAdd) {
                                int position = AvRoomDataManager.get().getMicPosition(account);
                                // Integer.MIN_VALUE is taken to mean the account holds no mic
                                // seat; otherwise the newly blacklisted user is taken down from
                                // that position.
                                if (position != Integer.MIN_VALUE) {
                                    IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
                                }
                            }
                            Toast.makeText(context, isAdd ? "已加入黑名单" : "已移出黑名单", Toast.LENGTH_SHORT).show();
                        } else if (response != null) {
                            Toast.makeText(context, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 公屏上点击用户时的菜单
     */
    public static List<MenuItem> getUserMenuItems(Context context, String account, String nick, String avatar) {
        List<MenuItem> items = new ArrayList<>();
        // Profile here opens UserProfileDialog over the room, while createProfileItem starts
        // NewUserinfoActivity.
        items.add(new MenuItem("查看资料", () -> new UserProfileDialog(context, StringParser.parseLong(account)).show()));
        // Example: an admin tapping an ordinary member gets profile, chat and blacklist; tapping
        // the room owner gives profile only; an ordinary user tapping a member gets profile and
        // chat.
        if (!AvRoomDataManager.get().isOwner(account)) {
            items.add(createChatItem(context, account, nick));
            if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                items.add(createBlackListItem(context, account, nick));
            }
        }
        return items;
    }

    /**
     * Same list as getUserMenuItems; userId is passed through as the account.
     */
    public static List<MenuItem> createUserMenu(Context context, String userId, String nick, String avatar) {
        return getUserMenuItems(context, userId, nick, avatar);
    }

    /**
     * 举报用户（type 1 = 用户，2 = 房间）
     */
    public static MenuItem createReportItem(Context context, String title, int type, long uid, String avatar, String photoIds) {
        // Items created here always report with reportType 0.
        return new MenuItem(title, () -> report(context, type, 0, uid, avatar, photoIds));
    }

    public static void showReport(Context context, int type, int reportType) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Reports the current room's uid, or 0 when there is no room, with no avatar or photo ids.
        report(context, type, reportType, roomInfo == null ? 0 : roomInfo.getUid(), null, null);
    }

    private static void report(Context context, int type, int reportType, long uid, String avatar, String photoIds) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type", String.valueOf(type));
        params.put("reportType", String.valueOf(reportType));
        params.put("reportUid", String.valueOf(uid));
        // Optional fields are left out of the form entirely rather than sent as empty values.
        if (avatar != null) params.put("avatar", avatar);
        if (photoIds != null) params.put("photoIds", photoIds);
        OkHttpManager.getInstance().doPostRequest(UriProvider.reportUserUrl(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        if (response != null && response.isSuccess()) {
                            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                        } else if (response != null) {
                            Toast.makeText(context, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
