/*
 * Declares every cinema-screen callback as a default method with an empty body. An implementing
 * screen overrides only the callbacks it reacts to, and any other call does nothing.
 */
package app.cinema;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;

/**
 * View of the cinema screens (my cinema, online cinema, video search, album details). The
 * presenter reports every result through all of its names; each screen overrides the ones it
 * shows.
 */
public interface CinemaView extends MvpView {

    /**
     * onShowLoading, onLoading and onAlbumLoadStart are distinct methods, so overriding one does
     * not cover the others.
     */
    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onLoading() {
    }

    default void onAlbumLoadStart() {
    }

    default void onAlbumLoadEnd() {
    }

    default void onLoadStateChanged() {
    }

    default void onOnlineNumber(int on) {
    }

    default void onAlbumDetails(AlbumVoDetails data) {
    }

    default void showAlbumDetails(AlbumVoDetails data) {
    }

    default void onAlbumDetailsLoaded(AlbumVoDetails data) {
    }

    default void onVideoCollections(VideoCollectionListInfo data) {
    }

    default void onCollectionLoaded(VideoCollectionListInfo data) {
    }

    default void onVideoCollectionLoaded(VideoCollectionListInfo data) {
    }

    default void showCollectionInfo(VideoCollectionListInfo data) {
    }

    default void onVideoListEmpty() {
    }

    default void onEmptyState() {
    }

    /**
     * This no-argument form and onLoadError(int) are separate methods, so a screen that overrides
     * one gets nothing from calls made to the other.
     */
    default void onLoadError() {
    }

    default void onLoadError(int loadType) {
    }

    default void onVideoLoadFailed(int albumId) {
    }

    default void onVideoRemoved(int position) {
    }

    default void onVideoBought() {
    }

    default void onVideoAdded() {
    }

    default void onSelectionReset() {
    }

    default void onRuleToggled(int visibility) {
    }

    default void onRefreshRequested() {
    }

    default void onPageShown() {
    }

    default void onPageHidden() {
    }
}
