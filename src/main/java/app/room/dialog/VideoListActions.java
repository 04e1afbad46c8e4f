/*
 * Holds two static helpers that take a VideoListDialog.OnVideoListActionListener, matching its
 * play and add callbacks.
 */
package app.room.dialog;

import com.pelridor.xchat_core.room.bean.VideoInfo;

public final class VideoListActions {
    public static void notifyVideoPlay(VideoListDialog.OnVideoListActionListener listener, VideoInfo videoInfo, int id) {

    }

    public static void notifyAddClick(VideoListDialog.OnVideoListActionListener listener) {

    }
}
