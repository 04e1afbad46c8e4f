package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient2;

import java.util.List;

public interface AttentionCoreClient extends CoreClient2 {

    void onGetAttentionList(List<AttentionInfo> list, int page);

    void onGetAttentionListFail(String error, int page);
}
