/*
 * Image view that fits the whole picture and, on a double tap, toggles the scale of the whole view
 * between 1 and 2. A single tap becomes a click only once a double tap is ruled out.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-screen photo: shown whole, a double tap zooms in twice and back.
 */
public class PhotoImageView extends AppCompatImageView {

    private static final float ZOOM = 2f;
    private final GestureDetector detector;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 counts as zoomed, so the next double tap always returns to 1.
                float scale = getScaleX() > 1f ? 1f : ZOOM;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Click listeners fire here, after the double-tap timeout, not on the first tap.
                return performClick();
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent return true, so the view
                // keeps receiving the rest of the gesture.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
