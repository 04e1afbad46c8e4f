/*
 * Each public method sends one AlbumApi request and binds it to the presenter's DESTROY event. It
 * passes the single outcome to failed(), which clears the loading state on the view and reports
 * errors. The method's own view callback runs only after a success. The two list and detail loads
 * call startLoading() first. The add, buy and remove calls do not, yet failed() still calls
 * onHideLoading and onAlbumLoadEnd for them.
 */
package app.presenter;

import android.annotation.SuppressLint;

import app.cinema.CinemaView;

import com.google.gson.JsonElement;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Cinema room albums: album lists by tag, album details, adding a video to the room's play list,
 * buying videos and removing a video from the private cinema.
 * tabType 1 = play list (add), 2 = private cinema (buy).
 */
public class AlbumPresenter extends MvpPresenter<CinemaView> {

    /**
     * Every parameter goes as a query string, including those of the POST calls.
     */
    interface AlbumApi {
        @GET("/video/album/list")
        Single<ServiceResult<VideoCollectionListInfo>> getAlbums(@Query("roomId") long roomId, @Query("type") int type,
                                                                 @Query("key") String key, @Query("tagId") int tagId);

        @GET("/video/album/detail")
        Single<ServiceResult<AlbumVoDetails>> getAlbumDetail(@Query("albumId") int albumId, @Query("type") int type,
                                                             @Query("roomId") long roomId);

        @POST("/video/room/addPlayList")
        Single<ServiceResult<JsonElement>> addPlayList(@Query("roomId") long roomId, @Query("videoId") int videoId);

        @POST("/video/buy")
        Single<ServiceResult<JsonElement>> buyVideos(@Query("roomId") long roomId, @Query("videoIds") String videoIds,
                                                     @Query("type") int type, @Query("agree") boolean agree);

        @POST("/video/removeCinema")
        Single<ServiceResult<JsonElement>> removeVideo(@Query("roomId") long roomId, @Query("videoId") int videoId);
    }

    /**
     * Created once per presenter and shared by every request.
     */
    private final AlbumApi api = RxNet.create(AlbumApi.class);

    /**
     * Returns true with no view attached, so callers stop. Otherwise it hides the loading state on
     * both paths. On failure it calls onLoadError and shows the throwable's message, or the
     * server's error message when there is no throwable.
     */
    private boolean failed(ServiceResult<?> result, Throwable throwable) {
        CinemaView view = getMvpView();
        if (view == null) {
            return true;
        }
        view.onHideLoading();
        view.onAlbumLoadEnd();
        // A Single delivers either a result or a throwable. A null result or a result that is not
        // successful also counts as failure.
        if (throwable != null || result == null || !result.isSuccess()) {
            view.onLoadError();
            view.showToast(throwable != null ? throwable.getMessage() : result.getErrorMessage());
            return true;
        }
        return false;
    }

    /**
     * Called only after failed() has confirmed a view on the same callback, so getMvpView() is not
     * null here. All four callbacks get the data even when it is null, and null data, a null list
     * or an empty list each add both empty-state calls.
     */
    private void collectionsLoaded(VideoCollectionListInfo data) {
        CinemaView view = getMvpView();
        view.onVideoCollections(data);
        view.onCollectionLoaded(data);
        view.onVideoCollectionLoaded(data);
        view.showCollectionInfo(data);
        if (data == null || data.getAlbumVos() == null || data.getAlbumVos().isEmpty()) {
            view.onVideoListEmpty();
            view.onEmptyState();
        }
    }

    /**
     * Does nothing with no view attached.
     */
    private void startLoading() {
        if (getMvpView() != null) {
            getMvpView().onShowLoading();
            getMvpView().onLoading();
            getMvpView().onAlbumLoadStart();
        }
    }

    @SuppressLint("CheckResult")
    public void loadVideoCollectionsByTag(long roomId, int type, String key) {
        loadVideoCollection(roomId, type, key, 0);
    }

    @SuppressLint("CheckResult")
    public void loadVideoCollection(long roomId, int type, String key, int tagId) {
        startLoading();
        // A null key is sent as an empty string.
        api.getAlbums(roomId, type, key == null ? "" : key, tagId)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (failed(result, throwable)) {
                        // Checked again because failed() returns true when the view is gone. With
                        // a view present, the view receives onLoadError() and then
                        // onLoadError(type).
                        if (getMvpView() != null) {
                            getMvpView().onLoadError(type);
                        }
                        return;
                    }
                    collectionsLoaded(result.getData());
                });
    }

    @SuppressLint("CheckResult")
    public void loadAlbumVideos(int albumId, int tabType, long roomId) {
        startLoading();
        api.getAlbumDetail(albumId, tabType, roomId)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (failed(result, throwable)) {
                        if (getMvpView() != null) {
                            getMvpView().onVideoLoadFailed(albumId);
                        }
                        return;
                    }
                    // The same detail object goes to three callbacks in this order.
                    getMvpView().onAlbumDetails(result.getData());
                    getMvpView().showAlbumDetails(result.getData());
                    getMvpView().onAlbumDetailsLoaded(result.getData());
                });
    }

    @SuppressLint("CheckResult")
    public void loadVideoCollections(long roomId, int videoId) {
        // Buys a single video: the id is sent as a string with type 2, the type the class notes
        // mark as private cinema, and agree set to true.
        api.buyVideos(roomId, String.valueOf(videoId), 2, true)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (!failed(result, throwable)) {
                        getMvpView().onVideoBought();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadVideoStatus(long roomId, int videoId) {
        // Adds the video to the room's play list and reports onVideoAdded on success.
        api.addPlayList(roomId, videoId)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (!failed(result, throwable)) {
                        getMvpView().onVideoAdded();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadAlbum(long roomId, String videoIds, int tabType, boolean agree) {
        // Buys the given id string with the caller's tabType and agree, then resets the selection
        // on success.
        api.buyVideos(roomId, videoIds, tabType, agree)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (!failed(result, throwable)) {
                        getMvpView().onSelectionReset();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadVideoItem(long roomId, int videoId, int position) {
        // Removes the video from the cinema. position is not sent; it is only handed back to
        // onVideoRemoved.
        api.removeVideo(roomId, videoId)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    if (!failed(result, throwable)) {
                        getMvpView().onVideoRemoved(position);
                    }
                });
    }
}
