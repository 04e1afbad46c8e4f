/*
 * Chat message view holder for blind-box gift messages. It reads the receive info from the
 * message's NimGiftBoxAttachment and loads the gift picture into the avatar image. It shows the
 * gift name with its count and sets a fixed caption from resources.
 */
package com.lorlarel.xbd.im.holder;

import app.common.ImageLoader;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.pelridor.xchat_core.im.custom.bean.nim.NimGiftBoxAttachment;
import com.lorlarel.momi.R;

public class MsgViewHolderGiftBox extends MsgViewHolderBase {
    private ImageView avatar;
    /**
     * Shows the gift name and count together, not the count alone.
     */
    private TextView number;
    private RelativeLayout container;
    private TextView giftName;

    public MsgViewHolderGiftBox(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_gift_box;
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        number = findViewById(R.id.gift_number);
        container = findViewById(R.id.layout_container);
        giftName = findViewById(R.id.gift_name);
    }

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if this holder is bound to a message whose attachment
        // is of another type.
        NimGiftBoxAttachment nimGiftBoxAttachment = (NimGiftBoxAttachment) message.getAttachment();
        // When the attachment or its receive info is null, nothing is written to the views.
        if (nimGiftBoxAttachment != null && nimGiftBoxAttachment.getGiftRecieveInfo() != null) {
            ImageLoader.displayUrl(avatar.getContext(), nimGiftBoxAttachment.getGiftRecieveInfo().getGiftPic(), avatar);
            // E.g. a gift named "Rose" with count 3 is shown as "RoseX3".
            number.setText(nimGiftBoxAttachment.getGiftRecieveInfo().getGiftName() + "X" + nimGiftBoxAttachment.getGiftRecieveInfo().getGiftNum());
            giftName.setText(avatar.getContext().getString(R.string.giftbox_send));
        }

    }
}
