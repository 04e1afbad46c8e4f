/*
 * Gives cinema screens static handlers for their view events. Each handler writes a debug log line
 * tagged with the screen's class name and the event. Several public methods are aliases that
 * forward to showLoading, hideLoading, showAlbumDetails or showVideoCollections. Only showError,
 * onLoadError and onVideoLoadFailed go through fail, the one path that also shows the user a
 * toast.
 */
package app.cinema;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.logging.AppLog;

import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;

/**
 * Shared side work of the cinema screens' view callbacks: logging, and a toast when a load fails.
 */
public final class ActivityEventHelper {
    private static final String TAG = "cinema";

    private ActivityEventHelper() {
    }

    /**
     * An Activity is itself a Context, and a Fragment's getContext is null while it is not
     * attached. Any other object yields null, and then fail skips the toast.
     */
    private static Context contextOf(Object view) {
        if (view instanceof Activity) {
            return (Context) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getContext();
        }
        return null;
    }

    /**
     * view must be non-null because its class name is read here; a null view throws
     * NullPointerException here and so in every public method.
     */
    private static void log(Object view, String event) {
        AppLog.debug(TAG, view.getClass().getSimpleName() + " " + event);
    }

    private static void fail(Object view, String event) {
        log(view, event);
        Context context = contextOf(view);
        if (context != null) {
            Toast.makeText(context, "Loading failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLoading(Object view) {
        log(view, "loading");
    }

    public static void hideLoading(Object view) {
        log(view, "loaded");
    }

    public static void onLoading(Object view) {
        showLoading(view);
    }

    public static void onAlbumLoadStart(Object view) {
        showLoading(view);
    }

    public static void onAlbumLoadEnd(Object view) {
        hideLoading(view);
    }

    public static void showOnlineNumber(Object view, int online) {
        log(view, "online " + online);
    }

    public static void showAlbumDetails(Object view, AlbumVoDetails data) {
        // Logs only whether details arrived; for example, null data logs "album details false".
        log(view, "album details " + (data != null));
    }

    public static void onAlbumDetails(Object view, AlbumVoDetails data) {
        showAlbumDetails(view, data);
    }

    public static void onAlbumDetailsLoaded(Object view, AlbumVoDetails data) {
        showAlbumDetails(view, data);
    }

    public static void showVideoCollections(Object view, VideoCollectionListInfo data) {
        // Logs the album count, which is 0 when data or its album list is null; a list of 5 logs
        // "collections 5".
        log(view, "collections " + (data != null && data.getAlbumVos() != null ? data.getAlbumVos().size() : 0));
    }

    public static void onCollectionLoaded(Object view, VideoCollectionListInfo data) {
        showVideoCollections(view, data);
    }

    public static void onVideoCollectionLoaded(Object view, VideoCollectionListInfo data) {
        showVideoCollections(view, data);
    }

    public static void onVideoListEmpty(Object view) {
        log(view, "empty");
    }

    public static void showError(Object view) {
        fail(view, "error");
    }

    /**
     * The toast text is the same for every failure, and loadType and albumId appear only in the
     * log.
     */
    public static void onLoadError(Object view, int loadType) {
        fail(view, "error " + loadType);
    }

    public static void onVideoLoadFailed(Object view, int albumId) {
        fail(view, "album " + albumId + " failed");
    }

    public static void onPageShown(Object view) {
        log(view, "shown");
    }

    public static void onPageHidden(Object view) {
        log(view, "hidden");
    }
}
