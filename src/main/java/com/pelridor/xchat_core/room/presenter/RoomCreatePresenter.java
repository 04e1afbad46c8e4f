/*
 * Presenter for the room-creation screen. Each public method sends one request through a single
 * RoomCreateModel with an OkHttpManager callback, and that callback passes the result to the
 * attached IRoomCreateView only while a view is still attached. After a successful updateRoomInfo,
 * the returned room becomes the shared current room in AvRoomDataManager. IMNetEaseManager
 * notifications are then sent, gated by the two boolean fields, and each field is reset after its
 * notification goes out.
 */
package com.pelridor.xchat_core.room.presenter;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.lorlarel.momi.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomBGListInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.RoomTypeInfo;
import com.pelridor.xchat_core.room.model.RoomCreateModel;
import com.pelridor.xchat_core.room.view.IRoomCreateView;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import java.util.List;

public class RoomCreatePresenter extends MvpPresenter<IRoomCreateView> {
    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private RoomCreateModel roomCreateModel;
    /**
     * Read and reset by the updateRoomInfo callback: while true, a successful update sends the
     * 155/156 notification and then sets it back to false.
     */
    boolean changeGiftEffect = false;
    /**
     * Same role as changeGiftEffect, but for the 157/158 notification.
     */
    boolean ridtGiftEffect = false;

    public RoomCreatePresenter() {
        roomCreateModel = new RoomCreateModel();
    }

    /**
     * money and masterUid go to the request unchanged; isClick is not sent and is handed back as
     * it was alongside the result.
     */
    public void getRoomBG(String money, String masterUid, boolean isClick) {
        roomCreateModel.getRoomBG(money, masterUid, new OkHttpManager.MyCallBack<ServiceResult<List<RoomBGListInfo>>>() {

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null && e != null) {
                    getMvpView().getRoomBgFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<RoomBGListInfo>> response) {
                // A null or unsuccessful response leads to no view call here, unlike getRoomType,
                // which reports such responses as failures.
                if (getMvpView() != null && response != null && response.isSuccess()) {
                    getMvpView().getRoomBgSuc(response.getData(), isClick);
                }
            }
        });
    }

    public void getRoomType() {
        roomCreateModel.requestTagAll(new OkHttpManager.MyCallBack<ServiceResult<List<RoomTypeInfo>>>() {

            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().getRoomTypeFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<RoomTypeInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    getMvpView().getRoomTypeSuc(response.getData());
                } else {
                    // When the response itself is null, the view receives a null message.
                    getMvpView().getRoomTypeFail(response != null ? response.getErrorMessage() : null);
                }
            }
        });
    }

    public void updateRoomInfo(String title, String roomDesc, String roomNotice, String avatar, int type, String password, int changeGiftEffect, int ridtGiftEffect) {
        // The current user's uid is used as the room id for both the update request and the
        // notifications sent afterwards.
        long roomId = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Only an empty string triggers the fallback, so a null title is sent as it is. If the
        // user is not in the cache, the empty title is sent too. Example: nick "Ann" gives "Ann"
        // followed by the de_room string.
        if ("".equals(title)) {
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomId);
            if (userInfo != null)
                title = userInfo.getNick() + BasicConfig.INSTANCE.getAppContext().getString(R.string.de_room);
        }
        // The ticket is read from the auth core at call time, not when the presenter is built.
        roomCreateModel.updateRoomInfo(title, roomDesc, roomNotice, avatar, type,
                roomId, CoreManager.getCore(IAuthCore.class).getTicket(), password, changeGiftEffect, ridtGiftEffect, new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {

                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) {
                            getMvpView().updateRoomInfoFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<RoomInfo> response) {
                        if (getMvpView() == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            getMvpView().updateRoomInfoSuccess(response.getData());
                            // The view is told first, and only then is the shared current room
                            // replaced with the returned data, which may be null.
                            AvRoomDataManager.get().mCurrentRoomInfo = response.getData();
                            // notification types: 155/156 gift effect on/off
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && RoomCreatePresenter.this.changeGiftEffect) {
                                // A changeGiftEffect argument of 1 selects 155; any other value,
                                // including 0, selects 156.
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (changeGiftEffect == 1) ? 155 : 156, -1);
                                RoomCreatePresenter.this.changeGiftEffect = false;
                            }
                            // notification types: 157/158 ride effect on/off
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && RoomCreatePresenter.this.ridtGiftEffect) {
                                // A ridtGiftEffect argument of 1 selects 157; any other value
                                // selects 158.
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (ridtGiftEffect == 1) ? 157 : 158, -1);
                                RoomCreatePresenter.this.ridtGiftEffect = false;
                            }
                        } else {
                            getMvpView().updateRoomInfoFail(response != null ? response.getErrorMessage() : null);
                        }
                    }
                });
    }
}
