/*
 * Posts a room share with the fixed shareType 3 and reports the outcome to IShareCoreClient by
 * method name.
 */
package com.pelridor.xchat_core.share;

import com.google.gson.JsonElement;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ShareCoreImpl extends BaseCoreManager implements IShareCore {

    interface Api {
        /** shareType 3: a room shared with fans. */
        @POST("/usershare/save")
        Single<ServiceResult<JsonElement>> share(@Query("shareType") int shareType, @Query("roomUid") long roomUid,
                                                 @Query("roomId") long roomId);
    }

    @Override
    public void shareToFans(long roomUid, long roomId) {
        // The reply body is ignored. A transport error or an unsuccessful result notifies
        // onNoticeFansFailure. error is checked first, so result is not read when error is set.
        RxNet.create(Api.class).share(3, roomUid, roomId)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> notifyClients(IShareCoreClient.class,
                        error == null && result.isSuccess() ? "onNoticeFansSucceed" : "onNoticeFansFailure"));
    }
}
