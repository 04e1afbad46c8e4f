/*
 * Forwards a ViewPager's scroll, selection and scroll-state callbacks unchanged to a
 * MagicIndicator through one anonymous listener; each bind call adds another listener.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;

import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

public class ViewPagerIndicatorHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.dispatchPageScrollState(state);
            }
        });
        // Sends the pager's current page once at bind time because the listener reports only later
        // changes, so the indicator matches a pager that is not on page 0 before the first swipe.
        magicIndicator.dispatchPageSelected(viewPager.getCurrentItem());
    }
}
