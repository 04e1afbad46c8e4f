/*
 * Drops repeated clicks. A click reaches onThrottledClick only if more than 500 ms have passed
 * since the last accepted click on a view with the same id.
 */
package app.ui.presenter;

import android.util.SparseArray;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private SparseArray<Long> lastClickTimes = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The default of -1 lets the first click on an id always pass. Views without an id all
        // share the View.NO_ID slot.
        long lastClickTime = lastClickTimes.get(v.getId(), -1L);
        if (currentTime - lastClickTime > 500) {
            // Only accepted clicks store a time, so rejected taps do not extend the window.
            lastClickTimes.put(v.getId(), currentTime);
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
