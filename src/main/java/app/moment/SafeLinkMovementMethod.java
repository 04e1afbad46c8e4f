/*
 * Wraps the platform link movement method so that tapping links in a TextView still works while
 * drag-selection can be switched off. A single shared static flag controls this for every widget
 * that uses the lazily created shared instance.
 */
package app.moment;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SafeLinkMovementMethod extends LinkMovementMethod {
    private static SafeLinkMovementMethod instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }
        return instance;
    }
    /**
     * Static and public, so one write changes behaviour for all widgets at once; it defaults to
     * false.
     */
    public static boolean selectable;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (!selectable && (action == MotionEvent.ACTION_MOVE)) {
            return true; // 禁止选择
        } else { // ACTION_CANCEL,ACTION_DOWN,ACTION_UP
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    private static Object noCopyLock = new NoCopySpan.Concrete();
}
