/*
 * Gives ViewPager.OnPageChangeListener callbacks empty bodies, so subclasses override only the
 * page events they need.
 */
package com.lorlarel.xbd.ui.widget;

import androidx.viewpager.widget.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
        // No Op
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No Op
    }

    @Override
    public void onPageSelected(int position) {
        // No Op
    }
}
