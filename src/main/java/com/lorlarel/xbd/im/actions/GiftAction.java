/*
 * Adds a gift button to the chat session's action bar. Clicking it opens a single-mode gift dialog
 * aimed at the session's account, and this class receives that dialog's callbacks. Ordinary gifts
 * are handed to the gift core's sendPersonalGiftToNIM with the first selected member as target.
 * Blind-box gifts are posted directly over HTTP, and server errors are reported to IGiftCoreClient
 * listeners.
 */
package com.lorlarel.xbd.im.actions;

import params.RequestParams;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bean.BoxGiftResultInfo;
import com.pelridor.xchat_core.data.CommonParams;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftAction extends BaseAction
                            implements GiftDialog.GiftActionListener {

    /**
     * Overwritten for each uid while the target list is joined, so after a request it holds the
     * last uid, e.g. 9 for [5, 9].
     */
    long sendTargetUidS = 0;
    /**
     * Non-null only while a dialog exists; the dismiss listener clears it so the next click builds
     * a new dialog.
     */
    private transient GiftDialog giftDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    @Override
    public void onClick() {
        if (giftDialog == null) {
            // Long.valueOf throws NumberFormatException if the session account is not numeric.
            giftDialog = new GiftDialog(getActivity(), Long.valueOf(getAccount()), "",
                                                "", "");
            giftDialog.setGiftListener(this);
            giftDialog.setSingleMode(true);
            giftDialog.setOnDismissListener(dialog -> giftDialog = null);
            giftDialog.show();
        }
        // A dialog created just above is already showing, so this only reopens one kept from an
        // earlier click that is not visible.
        if (!giftDialog.isShowing() && giftDialog != null) {
            giftDialog.show();
        }
    }

    @Override
    public void onRechargeBtnClick() {
        WalletActivity.start(getActivity());
    }

    @Override
    public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> selMicMemberInfo, int number, int typeFrom, int giftType) {
        if (giftInfo == null) {
            //未选中礼物,点击发送按钮
            return;
        }
        //盲盒
        List<Long> uids = new ArrayList<>();
        // Every selected member becomes a blind-box recipient.
        for (int j = 0; j < selMicMemberInfo.size(); j++) {
            uids.add(selMicMemberInfo.get(j).getUid());
        }
        // Nothing is sent with an empty selection; the first member's uid is passed as both
        // targetUid and toRoomUid, and type is fixed at 2.
        if (selMicMemberInfo.size()>0)
        sendRoomGiftBoxGift(giftInfo.getGiftId(), uids, selMicMemberInfo.get(0).getUid(), typeFrom, 2, selMicMemberInfo.get(0).getUid());
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, long tartgetUid, int giftNum, int type) {
        if (null == giftInfo) {
            return;
        }
        // The container is wrapped in a WeakReference, so this reference alone does not keep it
        // reachable.
        CoreManager.getCore(IGiftCore.class).sendPersonalGiftToNIM(giftInfo.getGiftId(), tartgetUid, giftNum, giftInfo.getGoldPrice(), new WeakReference(getContainer()),type);
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> selMicMemberInfo, int number,int typeFrom) {
        // Only the first selected member receives the gift, even when several are selected; an
        // empty selection sends nothing.
        if (giftInfo != null && selMicMemberInfo.size() > 0) {
            CoreManager.getCore(IGiftCore.class).sendPersonalGiftToNIM(giftInfo.getGiftId(), selMicMemberInfo.get(0).getUid(), number, giftInfo.getGoldPrice(), new WeakReference(getContainer()), typeFrom);
        }
    }

    @Override
    public void receiveNewUserGift() {
        GiftHelper.handleGift(this);
    }

    /**
     * Posts one request covering every uid in sendUidS, with the ids joined into a single
     * comma-separated field.
     */
    public void sendRoomGiftBoxGift(int giftId, List<Long> sendUidS, long targetUid, int typeFrom, int type, long toRoomUid) {
        // The guard also keeps deleteCharAt below from running on an empty builder, where length()
        // - 1 is -1 and would throw.
        if (sendUidS == null || sendUidS.size() <= 0) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("giftId", giftId + "");
        params.put("roomUid", "");
        params.put("type", String.valueOf(type));
        // The quantity is fixed at one per target, whatever the caller passes.
        params.put("giftNum", "1");
        params.put("roomType", "2");
        StringBuilder builder = new StringBuilder();
        // Each uid is followed by a comma, e.g. [5, 9] gives "5,9," and the trailing comma is
        // removed after the loop, giving "5,9".
        for (int i = 0; i < sendUidS.size(); i++) {
            builder.append(sendUidS.get(i) + "");
            sendTargetUidS = sendUidS.get(i);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        params.put("targetUids", builder.toString());
        CommonParams.setRoomType(params);
        OkHttpManager.getInstance()
                .doPostRequest(UriProvider.sendBlindBox(), params, new OkHttpManager.MyCallBack<ServiceResult<BoxGiftResultInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        // Network failures are reported with code -1 and the exception's message.
                        CoreManager.notifyClient(IGiftCoreClient.class, "onSendGiftFail", -1, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<BoxGiftResultInfo> response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null && response.getData().getBoxGift() != null) {
                                response.getData().getBoxGift().size();
                            }
                        } else if (response.getCode() == 8000) {
                            CoreManager.notifyClient(IGiftCoreClient.class, "onGiftPastDue");
                        } else if (response.getCode() == 8001) {
                            CoreManager.notifyClient(IGiftCoreClient.class, "onGiftMysteryNotEnough");
                        } else {
                            CoreManager.notifyClient(IGiftCoreClient.class, "onSendGiftFail", response.getCode(), response.getMessage());
                        }
                    }
                });
    }
}
