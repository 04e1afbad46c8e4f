/*
 * Keeps the owner of the current room and toggles the room's public chat. requestRoomOwnerInfo
 * stores an owner uid, takes the cached user at once and asks for fresh info. onRequestUserInfo
 * then replaces the owner when a matching user arrives, and getRoomOwner retries the cache while
 * the owner is still empty. changeRoomMsgFilter posts the switch and, on success, updates the
 * shared room info and notifies clients.
 */
package com.pelridor.xchat_core.im.avroom;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;

public class AVRoomCoreImpl extends BaseCoreManager implements IAVRoomCore {

    private UserInfo roomOwner;
    /**
     * A value of 0 means no owner is known; getRoomOwner consults the cache only while this is
     * above 0.
     */
    private long roomOwnerUid;

    public AVRoomCoreImpl() {
        CoreManager.addClient(this);
    }

    @Override
    public UserInfo getRoomOwner() {
        // Filling from the cache on demand picks up a cache entry that appeared after
        // requestRoomOwnerInfo. Once the owner is non-null it stays until removeRoomOwnerInfo runs
        // or a matching response replaces it.
        if (roomOwner == null && roomOwnerUid > 0) {
            roomOwner = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomOwnerUid);
        }
        return roomOwner;
    }

    @Override
    public void requestRoomOwnerInfo(String roomOwnerUid) {
        try {
            this.roomOwnerUid = Long.parseLong(roomOwnerUid);
        } catch (NumberFormatException e) {
            return;
        }
        // The uid is stored before requestUserInfo so the response can be matched in
        // onRequestUserInfo; the cached user, possibly null, serves until then.
        roomOwner = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(this.roomOwnerUid);
        CoreManager.getCore(IUserCore.class).requestUserInfo(this.roomOwnerUid);
    }

    @Override
    public void removeRoomOwnerInfo() {
        roomOwner = null;
        roomOwnerUid = 0;
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Responses for any uid other than the stored one are ignored, so only the most recently
        // requested owner is kept.
        if (userInfo != null && userInfo.getUid() == roomOwnerUid) {
            roomOwner = userInfo;
        }
    }

    @Override
    public void changeRoomMsgFilter(boolean isRoomOwner, int status, String ticket, long uid) {
        // Without a current room there is no roomUid or tagId to send, so the call does nothing.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("ticket", ticket);
        params.put("roomUid", String.valueOf(roomInfo.getUid()));
        params.put("publicChatSwitch", String.valueOf(status));
        params.put("tagId", String.valueOf(roomInfo.getTagId()));
        // The owner posts to the room-update endpoint and anyone else to the admin one; the params
        // are the same for both.
        OkHttpManager.getInstance().doPostRequest(isRoomOwner ? UriProvider.updateRoomInfo() : UriProvider.updateByAdimin(), params,
                new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                // A success without data keeps the old room info, and the notifications below
                // still fire.
                if (result.getData() != null) {
                    AvRoomDataManager.get().mCurrentRoomInfo = result.getData();
                }
                // Closing (status 1) clears the shown messages before clients hear of it; opening
                // only sends the room update.
                if (status == 1) {
                    IMNetEaseManager.get().clearMessages();
                    notifyClients(IAVRoomCoreClient.class, IAVRoomCoreClient.METHOD_ON_PUBLIC_MSG_CLOSE);
                }
                notifyClients(IAVRoomCoreClient.class, IAVRoomCoreClient.METHOD_ON_ROOM_INFO_UPDATE);
                // The status picks one of two system notification codes, sent for the acting uid.
                IMNetEaseManager.get().systemNotificationBySdk(uid, status == 1 ? 1521 : 1522, -1);
            }
        });
    }
}
