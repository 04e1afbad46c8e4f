package com.pelridor.xchat_core.praise;

import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Follows and unfollows users for the signed-in user; results come as IPraiseClient
 * notifications.
 */
public interface IPraiseCore extends ICore {

    void praise(long likedUid);

    /** Unfollows; flag is handed back unchanged in onCanceledPraise. */
    void cancelPraise(long likedUid, boolean flag);

    void isPraised(long uid, long likedUid);
}
