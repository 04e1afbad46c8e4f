/*
 * A room overlay with two image buttons and an activity banner. The red-packet button works in one
 * of two modes set by setRedPacketMode. In send mode it asks the pay core for the wallet and opens
 * a send dialog; the chosen amount then goes through a confirm dialog that checks it against the
 * cached coin balance. In the other mode it passes a request to the OnViewListener. The balance
 * arrives through onGetWalletInfo, which the view receives because it registers with CoreManager
 * on attach and unregisters on detach. The host must call setFragmentManager and setOnViewListener
 * before the confirm dialog or the callbacks can work.
 */
package com.lorlarel.xbd.ui.room.customview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.ChargeAndWithDrawActivity;
import com.lorlarel.xbd.ui.room.widget.dialog.HongBaoSendDialog;
import com.lorlarel.xbd.ui.widget.Banner;

import java.util.List;

import app.logging.AppLog;

import app.room.micro.BannerAdapter;

import app.dialog2.MessageDialog;

import app.ui.presenter.ThrottledClickListener;
import app.ixralor.MakeListDialog;

import app.util.ListUtils;
/**
 * 文件描述：房间游戏玩法View
 */
public class RoomGamePlayView extends ConstraintLayout {

    private ImageView hongBaoView;
    private ImageView diaoYuView;
    /**
     * True selects send mode, which uses the send icon and opens the send dialog; false selects
     * request mode, where clicks go to the listener.
     */
    private boolean redPacketMode;
    private HongBaoSendDialog redPacketDialog;
    private FragmentManager fragmentManager;
    /**
     * Holds the last balance from onGetWalletInfo and stays 0 until the first callback arrives, so
     * before then any positive amount counts as not enough.
     */
    private int goldNum; //金币数量
    private OnViewListener listener;
    private Banner activityBanner;
    private MakeListDialog fishingDialog;
    /**
     * GONE also frees the button's layout space, while visible restores it.
     */
    public void setDiaoYuVisibility(boolean isVisibility){
        findViewById(R.id.iv_diaoyu).setVisibility(isVisibility?VISIBLE:GONE);
    }


    public RoomGamePlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation attaches the layout as children of this view, so it must run before initViews
        // looks the children up by id.
        inflate(context, R.layout.layout_roomgameplay_view, this);
        initViews();
        initListeners();
    }

    private void initViews() {

        hongBaoView = findViewById(R.id.iv_fahongbao);
        diaoYuView = findViewById(R.id.iv_diaoyu);
        activityBanner = findViewById(R.id.activity_view);


    }

    private void initListeners() {

        diaoYuView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The dialog is kept in a field so that onDetachedFromWindow can dismiss it.
                fishingDialog = new MakeListDialog(getContext());
                if (!fishingDialog.isShowing()) {
                    fishingDialog.show();
                }


            }
        });
        hongBaoView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (redPacketMode) {//显示红包
                    // The wallet is requested before the send dialog opens so that onGetWalletInfo
                    // can refresh goldNum before the user confirms; this call's return value is
                    // not read.
                    CoreManager.getCore(IPayCore.class).getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                    // The room owner's uid comes from mCurrentRoomInfo, so the current room must
                    // be set before the button is used.
                    redPacketDialog = new HongBaoSendDialog(getContext(), AvRoomDataManager.get().mCurrentRoomInfo.getUid())
                            .setSendListener(new HongBaoSendDialog.OnSendListener() {
                                @Override
                                public void onSend(int gold, int number, String desc) {
                                    showSendRedPacketDialog(gold, number, desc);
                                }
                            });
                    redPacketDialog.show();
                } else {
                    // With no listener set, a click in request mode does nothing.
                    if (listener != null)
                        listener.onRedPacketRequest(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), 0);
                }
            }
        });
    }


    /**
     * Compares the amount with the cached balance. For example, gold 500 and goldNum 300 gives not
     * enough, so the dialog shows the low-balance text and confirm opens the recharge screen; gold
     * 300 and goldNum 300 counts as enough.
     */
    private void showSendRedPacketDialog(int gold, int number, String desc) {
        boolean isEnough;
        if (gold > goldNum) {
            isEnough = false;
        } else {
            isEnough = true;
        }
        AppLog.debug("房间游戏日志", "红包功能 goldNum = " + gold + ",myGoldNum = " + goldNum);
        // MessageDialog is a shared instance, so a new request is dropped while it is already
        // showing rather than replacing the dialog on screen.
        if (!MessageDialog.getInstance().isShowing()) {
            MessageDialog.getInstance()
                    .setIconRes(0)
                    .setTextMode(3)
                    .setSubtitle(isEnough ? "發送紅包" : "")
                    .setConfirmText(isEnough ? "發紅包" : "去充值")
                    .setMessage(isEnough ? "確定發送價值" + gold + "金幣的紅包嗎？" : "金幣餘額不足")
                    .setCallback(new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (isEnough) {
                                if (listener != null)
                                    listener.sendHongBao(gold, desc, number, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                            } else {
                                ChargeAndWithDrawActivity.start(getContext());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .showDialog(fragmentManager, null);

        }
    }

    /**
     * Switching to request mode also closes an open send dialog, so no packet can be sent from a
     * dialog whose mode no longer applies.
     */
    public void setRedPacketMode(boolean isRedPacket) {
        redPacketMode = isRedPacket;
        hongBaoView.setImageResource(isRedPacket ? R.mipmap.ic_fahongbao : R.mipmap.ic_qianghongbao);
        if (!isRedPacket && redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is what lets wallet results reach onGetWalletInfo.
        CoreManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses both dialogs, releases the banner and drops the host references.
        // activityBanner is not looked up again, so setActivityViewInfo does nothing after detach.
        super.onDetachedFromWindow();
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }

        if (fishingDialog != null) {
            fishingDialog.dismiss();
            fishingDialog = null;
        }

        if (activityBanner != null) {
            activityBanner.release();
            activityBanner = null;
        }

        if (fragmentManager != null) {
            fragmentManager = null;
        }

        if (listener != null) {
            listener = null;
        }

        // Stops the wallet callbacks and matches the register in onAttachedToWindow.
        CoreManager.unregister(this);
    }

    public void setOnViewListener(OnViewListener listener) {
        this.listener = listener;
    }

    private final String logTag = "房间游戏日志";

    /**
     * 钱包信息回调，记录当前金币余额
     */
    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        if (walletInfo != null) {
            goldNum = walletInfo.getGoldNum();
        }
    }


    /**
     * A non-empty list shows the banner with a new adapter built from that list, and an empty list
     * hides the banner.
     */
    public void setActivityViewInfo(List<ActionDialogInfo> actionDialogInfoList) {
        if (activityBanner != null) {
            if (!ListUtils.isEmpty(actionDialogInfoList)) {
                activityBanner.setVisibility(VISIBLE);
                activityBanner.setHintView(null);
                BannerAdapter bannerAdapter = new BannerAdapter(actionDialogInfoList, getContext());
                activityBanner.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();
            } else {
                activityBanner.setVisibility(GONE);
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    public void setHongBaoVisibility(boolean isVisibility) {
        hongBaoView.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    /**
     * Host callbacks. sendHongBao gets the confirmed amount, description and count, with the room
     * owner's uid as roomId.
     */
    public static interface OnViewListener {
        void sendHongBao(int gold, String desc, int number, long roomId);

        void onRedPacketRequest(long roomId, int type);
    }

}
