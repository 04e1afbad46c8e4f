/*
 * Static registry and launcher for the chat screens. The app sets the account, the P2P session
 * customization, the contact listener, and the view holder class for each custom attachment type.
 * getViewHolderClass then picks a row class for each message, and startP2PSession opens a
 * one-to-one chat that carries the customization. All state lives in static fields shared across
 * the process.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.contact.ContactEventListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderAudio;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderUnknown;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry of the chat UI: opens conversations and keeps what the app registers (the P2P
 * customization, message rows for custom attachments, the contact listener).
 */
public class NimUIKit {
    /**
     * Keeps insertion order. Registering the same attachment class again replaces its holder.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new LinkedHashMap<>();
    private static SessionCustomization p2pCustomization;
    private static ContactEventListener contactEventListener;
    private static String account;

    public static String getAccount() {
        // An account set here takes precedence over the SDK's current account.
        return account != null ? account : NIMClient.getCurrentAccount();
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        holders.put(attach, viewHolder);
    }

    /**
     * Text, image and audio messages always use the built-in holders, whatever is registered.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (message.getMsgType() == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        }
        if (message.getMsgType() == MsgTypeEnum.audio) {
            return MsgViewHolderAudio.class;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            // Walks from the attachment's own class up through its superclasses, so the most
            // specific registration wins. With B extending A and only A registered, a B attachment
            // uses A's holder. Interfaces are not checked.
            for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> h = holders.get(c);
                if (h != null) {
                    return h;
                }
            }
        }
        // Messages with no attachment, or with nothing registered along the attachment's class
        // chain, get the unknown-message row.
        return MsgViewHolderUnknown.class;
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        // A null context, or a null or empty account, opens nothing.
        if (context == null || account == null || account.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (p2pCustomization != null) {
            // The customization is added only when one was set, so the chat screen may receive
            // none.
            intent.putExtra(P2PMessageActivity.EXTRA_CUSTOMIZATION, p2pCustomization);
        }
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Team chats are not offered by this app: the request opens nothing. */
    public static void startTeamSession(Context context, String teamId) {
    }
}
