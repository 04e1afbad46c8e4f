/*
 * Shows a confirmation dialog for sending a single gift to the current room, with the gift's
 * image, name and gold price. Callers take the shared instance from getInstance and chain
 * setContext and setGiftInfo before the dialog builds its views, because initViews reads both.
 * Confirm sends the gift through the gift core and closes the dialog; cancel only closes it.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.SendFansGiftDialogBinding;
import app.common.ImageLoader;

import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

public class GiftConfirmDialog extends BaseViewBindingDialogFragment<SendFansGiftDialogBinding> {
    private GiftInfo giftInfo;
    private Context context;

    /**
     * Cached dialog; onDestroy clears it so that the next getInstance creates a fresh fragment.
     */
    public static GiftConfirmDialog instance;

    public static GiftConfirmDialog getInstance(){
        if(instance==null){
            instance = new GiftConfirmDialog();
        }
        return instance;
    }

    @Override
    public SendFansGiftDialogBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return SendFansGiftDialogBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // The cache is cleared only when it still points to this dialog, so a destroyed older
        // dialog cannot drop a newer cached one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        // Without gift info the image and text views keep their layout defaults, but the buttons
        // are still wired.
        if (giftInfo != null) {
            ImageLoader.displayUrl(context, giftInfo.getGiftUrl(), binding.giftImage);
            // The quantity is fixed at 1; the gift name fills the format's second argument.
            String txt = String.format(getString(R.string.txt_songchuliwu),
                    1, giftInfo.getGiftName());
            binding.messageText.setText(txt);
            binding.goldNumText.setText(String.valueOf(giftInfo.getGoldPrice()));
        }
        binding.cancelText.setOnClickListener(view -> onCancelClicked(view));
        binding.confirmText.setOnClickListener(view -> onConfirmClicked(view));
    }

    private void onCancelClicked(View view) {
        handleClick(view);
    }

    private void onConfirmClicked(View view) {
        handleClick(view);
    }

    private void handleClick(View v) {
        // Routing is by view id, so only views with id tv_confirm or tv_cancel have any effect.
        switch (v.getId()) {
            case R.id.tv_confirm:
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // With no current room or no gift, confirm returns without sending and the dialog
                // stays open.
                if (roomInfo == null) {
                    break;
                }
                if (giftInfo == null) {
                    break;
                }
                // Passes the room's uid in both uid positions, quantity 1, the gift's gold price
                // and the constant 3.
                CoreManager.getCore(IGiftCore.class).sendRoomGift(giftInfo.getIsExcluGift(), giftInfo.getGiftId()
                        , roomInfo.getUid(), roomInfo.getUid(), 1, giftInfo.getGoldPrice(), 3);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Returns this so that the setters can be chained after getInstance.
     */
    public GiftConfirmDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public GiftConfirmDialog setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }
}
