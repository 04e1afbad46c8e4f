/*
 * Exposes the refresh layout's enable flags, nesting and drag settings to components; each setter
 * returns the kernel, so calls can be chained.
 */
package refresh;

import android.view.ViewGroup;

/**
 * 刷新内核
 * 回调/使能/动画
 */

public interface RefreshKernel {

    boolean isRefreshEnabled();

    RefreshKernel setDragRate(int offsetFrame);

    RefreshKernel setEnableNested(boolean enabled);

    RefreshKernel setEnableLoadMore(boolean enabled);

    RefreshKernel setEnableOverScroll(boolean isEnabled);

    boolean isLoadMoreEnabled();

    RefreshKernel setHeaderInsetStart(int bottomMinutesAgo);

    ViewGroup getLayout();

    /**
     * 嵌套
     */
    boolean isNested();
}
