/*
 * Plays a sound resource once, creating a new MediaPlayer for each call.
 */
package app.common;

import android.media.MediaPlayer;

import com.pelridor.xchat_framework.util.config.BasicConfig;

/**
 * [音效播放工具类]
 * <p>
 * 播放应用内的音效资源
 * <p>
 */
public class SoundPlayer {
    /**
     * 播放音效
     * @param resId 资源文件ID
     */
    public static void playSound(int resId) {
        MediaPlayer mediaPlayer = MediaPlayer.create(BasicConfig.INSTANCE.getAppContext(), resId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees each player, because playSound keeps no reference
                // to it.
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
