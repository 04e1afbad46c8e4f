package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a session screen offers besides text: its input-bar actions and sticker messages.
 */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
