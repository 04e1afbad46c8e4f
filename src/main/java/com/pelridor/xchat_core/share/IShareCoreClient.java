package com.pelridor.xchat_core.share;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

public interface IShareCoreClient extends CoreClient2 {

    void onNoticeFansSucceed();

    void onNoticeFansFailure();
}
