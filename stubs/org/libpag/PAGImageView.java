// Stand-in for libpag (org.libpag.PAGImageView): takes the composition and play calls and keeps the playing state; it draws no frames.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::stopPlaying;
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void play() {
        if (composition == null) {
            return;
        }
        playing = true;
        handler.removeCallbacks(end);
        // Nothing is drawn here: a timer only clears the playing flag after the duration in
        // milliseconds times the repeat count, e.g. 2,000,000 / 1000 × 1 = 2,000 ms.
        if (repeatCount > 0) {
            handler.postDelayed(end, composition.duration() / 1000 * repeatCount);
        }
    }

    public void pause() {
        handler.removeCallbacks(end);
        playing = false;
    }

    private void stopPlaying() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
