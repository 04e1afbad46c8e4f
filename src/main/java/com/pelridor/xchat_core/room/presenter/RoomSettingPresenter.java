/*
 * Presenter for the room settings screen. Each action asks RoomSettingModel for an RxJava source,
 * applies bindUntilEvent(PresenterEvent.DESTROY) so results stop arriving once the presenter
 * reaches DESTROY, and handles a single (result, throwable) callback. Results go to the attached
 * IRoomSettingView; thrown errors become toasts or the matching fail callback. switchRoomType
 * chains two requests, openRoom followed by startSwitchRoom on success. updateRoomInfo compares
 * the submitted switch values with the shared AvRoomDataManager current room and records each
 * change in the five boolean fields. After a successful save, it sends one system notification per
 * changed switch and resets that flag.
 */
package com.pelridor.xchat_core.room.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.lorlarel.momi.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import java.util.HashMap;

public class RoomSettingPresenter extends MvpPresenter<IRoomSettingView> {
    /**
     * The only model instance, created in the constructor and used by every request.
     */
    private final RoomSettingModel model;
    /**
     * The five flags link the comparison made before the request in updateRoomInfo to its response
     * callback. A flag is set only when its key is present and differs from the current room. It
     * is cleared only after its notification is sent, so a failed save leaves it set.
     */
    boolean changeGiftEffect = false;
    boolean ridtGiftEffect = false;
    boolean undercoverState = false;
    boolean animationState = false;
    boolean floatState = false;

    public RoomSettingPresenter() {
        model = new RoomSettingModel();
    }

    /**
     * Second step of switchRoomType, which in this class is the only caller. It runs only after
     * openRoom returned room data.
     */
    @SuppressLint("CheckResult")
    private void startSwitchRoom(long roomId, int tagId, long currentUid,
                                 int marketChannelRecommend) {
        model.switchRoom(roomId, tagId,
                currentUid,
                marketChannelRecommend
        ).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    // A thrown error becomes a toast, and the success check on the result is
                    // skipped.
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                        return;
                    }
                    if (result.isSuccess()) {
                        getMvpView().onSwitchRoomSuccess();
                    } else {
                        getMvpView().showToast(result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getRoomLabelList(int tagId) {
        // A null result triggers no view call. An unsuccessful result goes to
        // onResultRequestTagAllFail with its error message, while thrown errors become toasts
        // instead.
        model.getRoomLabelList(tagId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomTypeInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                        return;
                    }
                    IRoomSettingView mvpView = getMvpView();
                    if (mvpView == null) return;
                    if (roomTypeInfoServiceResult != null) {
                        if (roomTypeInfoServiceResult.isSuccess()) {
                            mvpView.onResultRequestTagAllSuccess(roomTypeInfoServiceResult.getData());
                        } else {
                            mvpView.onResultRequestTagAllFail(roomTypeInfoServiceResult.getErrorMessage());
                        }
                    }

                });
    }

    @SuppressLint("CheckResult")
    public void getRoomTypeList() {
        model.getRoomTypeList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((listServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                        return;
                    }
                    // A null result is ignored. Failures are shown through getMessage here,
                    // whereas getRoomLabelList uses getErrorMessage.
                    if (listServiceResult != null) {
                        if (listServiceResult.isSuccess()) {
                            getMvpView().getRoomTypeTabSuccess(listServiceResult.getData());
                        } else {
                            getMvpView().showToast(listServiceResult.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void saveRoomPlayTip(String roomTipText, int tagId, long masterUid, String roomPwd) {
        // Only these three keys are sent, so the save changes the play tip without passing any of
        // the room's other fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("playInfo", roomTipText);
        params.put("tagId", String.valueOf(tagId));
        params.put("roomUid", String.valueOf(masterUid));
        model.updateRoomInfo(params)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onSaveRoomPlayTipFailView(throwable.getMessage());
                        return;
                    }
                    if (roomInfoServiceResult != null) {
                        if (roomInfoServiceResult.isSuccess()) {
                            getMvpView().onSaveRoomPlayTipSuccessView();
                        } else {
                            getMvpView().onSaveRoomPlayTipFailView(roomInfoServiceResult.getMessage());
                        }
                    } else {
                        // A null result is reported with the abnormal_data string instead of being
                        // ignored as in the listing requests.
                        getMvpView().onSaveRoomPlayTipFailView(BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void saveRoomTopic(String roomDesc, String roomNotice, int tagId, long uid) {
        // The description and notice are put in as given. HashMap accepts null values, so a null
        // here is passed on to the model.
        HashMap<String, String> params = new HashMap<>();
        params.put("tagId", String.valueOf(tagId));
        params.put("roomUid", String.valueOf(uid));
        params.put("roomDesc", roomDesc);
        params.put("roomNotice", roomNotice);
        model.updateRoomInfo(params)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().onSaveRoomTopicFailView(throwable.getMessage());
                        return;
                    }
                    if (roomInfoServiceResult != null) {
                        if (roomInfoServiceResult.isSuccess()) {
                            getMvpView().onSaveRoomTopicSuccessView();
                        } else {
                            getMvpView().onSaveRoomTopicFailView(roomInfoServiceResult.getMessage());
                        }
                    } else {
                        getMvpView().onSaveRoomTopicFailView(BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void switchRoomType(String title, String password,
                               long uid,
                               int tagId, int type) {
        // Only title, password and type go to openRoom; uid and tagId are held for the follow-up
        // startSwitchRoom call.
        model.openRoom(title, password, type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                        return;
                    }
                    if (roomInfoServiceResult != null) {
                        // Room data is required, so a successful response with no data falls
                        // through to the toast branch.
                        if (roomInfoServiceResult.isSuccess() && roomInfoServiceResult.getData() != null) {
                            RoomInfo roomInfo = roomInfoServiceResult.getData();
                            // The opened room's type fills the tagId position, and the caller's
                            // tagId fills the marketChannelRecommend position.
                            startSwitchRoom(roomInfo.getRoomId(), roomInfo.getType(),
                                    uid,
                                    tagId
                            );
                        } else {
                            getMvpView().showToast(roomInfoServiceResult.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void updateRoomInfo(HashMap<String, String> params) {
        // The current user's uid is the target of every notification sent below.
        long roomId = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Without a current room, no comparison runs and no flag is set, so the save proceeds with
        // no notifications.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // Integer.valueOf parses the submitted string, and a non-numeric value throws
            // NumberFormatException before any request is made. Example: the current room has 1,
            // and params holds "0", so the flag is set.
            if (params.containsKey("giftEffectSwitch") && AvRoomDataManager.get().mCurrentRoomInfo.getGiftEffectSwitch() != Integer.valueOf(params.get("giftEffectSwitch"))) {
                changeGiftEffect = true;
            }

            if (params.containsKey("giftCardSwitch") && AvRoomDataManager.get().mCurrentRoomInfo.getGiftCardSwitch() != Integer.valueOf(params.get("giftCardSwitch"))) {
                ridtGiftEffect = true;
            }

            if (params.containsKey("undercoverSwitch") && AvRoomDataManager.get().mCurrentRoomInfo.getUndercoverSwitch() != Integer.valueOf(params.get("undercoverSwitch"))) {
                undercoverState = true;
            }

            if (params.containsKey("animationSwitch") && AvRoomDataManager.get().mCurrentRoomInfo.getAnimationSwitch() != Integer.valueOf(params.get("animationSwitch"))) {
                animationState = true;
            }

            if (params.containsKey("floatSwitch") && AvRoomDataManager.get().mCurrentRoomInfo.getFloatSwitch() != Integer.valueOf(params.get("floatSwitch"))) {
                floatState = true;
            }
        }
        model.updateRoomInfo(params)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().updateRoomInfoFail(throwable.getMessage());
                        return;
                    }
                    if (roomInfoServiceResult != null) {
                        IRoomSettingView mvpView = getMvpView();
                        if (mvpView == null) return;
                        if (roomInfoServiceResult.isSuccess()) {
                            mvpView.updateRoomInfoSuccess(roomInfoServiceResult.getData());
                            // system notification types sent when a room switch changed (on : off)
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && changeGiftEffect) {
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (Integer.valueOf(params.get("giftEffectSwitch")) == 1) ? 155 : 156, -1);
                                changeGiftEffect = false;
                            }
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && ridtGiftEffect) {
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (Integer.valueOf(params.get("giftCardSwitch")) == 1) ? 157 : 158, -1);
                                ridtGiftEffect = false;
                            }
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && undercoverState) {
                                // "1" selects 161, and any other number selects 162.
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (Integer.valueOf(params.get("undercoverSwitch")) == 1) ? 161 : 162, -1);
                                undercoverState = false;
                            }
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && animationState) {
                                // Here "1" selects the higher code, 1512, and any other number
                                // selects 1511; floatSwitch below follows the same pattern with
                                // 1514 and 1513.
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (Integer.valueOf(params.get("animationSwitch")) == 1) ? 1512 : 1511, -1);
                                animationState = false;
                            }
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null && floatState) {
                                IMNetEaseManager.get().systemNotificationBySdk(roomId, (Integer.valueOf(params.get("floatSwitch")) == 1) ? 1514 : 1513, -1);
                                floatState = false;
                            }
                            // This empties the caller's map, and it must come after the reads
                            // above, which parse values from it. It happens only on success; a
                            // failed save leaves the map and the flags as they were.
                            params.clear();
                        } else {
                            // Failure reports the message from the result, while thrown errors
                            // above report the throwable's message.
                            mvpView.updateRoomInfoFail(roomInfoServiceResult.getMessage());
                        }
                    }
                });
    }
}
