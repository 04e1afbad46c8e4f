/*
 * Presenter behind a voice-room screen: it enters and leaves rooms, loads room data, manages mic
 * seats, sends public-screen messages and changes room settings. Entering runs in a fixed chain:
 * enterRoom leaves any other room first, enterAgoraRoom joins through the reused socket,
 * initRtcEngine and initAgora then fetch a key and start the RTC engine, and only then is
 * enterRoomSuccess reported. Failures along that chain become a Throwable whose message is a code
 * string, which dealEnterRoomError maps to a view callback and, for some codes, an exitRoom call.
 * Room, seat and manager state lives in the AvRoomDataManager singleton, which many methods read
 * and overwrite. Most requests are bound to the presenter's DESTROY event and drop their result
 * when no view is attached.
 */
package com.pelridor.xchat_core.room.presenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.util.Entry;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomModel;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.pelridor.xchat_core.room.view.IAvRoomView2;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.pelridor.xchat_framework.util.util.NetworkUtils;
import com.pelridor.xchat_framework.util.AppLogger;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.util.ListUtils;
import io.reactivex.rxjava3.functions.Consumer;

public class AvRoomPresenter2 extends MvpPresenter<IAvRoomView2> {
    /**
     * Used as a case label in dealEnterRoomError. A Throwable carrying this message gets the
     * network-unavailable text and also triggers exitRoom.
     */
    public static final String GET_ROOM_FROM_IMNET_ERROR = "-1101";

    /**
     * In-flight guard for unLockMicroPhone. It works like the lock guard described there: false
     * while a request is pending, and reset to true by any response.
     */
    private boolean mIsUnLockMicPosResultSuccess = true;
    private boolean mIsLockMicPosResultSuccess = true;
    /**
     * Serves every room request in this class except updateRoomSetting, which goes through
     * roomSettingModel.
     */
    private RoomModel avRoomModel2 = new RoomModel();
    private RoomSettingModel roomSettingModel = new RoomSettingModel();
    /**
     * 根据key和json，将需要数据添加到麦位信息中
     */
    private void addInfoToMicInList(Entry<String, String> en, JsonParser gson) {
        // The entry value must be a JSON object. Each of its fields is copied as a string, so
        // every field value has to be a JSON primitive for Gson's getAsString to succeed. The copy
        // is stored in the mic-in list under the entry key.
        JsonObject jsonObject = gson.parse(en.value).getAsJsonObject();
        Set<String> setKeyStr = jsonObject.keySet();
        JsonWrapper jsonWrapper = new JsonWrapper();
        for (String strKey : setKeyStr) {
            jsonWrapper.put(strKey, jsonObject.get(strKey).getAsString());
        }
        AvRoomDataManager.get().addMicInListInfo(en.key, jsonWrapper);
    }

    /**
     * Leaves the room first, then passes the raw text to enterRoomFail without any code mapping.
     * The Throwable overload further down is the one that maps codes.
     */
    private void dealEnterRoomError(String error) {
        exitRoom();
        if (getMvpView() != null) {
            getMvpView().enterRoomFail(error);
        }
    }

    /**
     * 初始化声网
     */
    @SuppressLint("CheckResult")
    private void initAgora(final RoomInfo roomInfo) {
        AppLogger.info("房间日志 ---> IM", "初始化声网");
        // With no network the request is never sent and "414" is reported, which ends in
        // enterRoomFail("414:参数错误") without exitRoom. The key request that follows uses the room
        // id held in AvRoomDataManager, not the roomInfo argument, so both are expected to
        // describe the same room.
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.INSTANCE.getAppContext())) {
            this.dealEnterRoomError(new Throwable("414"));
            return;
        }
        //获取声网ID
        avRoomModel2.getRoomAgoraKey(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // A detached view drops the result entirely, so no error handling runs either.
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        dealEnterRoomError(new Throwable("414"));
                        return;
                    }
                    if (!result.isSuccess()) {
                        dealEnterRoomError(new Throwable("414"));//receive appKey failed
                    } else {
                        String agoraKey = result.getData();
                        if (roomInfo != null) {
                            // An audio channel of 0 counts as invalid. It produces "100001100",
                            // which dealEnterRoomError reports as an init failure before it leaves
                            // the room.
                            if (roomInfo.getAudioChannel() == 0) {
                                dealEnterRoomError(new Throwable("100001100"));
                                return;
                            }
                            // The audio organization and the completion listener are set before
                            // startRtcEngine. Any error the engine reports therefore goes through
                            // the same enter-room error mapping. Success is reported to the view
                            // as soon as startRtcEngine returns, not after a confirmation from the
                            // engine.
                            RtcEngineManager.get().setAudioOrganization(roomInfo.getAudioChannel());
                            RtcEngineManager.get().setOnLoginCompletionListener(errorCode -> dealEnterRoomError(errorCode));
                            RtcEngineManager.get().startRtcEngine(CoreManager.getCore(IAuthCore.class).getCurrentUid(), agoraKey, roomInfo);
                            //房间初始化完成
                            getMvpView().enterRoomSuccess();
                            RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        } else {
                            dealEnterRoomError(new Throwable("414"));
                        }
                    }
                });
    }

    /**
     * 动态初始化声网SDK
     */
    private void initRtcEngine() {
        // Reads the current room from the manager at call time rather than taking it as an
        // argument. A null room stops the chain with "414".
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo != null) {
            AppLogger.info("房间日志 ---> IM", "声网appid动态获取");
            initAgora(mCurrentRoomInfo);
        }else{
            dealEnterRoomError(new Throwable("414"));
        }
    }

    /**
     * 对设置好静音的帐号，取消静音
     */
    @SuppressLint("CheckResult")
    public void closeMicroPhone(int micPosition) {
        // Without a current room nothing is sent. Otherwise the room info's uid is passed along
        // with the seat position.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }

        // The response is ignored, so the view learns nothing about errors or failed results from
        // this call.
        avRoomModel2.closeMicroPhone(micPosition, currentRoomInfo.getUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomQueueInfoServiceResult, throwable) -> {
                });
    }

    /**
     * 进入统一房间
     */
    public void enterAgoraRoom(final RoomInfo roomInfo, int durUid) {
        AppLogger.info("房间日志 ---> IM", "进入房间(Socket路由进房)");
        // The socket join is the first step of entering. An int error code is turned into a string
        // Throwable so dealEnterRoomError can switch on it; for example, 13003 becomes "13003" and
        // leads to showBlackEnterRoomTips.
        ReUsedSocketManager.get().enterRoom(roomInfo, durUid, new IMProCallBack() {
            @Override
            public void onError(int errorCode, String info) {
                dealEnterRoomError(new Throwable("" + errorCode));
            }

            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                AppLogger.info("房间日志 ---> IM", "进房成功(Socket路由进房)");
                if (roomInfo != null) {
                    String.valueOf(roomInfo.getUid());
                    CoreManager.getCore(IGiftCore.class);
                } else {
                    CoreManager.getCore(IGiftCore.class);
                }
                // RTC setup starts only after the socket join succeeds, so an RTC failure is never
                // reported for a room that was not joined.
                initRtcEngine();
            }
        });
    }

    /**
     * 进房，若当前处于其他房间则先退房
     *
     * @param roomInfo    房间信息
     */
    public void enterRoom(final RoomInfo roomInfo, int durUid) {
        AppLogger.info("房间日志 ---> IM", "首先，判断现在是否处于其他房间(如果处于，需要先退房)");
        // Only the manager's current room decides whether a leave is needed first. When both
        // getRoomId values compare equal, the method returns at once without any callback to the
        // view. roomInfo must be non-null in this branch.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo != null) {
            AppLogger.info("房间日志 ---> IM", "其他房间切换过来的，先退房");
            if (mCurrentRoomInfo.getRoomId() == roomInfo.getRoomId()) {
                return;
            }
            // The new room is entered only after the old one is left. If leaving fails, the view
            // gets exitRoomFail and no join is attempted.
            avRoomModel2.exitRoom(new callback.ResultCallback<String>() {
                @Override
                public void onFail(int code, String worry) {
                    AppLogger.info("房间日志 ---> IM", "退房失败");
                    if (getMvpView() != null) {
                        getMvpView().exitRoomFail();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    AppLogger.info("房间日志 ---> IM", "退房成功");
                    enterAgoraRoom(roomInfo, durUid);
                }
            });
        } else {
            enterAgoraRoom(roomInfo, durUid);
        }

    }

    /**
     * 退出当前房间
     */
    public void exitRoom() {
        AppLogger.error("退房 --> exitRoom()");
        // Also called from both dealEnterRoomError overloads, so a failed entry can end with
        // exitRoomSuccess or exitRoomFail reaching the view as well.
        avRoomModel2.exitRoom(new callback.ResultCallback<String>() {
            @Override
            public void onFail(int code, String worry) {
                if (getMvpView() != null) {
                    getMvpView().exitRoomFail();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getMvpView() != null) {
                    // The room info is read when the callback runs, so it reflects whatever the
                    // model's exit left in the manager.
                    getMvpView().exitRoomSuccess(AvRoomDataManager.get().mCurrentRoomInfo);
                }
            }
        });
    }

    /**
     * 获取聊天需要动态显示的 表情
     */
    @SuppressLint("CheckResult")
    public void getActionDialog(int roomId) {
        // Same result pattern as the other view requests here. A thrown error shows its message, a
        // non-success result shows getErrorMessage, and only a success hands its data to the view.
        avRoomModel2.getActionDialog(roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((responseListServiceResult, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (responseListServiceResult.isSuccess()) {
                            getMvpView().onGetActionDialog(responseListServiceResult.getData());
                        } else {
                            getMvpView().showToast(responseListServiceResult.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * 获取IM 登录成功时 需要显示的表情
     */
    @SuppressLint("CheckResult")
    public void getIMMessageSend1011(long roomId) {
        // The data is never used. Only a thrown error produces a toast, and a non-success result
        // passes silently.
        avRoomModel2.getIMMessageSend1011(roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((responseListServiceResult, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getRoomInfo(long roomId) {
        AppLogger.info("房间日志 ---> IM", "进房前--查询房间信息");
        // The room found here goes to the view only; it is not stored in AvRoomDataManager. A
        // non-success result reports getErrorMessage through getRoomInfoFail.
        avRoomModel2.getRoomInfo(roomId).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().getRoomInfoFail(throwable.getMessage());
                    } else {
                        if (roomInfoServiceResult.isSuccess()) {
                            getMvpView().getRoomInfoSuccess(roomInfoServiceResult.getData());
                        } else {
                            getMvpView().getRoomInfoFail(roomInfoServiceResult.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * 获取管理员列表
     */
    @SuppressLint("CheckResult")
    public void getRoomManagerMember() {
        avRoomModel2.fetchRoomManagers()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((responseListServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        // The manager list is replaced only by a successful, non-empty result. An
                        // empty list or a failed result leaves the previous list in place.
                        if (responseListServiceResult.isSuccess()
                                && !ListUtils.isEmpty(responseListServiceResult.getData())) {
                            AvRoomDataManager.get().mRoomManagerList = responseListServiceResult.getData();
                        }
                    }
                });
    }

    /**
     * 获取麦位信息
     *
     * @param selfInfo 传本人队列信息，如果为空，本人不是在麦上
     */
    @SuppressLint("CheckResult")
    public void getRoomMicInfo(final RoomQueueInfo selfInfo) {
        // Without a current room nothing is requested and the view is not refreshed.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo != null) {
            // The seat query waits one second and then delivers on the main thread. Unlike the
            // other requests, this chain is not bound to the DESTROY event, so the view is
            // null-checked only before updateMicro.
            avRoomModel2.queryRoomMicInfo(String.valueOf(mCurrentRoomInfo.getRoomId())).delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(entries -> {
                // Stays true unless the server's entry for this user's old seat names a different
                // uid. It decides which of the two self-check branches after the loop can run.
                boolean isLocalInMicListProcessed = true;
                if (!ListUtils.isEmpty(entries)) {
                    JsonParser gson = new JsonParser();
                    // The mic-in list is cleared and rebuilt only when the query returned entries.
                    // The empty branch below leaves it untouched.
                    AvRoomDataManager.get().mMicInListMap.clear();
                    // -100 serves as a position when this user has no seat. Its string "-100" has
                    // four characters, so it can never equal a key that reaches the seat
                    // comparison, since those keys have at most two.
                    int oldMicPosition = -100;
                    if (selfInfo != null && selfInfo.mRoomMicInfo != null) {
                        oldMicPosition = selfInfo.mRoomMicInfo.getPosition();
                    }

                    for (Entry<String, String> en : entries) {
                        AppLogger.info("麦位信息","key:"+en.key+"   content:"+en.value);
                        // Keys longer than two characters belong to the mic-in list. Shorter keys
                        // are seat positions, for example "3" for seat 3, and fall through to the
                        // seat handling.
                        if (en.key != null && en.key.length() > 2) {
                            addInfoToMicInList(en, gson);
                            continue;
                        }
                        //由于该处目前就在麦上，校验服务器是否还认为本人在麦上
                        if(((""+oldMicPosition).equals(en.key))&&!( (""+selfInfo.mChatRoomMember.getAccount()).equals( JsonWrapper.parse(en.value).getString("uid"))  )){
                            isLocalInMicListProcessed=false;
                        }
                        // The seat object already in mMicQueueMemberMap is updated in place. Keys
                        // with no seat there are skipped, and seats that are missing from the
                        // entries keep their previous member.
                        RoomQueueInfo oldQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(en.key));
                        if (oldQueueInfo != null) {
                            IMChatRoomMember member = null;
                            // The member is built from only five known fields. The uid is read as
                            // an int and turned back into a string, for example 12345 becomes
                            // "12345". A field that is missing leaves that property unset.
                            JsonObject jsonObject = gson.parse(en.value).getAsJsonObject();
                            if (jsonObject != null) {
                                member = new IMChatRoomMember();
                                if (jsonObject.has("uid")) {
                                    member.setAccount(String.valueOf(jsonObject.get("uid").getAsInt()));
                                }
                                if (jsonObject.has("nick")) {
                                    member.setNick(jsonObject.get("nick").getAsString());
                                }
                                if (jsonObject.has("avatar")) {
                                    member.setAvatar(jsonObject.get("avatar").getAsString());
                                }
                                if (jsonObject.has("gender")) {
                                    member.setGender(jsonObject.get("gender").getAsInt());
                                }
                                if (jsonObject.has("headwear_url")) {
                                    member.setHeadwear_url(jsonObject.get("headwear_url").getAsString());
                                }
                                // The seat's member is replaced even when none of the five fields
                                // were present.
                                oldQueueInfo.mChatRoomMember = member;
                            }
                            AppLogger.debug("房间日志--添加麦位信息");
                            AvRoomDataManager.get().addRoomQueueInfo(en.key, oldQueueInfo);
                        }
                    }
                } else {
                    // An empty or null result clears the seat members through resetMicMembers.
                    AvRoomDataManager.get().resetMicMembers();
                }
                if (getMvpView() != null) {
                    // The view is refreshed from the rebuilt seat maps before the self-check below
                    // can alter this user's seat again.
                    getMvpView().updateMicro();
                }

                //根据之前是否在麦上和是否更新了服务器端的麦信息列表，来判断是否直接掉麦并从服务器端刷新麦列表
                if (null != selfInfo && selfInfo.mChatRoomMember != null&&selfInfo.mRoomMicInfo!=null) {
                    RoomQueueInfo roomQueueMemberInfoByMicPosition = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(selfInfo.mRoomMicInfo.getPosition());
                    String account = selfInfo.mChatRoomMember.getAccount();
                    //由于该处目前就在麦上，校验服务器是否还认为本人在麦上
                    if (isLocalInMicListProcessed && roomQueueMemberInfoByMicPosition != null && (roomQueueMemberInfoByMicPosition.mChatRoomMember == null
                            || Objects.equals(account, roomQueueMemberInfoByMicPosition.mChatRoomMember.getAccount()))) {
                        roomQueueMemberInfoByMicPosition.mChatRoomMember = null;
                        //防止重入
                        AvRoomDataManager.get().mIsNeedOpenMic = false;
                        this.upMicPhone(selfInfo.mRoomMicInfo.getPosition(), account, true);
                    }
                    // The server gave the seat to someone else. When isOwner(account) holds, the
                    // RTC role drops to audience instead of retrying the seat.
                    if (!isLocalInMicListProcessed && AvRoomDataManager.get().isOwner(account)) {
                        //跳转观众，并且保持原状态,防止重入
                        RtcEngineManager.get().setRoleAudience();
                        AvRoomDataManager.get().mIsNeedOpenMic = false;
                    }
                }
                AppLogger.error("断网重连获取队列信息成功...."+entries);
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    AppLogger.error("断网重连获取队列信息失败....");
                }
            });
        }
    }

    /**
     * 房间播放列表
     */
    @SuppressLint("CheckResult")
    public void getRoomVideoPlayList(long roomId) {
        // A thrown error shows its message, a non-success result shows getMessage, and a success
        // hands its data to getRoomVideoPlayList.
        avRoomModel2.getRoomVideoPlayList(roomId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((responseListServiceResult, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (responseListServiceResult.isSuccess()) {
                            getMvpView().getRoomVideoPlayList(responseListServiceResult.getData());
                        } else {
                            getMvpView().showToast(responseListServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取点击礼物是否有弹幕效果开关
     */
    @SuppressLint("CheckResult")
    public void getTapSwitch() {
        // A successful result with null data does nothing. Otherwise only the giftDrawEnable flag
        // is passed to the view.
        avRoomModel2.getTapSwitch().compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(((giftDrawableInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (giftDrawableInfoServiceResult.isSuccess()) {
                            if (giftDrawableInfoServiceResult.getData() != null) {
                                getMvpView().onRoomTapSwitch(giftDrawableInfoServiceResult.getData().getGiftDrawEnable());
                            }
                        } else {
                            getMvpView().showToast(giftDrawableInfoServiceResult.getMessage());
                        }
                    }
                }));
    }

    /**
     * 邀请上麦
     *
     * @param micPosition mic position
     * @param account     account
     */
    public void inviteMicroPhone(long account, int micPosition) {
        // An account that is already on a mic is ignored. When isOwner(account) holds, the account
        // goes straight to the seat with the mic open; any other account gets an invite through
        // the IM SDK.
        if (AvRoomDataManager.get().isOnMic(account)) {
            return;
        }
        if (AvRoomDataManager.get().isOwner(account)) {
            this.upMicPhone(micPosition, String.valueOf(account), true);
        } else {
            IMNetEaseManager.get().inviteMicroPhoneBySdk(account, micPosition);
        }
    }

    /**
     * 锁定麦
     *
     * @param micPositon the mic postion will be lock
     */
    @SuppressLint("CheckResult")
    public void lockMicroPhone(int micPositon, long accountId) {
        // In-flight guard: while false, further lock requests are dropped. Any response sets it
        // back to true, whether the call errored, failed or succeeded.
        if (!mIsLockMicPosResultSuccess) {
            return;
        }
        // The room check comes before the guard is set, so returning early here leaves the guard
        // untouched.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        mIsLockMicPosResultSuccess = false;
        // The room info's uid is sent as the string argument with the seat position.
        String uid = String.valueOf(currentRoomInfo.getUid());
        avRoomModel2.lockMicroPhone(micPositon, uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // The guard is released before the view check, so a detached view does not
                    // block later lock requests. If DESTROY disposes the request first, this
                    // callback never runs.
                    mIsLockMicPosResultSuccess = true;
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        mIsLockMicPosResultSuccess = true;
                    } else {
                        if (result.isSuccess()) {
                            mIsLockMicPosResultSuccess = true;
                        } else {
                            mIsLockMicPosResultSuccess = true;
                        }
                    }
                });
    }

    /**
     * 开启静音
     */
    @SuppressLint("CheckResult")
    public void openMicroPhone(int micPosition) {
        // Mirrors closeMicroPhone: it needs a current room, sends the room info's uid, and ignores
        // the response.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }

        avRoomModel2.openMicroPhone(micPosition, currentRoomInfo.getUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomQueueInfoServiceResult, throwable) -> {

                });
    }

    /**
     * 播放视频，获取视频信息
     */
    @SuppressLint("CheckResult")
    public void playVideoInfo(long videoId) {
        // A success hands the video info to the view; a thrown error or a non-success result shows
        // a toast.
        avRoomModel2.playVideoInfo(videoId).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((videoInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (videoInfoServiceResult.isSuccess()) {
                            getMvpView().getPlayVideoInfo(videoInfoServiceResult.getData());
                        } else {
                            getMvpView().showToast(videoInfoServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 播放视频进度同步
     */
    @SuppressLint("CheckResult")
    public void playVideoSchedule(long videoId, int playSchedule, int play, long time) {
        // Only problems reach the view. A successful sync produces no callback.
        avRoomModel2.playVideoSchedule(videoId, playSchedule, play, time).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((stringServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (!stringServiceResult.isSuccess()) {
                            getMvpView().showToast(stringServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 播放图片,放置一张图片到画面
     */
    @SuppressLint("CheckResult")
    public void putRoomScreen(String picUrl, long time) {
        // On success the URL that was sent is handed back to the view, since the response data is
        // not used.
        avRoomModel2.putRoomScreen(picUrl, time).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((stringServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (stringServiceResult.isSuccess()) {
                            getMvpView().imagePutScreenSuccess(picUrl);
                        } else {
                            getMvpView().showToast(stringServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 移除播放列表更多视频
     */
    @SuppressLint("CheckResult")
    public void removePlayListVideo(long videoId, int code, int reason) {
        // reason is never sent to the server. It is only handed back to the view together with
        // code on success.
        avRoomModel2.removePlayListVideo(videoId, code).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((stringServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (stringServiceResult.isSuccess()) {
                            getMvpView().removePlayListVideoSuccess(reason, code);
                        } else {
                            getMvpView().showToast(stringServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 选择
     */
    @SuppressLint("CheckResult")
    public void selectHongBaoInfo(long type, int targetUid) {
        // A success hands the fetched info to the view; any failure shows a toast.
        avRoomModel2.selectHongBaoInfo(type, targetUid).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((hongBaoInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (hongBaoInfoServiceResult.isSuccess()) {
                            getMvpView().selectHongBaoInfo(hongBaoInfoServiceResult.getData());
                        } else {
                            getMvpView().showToast(hongBaoInfoServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 发红包
     */
    @SuppressLint("CheckResult")
    public void sendHongBao(int type, String num, int goldCount, long targetUid) {
        // A success calls sendHongBaoSuccess with no data; any failure shows a toast.
        avRoomModel2.sendHongBao(type, num, goldCount, targetUid).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((stringServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (stringServiceResult.isSuccess()) {
                            getMvpView().sendHongBaoSuccess();
                        } else {
                            getMvpView().showToast(stringServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 公屏图片消息，仅限房间内所有人可见
     *
     * @param content msg content
     */
    public void sendImageMsg(String url, String content) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Both url and content must be non-empty and a room must be current, otherwise nothing is
        // sent.
        if (roomInfo == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(content)) {
            return;
        }

        IMNetEaseManager.get().sendImageMsg(roomInfo.getRoomId(), url,content, new IMProCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getMvpView() != null) {
                    // Error code 408 is left out of the toast; every other code shows errorMsg
                    // while a view is attached.
                    if (errorCode != 408) {
                        getMvpView().showToast(errorMsg);
                    }
                }
            }
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                // Even a success report can carry a nonzero errno. That case shows "errno :
                // errmsg" through the global ToastUtil, so it appears even when no view is
                // attached.
                if (imReportBean != null && imReportBean.getReportData() != null) {
                    if(imReportBean.getReportData().errno != 0) {
                        ToastUtil.show(imReportBean.getReportData().errno + " : " + imReportBean.getReportData().errmsg);
                    }
                }
            }
        });
    }

    /**
     * 公屏文字聊天，仅限房间内所有人可见
     *
     * @param content msg content
     */
    public void sendMsgTxt(String content) {
        // Same flow as sendImageMsg, for text only. Empty content or no current room sends
        // nothing, 408 errors are not shown, and a nonzero errno in a success report is toasted.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || TextUtils.isEmpty(content)) {
            return;
        }
        IMNetEaseManager.get().sendTextMsg(roomInfo.getRoomId(), content, new IMProCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getMvpView() != null) {
                    if (errorCode != 408) {
                        getMvpView().showToast(errorMsg);
                    }
                }
            }
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                if (imReportBean != null && imReportBean.getReportData() != null) {
                    if(imReportBean.getReportData().errno != 0) {
                        ToastUtil.show(imReportBean.getReportData().errno + " : " + imReportBean.getReportData().errmsg);
                    }
                }
            }
        });
    }

    /**
     * 取消锁定麦
     *
     * @param micPositon the mic postion will be unlock
     */
    @SuppressLint("CheckResult")
    public void unLockMicroPhone(int micPositon) {
        // The guard is checked first, then the room, then the permission. The guard is set only
        // after all three pass.
        if (!mIsUnLockMicPosResultSuccess) {
            return;
        }
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        String uid = String.valueOf(currentRoomInfo.getUid());
        // Unlike lockMicroPhone, unlocking also requires isRoomAdmin() or isRoomOwner with the
        // room info's uid.
        if (!AvRoomDataManager.get().isRoomAdmin() && !AvRoomDataManager.get().isRoomOwner(uid)) {
            return;
        }
        mIsUnLockMicPosResultSuccess = false;
        avRoomModel2.unLockMicroPhone(micPositon, uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    // As with locking, the guard is released before the view check, so every
                    // delivered response frees it.
                    mIsUnLockMicPosResultSuccess = true;
                    if (getMvpView() == null) return;
                    if (throwable != null) {
                        mIsUnLockMicPosResultSuccess = true;
                    } else {
                        if (result.isSuccess()) {
                            mIsUnLockMicPosResultSuccess = true;
                        } else {
                            mIsUnLockMicPosResultSuccess = true;
                        }
                    }
                });
    }

    /**
     * 上麦
     *
     * @param micPosition mic position
     */
    public void upMicPhone(int micPosition, final String account, boolean isOpenMic) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }
        // The room id is sent as a string. Success and failure are only logged, apart from the
        // refresh below.
        avRoomModel2.upMicroPhone(micPosition, account, String.valueOf(currentRoomInfo.getRoomId()), isOpenMic, new callback.ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only position -1 refreshes the view here. Other positions get no view callback
                // from this method.
                if (micPosition == -1) {
                    if (getMvpView() != null) {
                        getMvpView().updateMicro();
                    }
                }
                AppLogger.infoFormat("用户%1$s上麦成功：%2$s", account + " " + data);
            }

            @Override
            public void onFail(int code, String error) {
                AppLogger.infoFormat("用户%1$s上麦失败：%2$s----" , account + " " + error);
            }
        });

    }

    /**
     * 上锁码
     *
     * @param password 输入的密码
     */
    @SuppressLint("CheckResult")
    public void upPassword(String password) {
        avRoomModel2.updatePassword(password)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((roomInfoServiceResult, throwable) -> {
                    if (getMvpView() == null) {
                        return;
                    }
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        if (roomInfoServiceResult.isSuccess()) {
                            // The lock message is sent before the room info is replaced. When the
                            // reply carries no data, the old room info stays current.
                            IMNetEaseManager.get().sendLockMsg(159);
                            if (roomInfoServiceResult.getData() != null) {
                                AvRoomDataManager.get().mCurrentRoomInfo = roomInfoServiceResult.getData();
                            }
                        } else {
                            getMvpView().showToast(roomInfoServiceResult.getMessage());
                        }
                    }
                });
    }

    /**
     * 房间相关设置
     *
     * @param param room set params
     */
    @SuppressLint("CheckResult")
    public void updateRoomSetting(final int type, HashMap<String, String> param) {
        // The current user's uid is read before the request and is used as the sender of the
        // notification after it.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        // param goes to the server unchanged. It must also contain the switch key that matches
        // type, because Integer.valueOf is called on that key's value after a success.
        roomSettingModel.updateRoomInfo(param)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null) return;
                    if (result != null) {
                        if (result.isSuccess()) {
                            // The current room info is replaced only when the reply carries data.
                            if (result.getData() != null) {
                                AvRoomDataManager.get().mCurrentRoomInfo = result.getData();
                            }
                            // type picks which switch key to read, and a value of 1 picks the
                            // first of two notification codes. For example, type 2 with
                            // giftEffectSwitch "1" sends 155, and "0" sends 156. Any type outside
                            // 1 to 5 sends nothing.
                            if (type == 1) {
                                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                    IMNetEaseManager.get().systemNotificationBySdk(uid, Integer.valueOf(param.get("giftCardSwitch")) == 1 ? 157 : 158, -1);
                                }
                            } else if (type == 2) {
                                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                    IMNetEaseManager.get().systemNotificationBySdk(uid, Integer.valueOf(param.get("giftEffectSwitch")) == 1 ? 155 : 156, -1);
                                }
                            } else if (type == 3) {
                                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                    IMNetEaseManager.get().systemNotificationBySdk(uid, Integer.valueOf(param.get("undercoverSwitch")) == 1 ? 161 : 162, -1);
                                }
                            } else if (type == 4) {
                                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                    IMNetEaseManager.get().systemNotificationBySdk(uid, Integer.valueOf(param.get("animationSwitch")) == 1 ? 1512 : 1511, -1);
                                }
                            } else if (type == 5) {
                                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                    IMNetEaseManager.get().systemNotificationBySdk(uid, Integer.valueOf(param.get("floatSwitch")) == 1 ? 1514 : 1513, -1);
                                }
                            }
                        } else {
                            getMvpView().showToast(result.getMessage());
                        }
                    }
                    // The result and the error are checked separately, so a thrown error is
                    // reported even though the result branch above is skipped.
                    if (throwable != null) {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    private void dealEnterRoomError(Throwable error) {
        error.printStackTrace();
        AppLogger.info("房间日志 ---> IM", "dealEnterRoomError ---> Throwable = " + error.getMessage());
        // Switching on a String requires a non-null message, because a null one throws
        // NullPointerException. Every caller in this class builds the Throwable from a code
        // string.
        switch (error.getMessage()) {
            case "100101":
            case "100100":
            case "100200":
            case "100201":
            {
                // The four codes share one text. For example, "100200" becomes "100200:" followed
                // by the network_error string resource.
                String networkError = BasicConfig.INSTANCE.getAppContext().getString(com.lorlarel.momi.R.string.network_error);
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage() + ":" + networkError);
                }
            }
            // exitRoom sits outside the view check, so the room is left even when no view is
            // attached.
            exitRoom();
            break;
            case "100001100": {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail("初始化失败，errorCode : 100001100");
                }
            }
            // The init-failure case also leaves the room, whether or not a view is attached.
            exitRoom();
            break;
            case "100202":
            case "13003": {
                if (getMvpView() != null) {
                    // These codes show the dedicated tips dialog instead of a failure message, and
                    // the room is not left.
                    getMvpView().showBlackEnterRoomTips();
                }
            }
            break;
            case "100203":
            case "13002":
            // The bare code is shown, and the room is not left.
            case "404": {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage());
                }
            }
            break;

            // "414" is also the code used for local failures in initAgora and initRtcEngine: no
            // network, a failed key request, or a missing room. All of them end here with the
            // parameter-error text.
            case "414": {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage() + ":参数错误");
                }
            }
            break;
            case "403": {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage() + ":无权限");
                }
            }
            break;
            case "13001": {
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage() + ":IM主连接状态异常");
                }
            }
            break;

            // Along with the two cases above, this is the only case that also leaves the room.
            case GET_ROOM_FROM_IMNET_ERROR:
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage() + ":" + BasicConfig.INSTANCE.getAppContext().getString(com.lorlarel.momi.R.string.network_is_not_available));
                }
                exitRoom();
                break;

            // "500" is logged above and then ignored: the view gets no callback and the room is
            // not left.
            case "500": {
            }
            break;

            // Any other code, including those from the RTC completion listener, is shown with the
            // generic network_error text, and the room is not left.
            default: {
                String networkError = BasicConfig.INSTANCE.getAppContext().getString(com.lorlarel.momi.R.string.network_error);
                if (getMvpView() != null) {
                    getMvpView().enterRoomFail(error.getMessage() + ":" + networkError);
                }
            }
            break;
        }
    }
}
