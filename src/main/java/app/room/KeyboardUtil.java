/*
 * Detects the soft keyboard from the height the window loses to it. register attaches a layout
 * listener to the activity's decor view and returns it, and that same object must later go to
 * unregister.
 */
package app.room;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起（根据可见区域高度变化判断）
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeightPx);

        void onKeyboardHidden(int keyboardHeightPx);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener register(Activity activity, KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported state, so callbacks fire only when it flips and not on every layout
            // pass.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                // The keyboard counts as shown above 15% of the root height. At 2000px the
                // threshold is 300, and visible.bottom 1200 gives 800, so it is shown.
                boolean nowShown = keyboardHeight > screenHeight * 0.15;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown(keyboardHeight);
                    } else {
                        listener.onKeyboardHidden(keyboardHeight);
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    /**
     * Removes only the listener object that register returned.
     */
    public static void unregister(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
