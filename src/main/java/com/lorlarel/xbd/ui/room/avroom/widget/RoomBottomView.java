/*
 * A bottom toolbar for a voice room. It inflates its buttons and sends every tap through one click
 * listener that switches on the view id. The audio and mic buttons read and write mute flags on
 * the RtcEngineManager singleton and keep copies in audioOpen and micOpen. The gift, emoji,
 * private-message and more buttons open dialogs built from the current room held by
 * AvRoomDataManager. The host supplies a FragmentManager, an icon listener and a function listener
 * through the public setters, and the more button shows nothing until the function listener is
 * set.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.logging.AppLog;
import app.room2.RoomMsgDialog;
import app.ui.presenter.ThrottledClickListener;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.avroom.widget.dialog.RoomFunctionDialog;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;

import garranor.FaceDialog;

import java.util.ArrayList;
import java.util.List;

public class RoomBottomView extends ConstraintLayout {
    private ImageView sendView;
    private ImageView micBtn;
    private ImageView audioBtn;
    private ImageView giftBtn;
    private ImageView iconBtn;
    private ImageView privateMsgBtn;
    private ImageView moreBtn;
    /**
     * audioOpen holds the engine's remote-mute flag and micOpen holds its local mute flag, so a
     * true micOpen means the microphone is muted and shows the mic_close image.
     */
    private boolean audioOpen;
    private boolean micOpen;

    private OnClickIconListener iconListener;
    /**
     * Created on the first tap of the more button and reused after that, unlike the face and
     * message dialogs, which are rebuilt on every tap.
     */
    private RoomFunctionDialog functionDialog;
    private RoomFunctionDialog.OnFunctionSelectedListener functionListener;
    private GiftDialog giftDialog;
    private FaceDialog faceDialog;
    private RoomMsgDialog msgDialog;
    /**
     * Used to show the face and private-message dialogs, so setFragmentManager has to be called
     * before those buttons are tapped.
     */
    private FragmentManager fragmentManager;

    /**
     * The steps run in this order because binding clicks and refreshing status both use the button
     * fields that initViews looks up from the inflated layout.
     */
    public RoomBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindClickListeners();
        refreshStatus();

    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_room_bottomview, this);
        sendView = findViewById(R.id.iv_send_view);
        audioBtn = findViewById(R.id.iv_open_audio);
        micBtn = findViewById(R.id.iv_open_mic);
        giftBtn = findViewById(R.id.iv_gift_dialog);
        iconBtn = findViewById(R.id.iv_icon_dialog);
        privateMsgBtn = findViewById(R.id.iv_private_msg);
        moreBtn = findViewById(R.id.iv_more);
    }

    /**
     * Icons are synced only when an engine instance exists, and mic visibility changes only when a
     * room is loaded; otherwise the layout defaults stay.
     */
    private void refreshStatus() {

        if (RtcEngineManager.get() != null) {
            updateAudioIcon();
            updateMicIcon();
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // Only the room owner sees the mic button; hiding it with INVISIBLE keeps its space,
            // so the other buttons do not shift.
            if (AvRoomDataManager.get().isRoomOwner()) {
                setMicVisible(true);
            } else {
                setMicVisible(false);
            }
        }
    }

    private void updateAudioIcon() {
        audioOpen = RtcEngineManager.get().isRemoteMute();
        audioBtn.setImageResource(audioOpen ? R.mipmap.voice_open : R.mipmap.voice_close);
    }

    /**
     * The engine's mute flag drives the icon: when isMute returns true, micOpen becomes true and
     * the button shows mic_close.
     */
    private void updateMicIcon() {
        micOpen = RtcEngineManager.get().isMute();
        micBtn.setImageResource(micOpen ? R.mipmap.mic_close : R.mipmap.mic_open);
        AppLog.debug("房间日志 ---> IM", "麦克风图标1 isAudioOpen =" + audioOpen);
    }

    /**
     * Assigned in a field initializer, which runs before the constructor body, so it already
     * exists when bindClickListeners attaches it to all seven buttons.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            switch (v.getId()) {
                case R.id.iv_send_view:
                    // Tapping the send view passes false to the host's icon listener, and nothing
                    // happens if no listener is set.
                    if (iconListener != null) {
                        iconListener.onIconClick(false);
                    }
                    break;
                case R.id.iv_open_audio:
                    toggleRemoteMute();
                    break;

                case R.id.iv_open_mic:
                    // Toggles from the cached flag: if micOpen is false (not muted),
                    // setMicOn(true) mutes the engine and swaps the image to mic_close.
                    setMicOn(!micOpen);
                    break;
                case R.id.iv_gift_dialog:
                    showGiftDialog();
                    break;

                case R.id.iv_icon_dialog:
                    showFaceDialog();
                    break;

                case R.id.iv_private_msg:
                    showPrivateMsg();
                    break;

                case R.id.iv_more:
                    showMoreDialog();
                    break;



            }
        }
    };

    /**
     * Clearing the reference makes the next gift tap build a new dialog from the current room
     * data.
     */
    private void onGiftDialogDismiss(DialogInterface dialogInterface) {
        giftDialog = null;
    }


    /**
     * The icon flag is computed from the engine flag before that flag is flipped, so both end on
     * the same value: if isRemoteMute was false, audioOpen becomes true and the engine is then set
     * to true.
     */
    private void toggleRemoteMute() {
        audioOpen = !RtcEngineManager.get().isRemoteMute();
        audioBtn.setImageResource(audioOpen ? R.mipmap.voice_open : R.mipmap.voice_close);
        RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
    }

    /**
     * Public so the host can change visibility after construction; hiding uses INVISIBLE, not
     * GONE.
     */
    public void setMicVisible(boolean visible) {
        micBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * The argument is a mute state: true mutes the engine, stores micOpen as true and shows
     * mic_close.
     */
    public void setMicOn(boolean isAudioOpen) {
        this.micOpen = isAudioOpen;
        micBtn.setImageResource(isAudioOpen ? R.mipmap.mic_close : R.mipmap.mic_open);
        RtcEngineManager.get().setMute(isAudioOpen);
        AppLog.debug("房间日志 ---> IM", "麦克风图标2 isAudioOpen =" + isAudioOpen);
    }

    private void bindClickListeners() {
        sendView.setOnClickListener(clickListener);
        audioBtn.setOnClickListener(clickListener);
        micBtn.setOnClickListener(clickListener);
        giftBtn.setOnClickListener(clickListener);
        iconBtn.setOnClickListener(clickListener);
        privateMsgBtn.setOnClickListener(clickListener);
        moreBtn.setOnClickListener(clickListener);
    }

    /**
     * A dialog is built only when none exists and a room is loaded, and the room's uid is passed
     * as a string; with no room and no cached dialog the tap does nothing.
     */
    private void showGiftDialog() {
        if (giftDialog == null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            giftDialog = new GiftDialog(getContext(), 0, "", "", false, AvRoomDataManager.get().mCurrentRoomInfo.getUid() + "");
            giftDialog.setGiftListener(giftListener);
            giftDialog.setOnDismissListener(dialogInterface -> onGiftDialogDismiss(dialogInterface));
            giftDialog.setTipsEnabled(true);
        }

        // If the cached dialog is already showing, it is dismissed first, so the next check finds
        // it hidden and shows it again.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }

        if (giftDialog != null && !giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    /**
     * Copies the room's switch values onto functionDialog, which must already exist. Callers pass
     * 0 for the owner, 1 for an admin and -1 for anyone else. When no room is loaded, the category
     * is forced to -1 and every other setter is skipped.
     */
    private void setDialogParams(int category) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        //耳返开关的值
        int earReturnOpen = (int) PreferenceUtils.get(getContext(), "ear_return_switch", 0);
        String currentUid = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        // Computed from the current uid before the room check, but it is applied only when a room
        // exists.
        boolean special = AvRoomDataManager.get().isOnMic(currentUid);

        if (roomInfo != null) {
            boolean isOwner = TextUtils.isEmpty(AvRoomDataManager.get().mCurrentRoomInfo.roomPwd);
            functionDialog.setCategory(category);
            functionDialog.setLevel(roomInfo.getPublicChatSwitch());
            functionDialog.setType(roomInfo.getGiftCardSwitch());
            functionDialog.setRoomMode(roomInfo.getGiftEffectSwitch());
            functionDialog.setTier(roomInfo.getUndercoverSwitch());
            //房间是否未设密码
            functionDialog.setOwner(isOwner);
            functionDialog.setExtraFlag(earReturnOpen);
            functionDialog.setSpecial(special);
            functionDialog.setSubType(roomInfo.getAnimationSwitch());
            functionDialog.setScene(roomInfo.getFloatSwitch());
        } else {
            functionDialog.setCategory(-1);
        }


    }

    /**
     * Builds a new FaceDialog on every tap from the room's face type and uid; with no room loaded
     * the tap does nothing.
     */
    private void showFaceDialog() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            faceDialog = new FaceDialog(getContext(), roomInfo.getFaceType(), AvRoomDataManager.get().mCurrentRoomInfo.getUid());
            faceDialog.show(fragmentManager, null);
        }
    }

    /**
     * Returns without effect when the dialog is already showing or when no function listener is
     * set; in the second case the dialog object is still created and kept.
     */
    private void showMoreDialog() {
        String currentUid = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());

        if (functionDialog != null && functionDialog.isShowing()) {
            return;
        }
        if (functionDialog == null) {
            functionDialog = new RoomFunctionDialog(getContext());
        }
        if (functionListener == null) {
            return;
        }
        // The three branches differ only in the category passed to setDialogParams. Owner is
        // checked before admin, so a user who is both gets 0.
        if (AvRoomDataManager.get().isRoomOwner(currentUid)) {
            //房主
            setDialogParams(0);
            functionDialog.setOnFunctionSelectedListener(functionListener);
            functionDialog.show();
            // refreshFunctions runs after show, once the dialog has its category and switch
            // values.
            functionDialog.refreshFunctions();
        } else if (AvRoomDataManager.get().isRoomAdmin(currentUid)) {
            //管理员
            setDialogParams(1);
            functionDialog.setOnFunctionSelectedListener(functionListener);
            functionDialog.show();
            functionDialog.refreshFunctions();

        } else {
            //普通人员
            setDialogParams(-1);
            functionDialog.setOnFunctionSelectedListener(functionListener);
            functionDialog.show();
            functionDialog.refreshFunctions();
        }

    }

    /**
     * A new RoomMsgDialog is created on every tap and replaces the previous reference.
     */
    private void showPrivateMsg(){
        msgDialog=new RoomMsgDialog();
        msgDialog.show(fragmentManager,null);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only enables or disables taps; the icon and the mute state stay as they are.
     */
    public void setMicBtnEnable(boolean microphoneEnable) {
        micBtn.setEnabled(microphoneEnable);
    }

    /**
     * Turns gift dialog actions into IGiftCore send calls addressed to the current room's uid.
     * Each send method returns early if the room or the gift is null.
     */
    private GiftDialog.GiftActionListener giftListener = new GiftDialog.GiftActionListener() {
        @Override
        public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int giftNum, int goldNum) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            if (giftInfo == null) {
                return;
            }
            // The exclusive flag, id and gold price come from giftInfo, the receiver from the uid
            // argument, and the count and gold total from the dialog.
            CoreManager.getCore(IGiftCore.class)
                    .sendRoomGift(giftInfo.getIsExcluGift(), giftInfo.getGiftId(), uid, roomInfo.getUid(), giftNum, giftInfo.getGoldPrice(), goldNum);
        }

        @Override
        public void onRechargeBtnClick() {
            WalletActivity.start(getContext());
        }

        @Override
        public void receiveNewUserGift() {
            // Here this refers to the anonymous listener, not the view, so GiftHelper receives the
            // listener itself.
            GiftHelper.handleGift(this);
        }

        @Override
        public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> giftUserInfoList, int choiceSendGiftNum, int goldNum, int sendType) {
            if (giftInfo == null) {
                return;
            }
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }

            // Collects receiver uids in list order: members with uids 11 and 22 give [11, 22], and
            // an empty member list still sends with an empty uid list.
            List<Long> uidList = new ArrayList<>();
            for (int i = 0; i < giftUserInfoList.size(); i++) {
                uidList.add(giftUserInfoList.get(i).getUid());
            }
            // Unlike the multi-gift path, the box send leaves out choiceSendGiftNum and the
            // exclusive flag and passes sendType instead.
            CoreManager.getCore(IGiftCore.class)
                    .sendRoomGiftBoxGift(giftInfo.getGiftId(), uidList, roomInfo.getUid(), goldNum, sendType);
        }

        @Override
        public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> giftUserInfoList, int choiceSendGiftNum, int goldNum) {
            if (giftInfo == null) {
                return;
            }
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) {
                return;
            }
            List<Long> uidList = new ArrayList<>();
            for (int i = 0; i < giftUserInfoList.size(); i++) {
                uidList.add(giftUserInfoList.get(i).getUid());
            }
            // Passes choiceSendGiftNum and the gift's gold price together with the uid list, which
            // the box path does not.
            CoreManager.getCore(IGiftCore.class)
                    .sendRoomMultiGift(giftInfo.getIsExcluGift(), giftInfo.getGiftId(), uidList, roomInfo.getUid(), choiceSendGiftNum, giftInfo.getGoldPrice(), goldNum);

        }
    };

    public void setOnClickIconListener(OnClickIconListener iconListener) {
        this.iconListener = iconListener;
    }

    /**
     * Must be set before the more button does anything, because showMoreDialog stops when this is
     * null.
     */
    public void setOnFunctionClickListener(RoomFunctionDialog.OnFunctionSelectedListener listener){
        this.functionListener=listener;
    }


    public interface OnClickIconListener {
        void onIconClick(boolean type);
    }

    /**
     * Same as updateAudioIcon but public and without the engine null check, so
     * RtcEngineManager.get() must return an instance when this is called.
     */
    public void refreshAudioIcon() {
        audioOpen = RtcEngineManager.get().isRemoteMute();
        audioBtn.setImageResource(audioOpen ? R.mipmap.voice_open : R.mipmap.voice_close);

    }
}
