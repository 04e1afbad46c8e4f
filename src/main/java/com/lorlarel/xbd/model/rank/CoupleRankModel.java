/*
 * Exposes the couple endpoints as RxJava Singles. Each public method forwards its arguments to one
 * CoupleApi call and composes the result with RxHelper.handleSchedulers, keeping no state beyond
 * the single service instance.
 */
package com.lorlarel.xbd.model.rank;

import com.google.gson.JsonObject;
import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * CP (couple) requests: the couple ranking of a period (CoupleRankPresenter.loadCoupleInfo), my couples,
 * one couple's intimacy detail (loadCoupleRank, called with coupleUid and queryUid), a user's couple
 * shown on the profile, and the removal of a couple.
 */
public class CoupleRankModel {

    private final CoupleApi api = RxNet.create(CoupleApi.class);

    /**
     * type and dateType pass through unchanged as the query values of getCoupleRank.
     */
    public Single<ServiceResult<CoupleVOInfo>> getCoupleInfo(int type, int dateType) {
        return api.getCoupleRank(type, dateType).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<CoupleVOInfo.MyCoupleInfoBean>>> getCoupleList() {
        return api.getMyCoupleList().compose(RxHelper.handleSchedulers());
    }

    /**
     * Both uids go out as string query parameters, coupleUid and queryUid, in that order.
     */
    public Single<ServiceResult<CPRankDetailinfo>> getCoupleRankDetail(String coupleUid, String queryUid) {
        return api.getCpIntimate(coupleUid, queryUid).compose(RxHelper.handleSchedulers());
    }

    /**
     * Posts to removeCouple with coupleUid as a query parameter rather than a body, and returns
     * the payload as raw JSON without mapping it to a bean.
     */
    public Single<ServiceResult<JsonObject>> getCoupleJson(String coupleUid) {
        return api.removeCouple(coupleUid).compose(RxHelper.handleSchedulers());
    }

    /**
     * Sends userId as the queryUid of getMySpaceCouple, here a long rather than the string used by
     * getCoupleRankDetail.
     */
    public Single<ServiceResult<CoupleVOInfo.MyCoupleInfoBean>> getCoupleRank(long userId) {
        return api.getMySpaceCouple(userId).compose(RxHelper.handleSchedulers());
    }

    /**
     * Public Retrofit declaration; every endpoint is a GET except removeCouple, the only POST.
     */
    public interface CoupleApi {

        @GET("/couple/activity/getCpIntimate")
        Single<ServiceResult<CPRankDetailinfo>> getCpIntimate(@Query("coupleUid") String coupleUid, @Query("queryUid") String queryUid);

        @GET("/couple/activity/getMyCoupleList")
        Single<ServiceResult<List<CoupleVOInfo.MyCoupleInfoBean>>> getMyCoupleList();

        @GET("/couple/activity/getCoupleRank")
        Single<ServiceResult<CoupleVOInfo>> getCoupleRank(@Query("type") int type, @Query("dateType") int dateType);

        @POST("/couple/activity/removeCouple")
        Single<ServiceResult<JsonObject>> removeCouple(@Query("coupleUid") String coupleUid);

        @GET("/couple/activity/getMySpaceCouple")
        Single<ServiceResult<CoupleVOInfo.MyCoupleInfoBean>> getMySpaceCouple(@Query("queryUid") long queryUid);
    }
}
