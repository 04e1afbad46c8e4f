package com.pelridor.xchat_core.share;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Shares a room with the signed-in user's fans; answers IShareCoreClient.
 */
public interface IShareCore extends ICore {

    void shareToFans(long roomUid, long roomId);
}
