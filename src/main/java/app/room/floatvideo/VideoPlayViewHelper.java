/*
 * Static hooks that take a VideoPlayView listener plus video size or progress values; as written,
 * neither method uses its arguments.
 */
package app.room.floatvideo;

import com.lorlarel.xbd.ui.room.customview.VideoPlayView;

public final class VideoPlayViewHelper {

    public static void onVideoSizeChanged(VideoPlayView.VideoViewListener owner, int width, int height) {
    }

    public static void onVideoProgress(VideoPlayView.VideoViewListener owner, long duration, int curProgress, int secondProgress, long newPosition) {
    }
}
