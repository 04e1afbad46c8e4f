package app.indicator;

import android.graphics.Rect;

import java.util.List;

public interface PagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The bounds of each title in the navigator, in title order.
     */
    void onPositionDataProvide(List<Rect> titleBounds);
}
