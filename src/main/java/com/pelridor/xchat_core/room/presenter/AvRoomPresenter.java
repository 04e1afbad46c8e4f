/*
 * Drives a game room screen for an IAvRoomView. It looks up a room, enters and leaves it, sends
 * chat text, and asks the server about balance, the spending threshold and player matching. Entry
 * runs as a chain: enterRoom first leaves any other current room, joinRoom opens the room on the
 * socket, and startRtc fetches a voice key and starts the voice engine. A failure at any step
 * reports enterRoomFail or the blocked view. The current room is always read from
 * AvRoomDataManager and never stored here. Rx requests are bound to the presenter's DESTROY event,
 * and each callback that touches the view first checks that one is still attached.
 */
package com.pelridor.xchat_core.room.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.room.view.IAvRoomView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;

import callback.CallBack;

/**
 * 游戏房：查房间、进出房、余额、匹配
 */
public class AvRoomPresenter extends MvpPresenter<IAvRoomView> {

    /**
     * Sends the server requests of this presenter; socket entry, voice start and chat text go
     * through the managers instead.
     */
    private final AvRoomModel model = new AvRoomModel();

    @SuppressLint("CheckResult")
    public void requestRoomInfoFromService(String roomUid) {
        long uid;
        // roomUid arrives as text; a null or non-numeric value such as "abc" throws
        // NumberFormatException and closes the room view without any request.
        try {
            uid = Long.parseLong(roomUid);
        } catch (NumberFormatException e) {
            if (getMvpView() != null) getMvpView().showFinishRoomView();
            return;
        }
        model.getRoomInfo(uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) return;
                    // A transport error and a server error both end in requestRoomInfoFailView,
                    // each with its own message.
                    if (throwable != null) {
                        getMvpView().requestRoomInfoFailView(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        // A successful reply with no data shows the finish view instead of a room.
                        if (result.getData() == null) {
                            getMvpView().showFinishRoomView();
                        } else {
                            getMvpView().requestRoomInfoSuccessView(result.getData());
                        }
                    } else {
                        getMvpView().requestRoomInfoFailView(result.getErrorMessage());
                    }
                });
    }

    /**
     * 进房：若在其他房间先退出，再进入房间长连接与语音频道
     */
    public void enterRoom(RoomInfo roomInfo, int gameType) {
        if (roomInfo == null) {
            return;
        }
        RoomInfo current = AvRoomDataManager.get().mCurrentRoomInfo;
        // Same room id as the current room: success is reported at once, and the socket and voice
        // engine are not touched.
        if (current != null && current.getRoomId() == roomInfo.getRoomId()) {
            if (getMvpView() != null) getMvpView().enterRoomSuccess();
            return;
        }
        // Joining goes ahead whether leaving the old room succeeds or fails, so a failed exit
        // cannot block entry.
        if (current != null) {
            model.exitRoom(new CallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    joinRoom(roomInfo);
                }

                @Override
                public void onFail(int code, String error) {
                    joinRoom(roomInfo);
                }
            });
        } else {
            joinRoom(roomInfo);
        }
    }

    private void joinRoom(RoomInfo roomInfo) {
        // startRtc is reached only through this success callback, so voice is started only for a
        // room the socket accepted.
        ReUsedSocketManager.get().enterRoom(roomInfo, 0, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                startRtc(roomInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getMvpView() == null) return;
                // Codes 13003 and 100202 get the blocked-entry view; every other code is passed
                // through to enterRoomFail unchanged.
                if (errorCode == 13003 || errorCode == 100202) {
                    getMvpView().showBlackEnterRoomView();
                } else {
                    getMvpView().enterRoomFail(errorCode, errorMsg);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void startRtc(RoomInfo roomInfo) {
        // Fetches the voice key for the room id; the engine is started as the signed-in user with
        // that key.
        model.getRoomAgoraKey(roomInfo.getRoomId())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // Without a key the socket entry is undone through exitRoom, and the view gets
                    // code 414 with the transport or server message.
                    if (throwable != null || !result.isSuccess()) {
                        exitRoom();
                        if (getMvpView() != null) {
                            getMvpView().enterRoomFail(414, throwable != null ? throwable.getMessage() : result.getErrorMessage());
                        }
                        return;
                    }
                    RtcEngineManager.get().setAudioOrganization(roomInfo.getAudioChannel());
                    // Each call the engine makes on this listener is reported as enterRoomFail,
                    // with the text code parsed to an int.
                    RtcEngineManager.get().setOnLoginCompletionListener(errorCode -> {
                        if (getMvpView() != null) getMvpView().enterRoomFail(Integer.parseInt(errorCode), errorCode);
                    });
                    RtcEngineManager.get().startRtcEngine(CoreManager.getCore(IAuthCore.class).getCurrentUid(), result.getData(), roomInfo);
                    // Success is reported right after the start call, without waiting for that
                    // listener, together with the online count from roomInfo.
                    if (getMvpView() != null) {
                        getMvpView().enterRoomSuccess();
                        getMvpView().onRoomOnlineNumberSuccess(roomInfo.getOnlineNum());
                    }
                });
    }

    public void exitRoom() {
        // Read before the request, so the view receives the room that was current when leaving
        // began; both outcomes report it the same way.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        model.exitRoom(new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (getMvpView() != null) getMvpView().exitRoom(roomInfo);
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) getMvpView().exitRoom(roomInfo);
            }
        });
    }

    public void sendTextMsg(String content) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Nothing is sent outside a room, or for null or empty text.
        if (roomInfo == null || TextUtils.isEmpty(content)) {
            return;
        }
        IMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), content, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error 408 shows nothing; any other send error appears as a toast. Success needs
                // no action.
                if (getMvpView() != null && errorCode != 408) getMvpView().showToast(errorMsg);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void getPurseQuery() {
        model.getPurseQuery()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // Only the balance reaches getBalanceQuery; both kinds of error end in a
                    // toast.
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else if (result.isSuccess()) {
                        getMvpView().getBalanceQuery(result.getData());
                    } else {
                        getMvpView().showToast(result.getErrorMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void isEnoughConsumption(int gameType, long ownerUid) {
        model.isEnoughConsumption(gameType, ownerUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        // false covers a failed reply and a successful one whose data is null or
                        // false; only a transport error toasts instead.
                        getMvpView().isEnoughConsumption(result.isSuccess() && Boolean.TRUE.equals(result.getData()));
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void matchingPlayer(int gameType, long ownerUid) {
        model.matchingPlayer(gameType, ownerUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else if (!result.isSuccess()) {
                        getMvpView().showToast(result.getErrorMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void matchingCancel(int gameType, long ownerUid) {
        // The cancel result is ignored, success or failure.
        model.matchingCancel(gameType, ownerUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                });
    }

    @SuppressLint("CheckResult")
    public void exitGameMic(int gameType, long ownerUid) {
        int position = AvRoomDataManager.get().getMicPosition(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        // When getMicPosition returns Integer.MIN_VALUE no mic is released; any other position is
        // released through the SDK. The server request is sent in both cases and its result is
        // ignored.
        if (position != Integer.MIN_VALUE) {
            IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
        }
        model.exitGameMic(gameType, ownerUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                });
    }
}
