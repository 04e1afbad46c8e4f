package com.pelridor.xchat_core.user;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * The users someone follows, page by page; answers AttentionCoreClient.onGetAttentionList.
 */
public interface AttentionCore extends ICore {

    void getAttentionList(long uid, int page, int pageSize);
}
