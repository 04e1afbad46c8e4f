/*
 * A FrameLayout that hosts one PagerNavigator and forwards pager scroll, scroll-state and
 * selection events to it. setNavigator detaches the previous navigator and clears the children.
 * When the new navigator is itself a View, it is added at full size and sent onAttach. Each
 * dispatch method does nothing while no navigator is set.
 */
package com.lorlarel.xbd.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import indicator.PagerNavigator;

public class MagicIndicator extends FrameLayout {
    private PagerNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrollState(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(navigator != null)
        navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void dispatchPageSelected(int position) {
        if(navigator != null)
        navigator.onPageSelected(position);
    }

    public PagerNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(PagerNavigator pagerNavigator) {
        // Setting the same navigator again returns early, so it is not detached and re-attached.
        if(navigator == pagerNavigator) {
            return;
        }
        if(navigator != null) {
            navigator.onDetach();
        }
        this.navigator = pagerNavigator;
        removeAllViews();
        // A navigator that is not a View, or null, is stored but not added and not sent onAttach;
        // the container then stays empty.
        if(navigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) navigator, lp);
            navigator.onAttach();
        }
    }
}
