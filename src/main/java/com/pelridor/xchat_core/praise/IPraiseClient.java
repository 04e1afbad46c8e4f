/*
 * Callbacks that PraiseCoreImpl sends by name: a success and a failure callback for follow, for
 * unfollow and for the is-followed check, plus onClickAttentionRoomMaster, which PraiseCoreImpl
 * never sends.
 */
package com.pelridor.xchat_core.praise;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Results of following ("praising") users.
 */
public interface IPraiseClient extends ICoreClient {

    void onPraise(long likedUid);

    void onPraiseFaith(String msg);

    void onCanceledPraise(long likedUid, boolean flag);

    void onCanceledPraiseFaith(String msg);

    void onIsLiked(boolean isLiked, long likedUid);

    void onIsLikedFail(String error);

    void onClickAttentionRoomMaster();
}
