package com.pelridor.xchat_core.im.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.xchat_core.im.custom.CustomAttachParser;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;

import java.util.List;

/**
 * Registers the app's custom-attachment parser with the IM and passes the IM's message and
 * conversation events on to IIMMessageCoreClient listeners.
 */
public class IMMessageCoreImpl extends BaseCoreManager implements IIMMessageCore {

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            notifyClients(IIMMessageCoreClient.class, IIMMessageCoreClient.METHOD_ON_RECEIVE_PERSONAL_MESSAGES, messages);
        }
    };

    private final Observer<List<RecentContact>> recent = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            notifyClients(IIMMessageCoreClient.class, IIMMessageCoreClient.METHOD_ON_RECEIVE_RECENT_CONTACT_CHANGED, recentContacts);
        }
    };

    public IMMessageCoreImpl() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incoming, true);
        observe.observeRecentContact(recent, true);
    }

    @Override
    public void clearAllUnreadMsg() {
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }

    @Override
    public void clearIdUnreadMsg(String contactId, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearUnreadCount(contactId, sessionType);
    }

    @Override
    public int queryUnreadMsg() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }
}
