/*
 * Fetches room details from the server and opens the matching room screen. openRoom calls
 * MomiApi.getRoomInfo for the current user, and onRoomInfoResult receives either an error or a
 * ServiceResult; errors, unsuccessful results and missing rooms are shown as toasts. Type-5 rooms
 * open AVRoomActivity2 with camelCase extras, others open AVRoomActivity with upper-case keys, and
 * room-core clients are notified of the entry type. The main activity held on XChatApplication is
 * told whether a different room was entered and then cleared.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;

/**
 * 房间导航服务：封装 MomiApi.getRoomInfo 调用与房间跳转逻辑。
 */
public class RoomNavigator {

    /**
     * 根据房间 ID 获取房间信息并跳转（进入 AVRoomActivity 或 AVRoomActivity2）
     */
    @SuppressLint("CheckResult")
    private static void openRoom(long roomId, Context context, int inRoomType, int inTheRoom) {
        RxNet.create(MomiApi.class)
                .getRoomInfo(roomId, CoreManager.getCore(IAuthCore.class).getCurrentUid())
                .compose(RxHelper.handleSchedulers())
                .subscribe((response, th) -> onRoomInfoResult(context, roomId, inRoomType, inTheRoom, response, th));
    }

    private static void onRoomInfoResult(Context context, long roomId, int inRoomType, int inTheRoom, ServiceResult<RoomInfo> response, Throwable th) throws Throwable {
        // A non-null throwable means the request failed, so the response is not read at all.
        if (th != null) {
            ToastUtil.show(th.getMessage());
            return;
        }
        if (response.isSuccess()) {
            RoomInfo roomInfo = response.getData();
            if (roomInfo == null) {
                ToastUtil.show("该房间还未创建！");
                return;
            }
            // The two activities read different extra keys, so the key names below must stay
            // matched to the class chosen here.
            Intent intent = new Intent(context, roomInfo.getType() == 5 ? AVRoomActivity2.class : AVRoomActivity.class);
            int roomEnterType;
            if (roomInfo.getType() == 5) {
                intent.putExtra("roomUid", roomId);
                intent.putExtra("roomType", inRoomType);
                roomEnterType = 5;
            } else {
                intent.putExtra("ROOM_UID", roomId);
                intent.putExtra("ROOM_TYPE", inRoomType);
                roomEnterType = 3;
            }
            // inTheRoom is attached only when positive; type-5 rooms get it as an int, others as a
            // string, so 1 becomes "1".
            if (inTheRoom > 0) {
                if (roomInfo.getType() == 5) {
                    intent.putExtra("inTheRoom", inTheRoom);
                } else {
                    intent.putExtra("IN_THE_ROOM", "" + inTheRoom);
                }
            }
            context.startActivity(intent);
            // Clients receive 5 when AVRoomActivity2 was started and 3 for AVRoomActivity.
            CoreManager.notifyClients(IRoomCoreClient.class, "startActivity", roomEnterType);
            if (XChatApplication.mainActivity != null) {
                if (AvRoomDataManager.get().getCurrentRoomInfo() != null) {
                    // Re-entering the room already held by AvRoomDataManager passes false; a
                    // different room, or no current room, passes true.
                    if (AvRoomDataManager.get().getCurrentRoomInfo().getRoomId() == roomInfo.getRoomId()) {
                        XChatApplication.mainActivity.onEnterRoom(false);
                    } else {
                        XChatApplication.mainActivity.onEnterRoom(true);
                    }
                } else {
                    XChatApplication.mainActivity.onEnterRoom(true);
                }
                // Clearing the reference means the main activity is notified at most once for each
                // time it is assigned.
                XChatApplication.mainActivity = null;
            }
            return;
        }
        ToastUtil.show(response.getMessage());
    }

    public static void enterRoom(Context context, long roomId, int type) {
        // An existing current room sends inTheRoom as 1, otherwise 0, which leaves the extra off
        // the intent.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            openRoom(roomId, context, type, 1);
        } else {
            openRoom(roomId, context, type, 0);
        }
    }

    /**
     * mode is passed straight through as the inTheRoom value.
     */
    public static void enterRoomWithMode(Context context, long roomId, int roomType, int mode) {
        openRoom(roomId, context, roomType, mode);
    }
}
