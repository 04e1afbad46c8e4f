/*
 * Core-client callbacks for share-fans joins, each given a room id; the two constants spell out
 * the callback method names.
 */
package com.netease.nim.uikit.session.module;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface IShareFansCoreClient extends ICoreClient {

    String onShareFansJoin = "onShareFansJoin";
    String onShareFansJoin2 = "onShareFansJoin2";

    void onShareFansJoin(long roomId);

    void onShareFansJoin2(long roomId);
}
