package com.lorlarel.xbd.ui.room.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container of the gift panel: it keeps touches inside the panel from reaching the dialog's
 * outside-tap handling.
 */
public class CustomRelativeLayoutView extends RelativeLayout {

    public CustomRelativeLayoutView(Context context) {
        super(context);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
