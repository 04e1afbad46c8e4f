/*
 * Drops a click when the same view id was last accepted 700 ms ago or less, and passes every other
 * click on to onThrottledClick.
 */
package app.ui.presenter;

import android.util.SparseArray;
import android.view.View;

public abstract class ThrottledClickListener700 implements View.OnClickListener {
    private SparseArray<Long> lastClickTimes = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = lastClickTimes.get(v.getId(), -1L);

        // Times are kept per view id, so views that share an id share one timer. After a click
        // accepted at 1000 ms, a click at 1700 is dropped and one at 1701 passes.
        if (currentTime - lastClickTime > 700) {
            lastClickTimes.put(v.getId(), currentTime);
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);

}
