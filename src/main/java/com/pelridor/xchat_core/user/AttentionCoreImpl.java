/*
 * Fetches one page of followed users and notifies AttentionCoreClient by method name, with either
 * the list or an error text. Both outcomes pass the requested page back.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class AttentionCoreImpl extends BaseCoreManager implements AttentionCore {

    interface Api {
        @GET("/fans/following")
        Single<ServiceResult<List<AttentionInfo>>> following(@Query("uid") long uid, @Query("page") int page,
                                                             @Query("pageSize") int pageSize);
    }

    @Override
    public void getAttentionList(long uid, final int page, int pageSize) {
        RxNet.create(Api.class).following(uid, page, pageSize)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result.isSuccess()) {
                        // Null data becomes an empty list, so clients get a non-null list on
                        // success.
                        List<AttentionInfo> list = result.getData() == null ? new ArrayList<>() : result.getData();
                        notifyClients(AttentionCoreClient.class, "onGetAttentionList", list, page);
                    } else {
                        // A transport error whose message is null arrives as the text "null";
                        // otherwise the server's error message is sent.
                        notifyClients(AttentionCoreClient.class, "onGetAttentionListFail",
                                error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage(), page);
                    }
                });
    }
}
