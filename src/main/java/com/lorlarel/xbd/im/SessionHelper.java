/*
 * Configures NIM UIKit once for private chats. init sets the common point-to-point input actions
 * and registers a row view holder for each custom attachment class; later calls return at once.
 */
package com.lorlarel.xbd.im;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.im.actions.GiftAction;
import com.lorlarel.xbd.im.holder.MoCricleInteractionMsg;
import com.lorlarel.xbd.im.holder.MsgViewHolderCpSignIn;
import com.lorlarel.xbd.im.holder.MsgViewHolderGiftBox;
import com.lorlarel.xbd.im.holder.MsgViewHolderLottery;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.pelridor.xchat_core.im.custom.bean.CPSignInAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.LotteryAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.MoCricleInteractionMsgAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.NimGiftBoxAttachment;

import java.util.ArrayList;

/**
 * Sets up the private chat screen: the picture and gift buttons (ImKeyBoard expects the picture
 * action first and the gift action second) and the rows of the app's own message kinds.
 */
public class SessionHelper {
    /**
     * Guarded by the synchronized init, so concurrent callers configure once.
     */
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // Set before the work, so if a step below throws, later calls still do not retry.
        initialized = true;
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        // List order is the order ImKeyBoard relies on: picture action first, gift action second.
        actions.add(new ImageAction(R.drawable.nim_action_picture, R.string.nim_action_picture));
        actions.add(new GiftAction());
        customization.actions = actions;
        NimUIKit.setCommonP2PSessionCustomization(customization);

        // Messages carrying each attachment class are drawn by the holder class paired with it
        // here.
        NimUIKit.registerMsgItemViewHolder(CPSignInAttachment.class, MsgViewHolderCpSignIn.class);
        NimUIKit.registerMsgItemViewHolder(NimGiftBoxAttachment.class, MsgViewHolderGiftBox.class);
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);
        NimUIKit.registerMsgItemViewHolder(MoCricleInteractionMsgAttachment.class, MoCricleInteractionMsg.class);
    }
}
