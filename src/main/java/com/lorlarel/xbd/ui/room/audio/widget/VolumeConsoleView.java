/*
 * Builds a vertical panel of two labelled sliders, music above mic, each running from 0 to 100 and
 * starting at 50. Both sliders forward their changes to one shared listener. Each row's slider
 * uses the flag captured when the row was built to choose between the music and recording
 * callbacks. Releasing either slider fires the common end callback. Values set through the setters
 * never reach the listener, because only changes made by the user pass the filter.
 */
package com.lorlarel.xbd.ui.room.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Two sliders (0-100): the background music volume and the microphone (recording) volume.
 */
public class VolumeConsoleView extends LinearLayout {

    /**
     * Callbacks receive the raw progress, 0 to 100. The end callback carries no value, so a
     * receiver that needs the final levels must keep them from the change callbacks.
     */
    public interface VolumeChangeListener {
        void onMusicVolumeChanged(int progress);

        void onRecordingVolumeChanged(int progress);

        void onVolumeChangeEnd();
    }

    private final SeekBar musicSeekBar;
    private final SeekBar recordingSeekBar;
    /**
     * Read on every slider event rather than captured, so replacing it takes effect at once; null
     * silences all three callbacks.
     */
    private VolumeChangeListener listener;

    public VolumeConsoleView(Context context) {
        this(context, null);
    }

    public VolumeConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        musicSeekBar = addRow(context, "Music", true);
        // Rows are appended in call order, which places the music row above the mic row.
        recordingSeekBar = addRow(context, "Mic", false);
    }

    private SeekBar addRow(Context context, String label, boolean music) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText(label);
        row.addView(text);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Drops changes made in code, such as calls to setMusicVolume, so a setter never
                // echoes back to the listener.
                if (listener == null || !fromUser) {
                    return;
                }
                if (music) {
                    listener.onMusicVolumeChanged(progress);
                } else {
                    listener.onRecordingVolumeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Fires on release of either slider, whether or not its value actually changed.
                if (listener != null) {
                    listener.onVolumeChangeEnd();
                }
            }
        });
        // Zero width with weight 1 makes the slider take all the row width the label leaves.
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return seekBar;
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * SeekBar clamps the value to 0..100, and the listener is not told because the change is not
     * from the user.
     */
    public void setMusicVolume(int volume) {
        musicSeekBar.setProgress(volume);
    }

    public void setRecordingVolume(int volume) {
        recordingSeekBar.setProgress(volume);
    }
}
