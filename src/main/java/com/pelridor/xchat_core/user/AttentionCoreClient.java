/*
 * Receives pages of followed users; page is echoed in both callbacks so replies can be matched to
 * requests.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

import java.util.List;

public interface AttentionCoreClient extends ICoreClient {

    void onGetAttentionList(List<AttentionInfo> list, int page);

    void onGetAttentionListFail(String error, int page);
}
