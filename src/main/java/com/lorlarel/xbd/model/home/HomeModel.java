/*
 * Wraps the home-screen HTTP endpoints as RxJava Singles. The nested Retrofit interface declares
 * each GET path and its query parameters. Each public method calls one of those and composes it
 * with RxHelper.handleSchedulers before returning it. Nothing is cached between calls except the
 * service instance and the fixed page size, so each subscription to a returned Single issues its
 * own request.
 */
package com.lorlarel.xbd.model.home;

import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.CheckNoviceInfo;
import com.pelridor.xchat_core.home.HomeInfo;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_core.home.PopupInfo;
import com.pelridor.xchat_core.home.RecommendBannerInfo;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_core.home.UserNoviceInfo;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Data of the home tab: room tags, room lists, banners, pop-ups, the public-square headlines and
 * the new-user check.
 */
public class HomeModel extends BaseMvpModel {

    /**
     * Page size sent with both paged requests, getHomeInfo and getRooms. Callers pass only the
     * page number, so changing this changes the length of every page of both lists at once.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * One service instance per model, built by RxNet from the annotated HomeApi interface; every
     * public method goes through it.
     */
    private final HomeApi api = RxNet.create(HomeApi.class);

    public Single<ServiceResult<List<RecommendBannerInfo>>> getRecommendBanners() {
        return api.getRecommendBanners().compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<TabInfo>>> getTabs() {
        return api.getTabs().compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<CheckNoviceInfo>> checkNovice() {
        return api.checkNovice().compose(RxHelper.handleSchedulers());
    }

    /**
     * The page argument goes out unchanged as pageNum, paired with PAGE_SIZE as pageSize; for page
     * 3 the query is pageNum=3&pageSize=20.
     */
    public Single<ServiceResult<HomeInfo>> getHomeInfo(int page) {
        return api.getHomeInfo(page, PAGE_SIZE).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<PopupInfo>>> getPopups() {
        return api.getPopups().compose(RxHelper.handleSchedulers());
    }

    /**
     * Rooms under one tag, paged like getHomeInfo: tagId, page and PAGE_SIZE map onto the tagId,
     * pageNum and pageSize query parameters.
     */
    public Single<ServiceResult<List<HomeRoom>>> getRooms(int tagId, int page) {
        return api.getRooms(tagId, page, PAGE_SIZE).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<UserPublicTopResult>> getTopUser() {
        return api.getTopUser().compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<HomeSquareInfo>>> getUserSquares() {
        return api.getUserSquares().compose(RxHelper.handleSchedulers());
    }

    /**
     * Both banner methods hit the same /banner/list endpoint and differ only in the type query
     * value: 1 here, 2 in getFallbackBanners.
     */
    public Single<ServiceResult<List<BannerInfo>>> getBanners() {
        return api.getBanners(1).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<BannerInfo>>> getFallbackBanners() {
        return api.getBanners(2).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<UserNoviceInfo>> getNoviceRoom() {
        return api.getNoviceRoom().compose(RxHelper.handleSchedulers());
    }

    /**
     * Package-private Retrofit declaration reached only through the public methods above; every
     * endpoint returns its payload wrapped in ServiceResult.
     */
    interface HomeApi {
        @GET("/user/novice/room")
        Single<ServiceResult<UserNoviceInfo>> getNoviceRoom();

        @GET("/activity/query")
        Single<ServiceResult<List<RecommendBannerInfo>>> getRecommendBanners();

        @GET("/room/tag/top")
        Single<ServiceResult<List<TabInfo>>> getTabs();

        @GET("/user/novice/check")
        Single<ServiceResult<CheckNoviceInfo>> checkNovice();

        @GET("/home/v2/hotindex")
        Single<ServiceResult<HomeInfo>> getHomeInfo(@Query("pageNum") int page, @Query("pageSize") int pageSize);

        @GET("/home/popup")
        Single<ServiceResult<List<PopupInfo>>> getPopups();

        @GET("/home/v2/tagindex")
        Single<ServiceResult<List<HomeRoom>>> getRooms(@Query("tagId") int tagId, @Query("pageNum") int page, @Query("pageSize") int pageSize);

        @GET("/publicTop/get")
        Single<ServiceResult<UserPublicTopResult>> getTopUser();

        @GET("/home/square")
        Single<ServiceResult<List<HomeSquareInfo>>> getUserSquares();

        @GET("/banner/list")
        Single<ServiceResult<List<BannerInfo>>> getBanners(@Query("type") int type);
    }
}
