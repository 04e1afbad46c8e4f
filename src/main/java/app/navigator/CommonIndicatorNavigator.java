/*
 * Builds a pager tab strip from a NavigatorAdapter: a row of title views is stacked above an
 * indicator layer, and the row is either stretched by weights in adjust mode or placed in a
 * horizontal scroll view. init() rebuilds the whole tree. It runs when the adapter is set or
 * reports a change, on onAttach, and on getTitleContainer when no row exists. Pager callbacks
 * update currentIndex and scrollState and are passed on to the title views and the indicator.
 * Every layout measures the title bounds into titleBounds and hands them to the indicator, which
 * then has positions to draw against.
 */
package app.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.indicator.NavigatorAdapter;
import app.indicator.PagerIndicator;
import app.indicator.PagerTitleView;
import indicator.PagerNavigator;

public class CommonIndicatorNavigator extends FrameLayout implements PagerNavigator {
    /**
     * Bounds of each title child in the title row's coordinates, rebuilt on every layout; entry i
     * belongs to child i.
     */
    private final List<Rect> titleBounds = new ArrayList<>();
    /**
     * Null in adjust mode, where nothing scrolls; scrollToCurrent checks for this.
     */
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private LinearLayout indicatorContainer;
    private PagerIndicator indicator;
    private NavigatorAdapter adapter;
    /**
     * Read only inside init(), so a change takes effect at the next rebuild.
     */
    private boolean adjustMode;
    private int currentIndex;
    /**
     * Kept so that onLayout re-centres the current title only when the pager is idle.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Any adapter change discards and rebuilds every title and the indicator.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonIndicatorNavigator(Context context) {
        super(context);
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns early for the same adapter so the observer is never registered twice. The old
     * adapter is unregistered before the switch. A null adapter clears the views and both
     * containers, and the pager callbacks then do nothing.
     */
    public void setAdapter(NavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            init();
        } else {
            removeAllViews();
            titleContainer = null;
            indicatorContainer = null;
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Builds the tree on first access, so callers get a container even before an adapter is set.
     */
    public LinearLayout getTitleContainer() {
        if (titleContainer == null) {
            init();
        }
        return titleContainer;
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    /**
     * Returns null outside the child range. The cast holds because init adds only titles that are
     * both PagerTitleView and View.
     */
    public PagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (PagerTitleView) titleContainer.getChildAt(index);
    }

    private void init() {
        removeAllViews();
        FrameLayout root = new FrameLayout(getContext());
        indicatorContainer = new LinearLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A HorizontalScrollView with fillViewport stretches a short row to full width and lets a
        // long row scroll.
        if (adjustMode) {
            addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView = null;
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(root, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Reset before the adapter check so that a rebuild without an adapter leaves no stale
        // indicator.
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // Skipped titles shift the indices. With 3 items and item 1 not a View, there are 2
            // children and child 1 is adapter item 2.
            if (!(titleView instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (adjustMode) {
                // Width 0 plus weight splits the row. Weights 1, 1, 2 on 400px give 100, 100 and
                // 200px.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = adapter.getTitleWeight(getContext(), i);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView((View) titleView, lp);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new count. Index 5 with count 3 becomes 2, and count 0
        // gives 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        updateSelection();
    }

    /**
     * Calls onSelected on the current child and onDeselected on every other child each time, not
     * only on the two that changed.
     */
    private void updateSelection() {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView titleView = (PagerTitleView) titleContainer.getChildAt(i);
            if (i == currentIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        titleBounds.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            titleBounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(titleBounds);
        }
        // When the size changes and no drag is in progress, reapplies the selection and scrolls to
        // it with the fresh bounds. During a drag it is skipped so it does not fight the pager.
        if (changed && scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(currentIndex);
            scrollToCurrent();
        }
    }

    private void scrollToCurrent() {
        if (scrollView == null || currentIndex < 0 || currentIndex >= titleBounds.size()) {
            return;
        }
        Rect r = titleBounds.get(currentIndex);
        // Centres the title in the viewport. A centre of 700 in a 400px scroll view targets 500,
        // and a negative target is clamped to 0.
        int target = r.centerX() - scrollView.getWidth() / 2;
        scrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null || titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        // The current title leaves and the next one enters with the same offset, and leftToRight
        // is always passed as true. Position 1 at offset 0.3 gives title 1 onLeave(0.3) and title
        // 2 onEnter(0.3). The last page and offset 0 are skipped.
        if (positionOffset > 0 && position + 1 < count) {
            ((PagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((PagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without an adapter the selection is ignored and currentIndex keeps its old value.
        if (adapter == null) {
            return;
        }
        currentIndex = position;
        updateSelection();
        scrollToCurrent();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recorded even without an adapter so that the idle check in onLayout stays accurate.
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttach() {
        init();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter, whose observer then calls init().
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
