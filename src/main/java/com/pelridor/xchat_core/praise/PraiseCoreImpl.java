/*
 * Sends follow, unfollow and is-followed requests through a Retrofit API built by RxNet, and
 * reports each outcome to IPraiseClient listeners. Follow and unfollow share one endpoint and are
 * told apart by type 1 or 2. Each request is subscribed once with a BiConsumer, so a network error
 * and a server-side failure both end in the same failure callback, with the text that message()
 * picks.
 */
package com.pelridor.xchat_core.praise;

import com.google.gson.JsonElement;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PraiseCoreImpl extends BaseCoreManager implements IPraiseCore {

    interface Api {
        /** type 1 follows, 2 unfollows. */
        @POST("/fans/like")
        Single<ServiceResult<JsonElement>> like(@Query("likedUid") long likedUid, @Query("type") int type);

        @GET("/fans/islike")
        Single<ServiceResult<Boolean>> isLike(@Query("uid") long uid, @Query("isLikeUid") long likedUid);
    }

    /**
     * Builds a fresh API proxy on every call instead of caching one.
     */
    private static Api api() {
        return RxNet.create(Api.class);
    }

    private static String message(ServiceResult<?> result, Throwable error) {
        // In an RxJava Single BiConsumer exactly one of result and error is non-null. A throwable
        // with no message yields the text "null" through String.valueOf.
        return error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage();
    }

    @Override
    public void praise(final long likedUid) {
        api().like(likedUid, 1)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Success needs both no transport error and isSuccess(). error is tested first
                    // because result is null whenever error is set.
                    if (error == null && result.isSuccess()) {
                        notifyClients(IPraiseClient.class, "onPraise", likedUid);
                    } else {
                        notifyClients(IPraiseClient.class, "onPraiseFaith", message(result, error));
                    }
                });
    }

    @Override
    public void cancelPraise(final long likedUid, final boolean flag) {
        api().like(likedUid, 2)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result.isSuccess()) {
                        notifyClients(IPraiseClient.class, "onCanceledPraise", likedUid, flag);
                    } else {
                        notifyClients(IPraiseClient.class, "onCanceledPraiseFaith", message(result, error));
                    }
                });
    }

    @Override
    public void isPraised(long uid, final long likedUid) {
        api().isLike(uid, likedUid)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result.isSuccess()) {
                        // Boolean.TRUE.equals treats a null data field as not followed, instead of
                        // throwing on unboxing.
                        notifyClients(IPraiseClient.class, "onIsLiked", Boolean.TRUE.equals(result.getData()), likedUid);
                    } else {
                        notifyClients(IPraiseClient.class, "onIsLikedFail", message(result, error));
                    }
                });
    }
}
