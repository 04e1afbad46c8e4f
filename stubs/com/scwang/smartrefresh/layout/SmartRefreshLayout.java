// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): pull down to refresh, pull up or scroll to the end to load more, with the app's refresh listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.listener.OnRefreshEndListener;
import app.refresh.listener.OnRefreshLifecycleListener;
import app.refresh.listener.OnRefreshStartListener;
import app.refresh.listener.OnRefreshStateListener;
import refresh.RefreshKernel;

public class SmartRefreshLayout extends FrameLayout implements RefreshKernel {
    private final int touchSlop;
    private final int triggerDistance;
    private final TextView headerView;
    private final TextView footerView;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableNested = true;
    private boolean noMoreData;
    private boolean manualLoadMore;
    private float dragRate = 0.5f;
    private OnRefreshEndListener refreshListener;
    private OnRefreshStartListener loadMoreListener;
    private OnRefreshStateListener stateListener;
    private float downY;
    private float lastY;
    private boolean dragging;
    private float spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        // Plain text views in this stub; the library shows RefreshHeader and RefreshFooter views,
        // taken from the layout or from its default creators.
        headerView = indicator(context, Gravity.TOP);
        footerView = indicator(context, Gravity.BOTTOM);
    }

    private TextView indicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(headerView);
        addView(footerView);
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    // ---- listeners ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshEndListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnRefreshStartListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLifecycleListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnRefreshStateListener listener) {
        stateListener = listener;
        return this;
    }

    // ---- switches ----

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean isRefreshEnabled() {
        return enableRefresh;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return enableLoadMore;
    }

    @Override
    public SmartRefreshLayout setDragRate(int offsetFrame) {
        dragRate = offsetFrame > 0 ? 1f / offsetFrame : dragRate;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNested(boolean enabled) {
        enableNested = enabled;
        return this;
    }

    @Override
    public boolean isNested() {
        return enableNested;
    }

    /**
     * Ignored in this stub; the library lets the content bounce past its ends when this is on.
     */
    @Override
    public SmartRefreshLayout setEnableOverScroll(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderInsetStart(int inset) {
        headerView.setPadding(0, inset, 0, 0);
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    // ---- actions ----

    public boolean autoRefresh() {
        if (!enableRefresh || state.isOpening()) {
            return false;
        }
        // Starts the refresh at once in this stub; the library first animates the header open and
        // only then reports the refresh.
        startRefresh();
        return true;
    }

    public boolean autoLoadMore() {
        if (state.isOpening()) {
            return false;
        }
        startLoadMore();
        return state == RefreshState.Loading;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        showIndicator(headerView, "Refreshing…");
        if (refreshListener != null) {
            refreshListener.onRefreshEnd(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || loadMoreListener == null || state.isOpening()) {
            return;
        }
        setState(RefreshState.Loading);
        showIndicator(footerView, "Loading…");
        loadMoreListener.onRefreshStart(this);
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(true), delayed);
        return this;
    }

    /**
     * Closes at once and ignores success in this stub; the library keeps the header up for a short
     * delay, showing a success or failure state, before it closes.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
        }
        noMoreData = false;
        resetIndicators();
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    /**
     * Also closes at once and ignores success here, where the library delays and shows the
     * footer's finish state.
     */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
        }
        resetIndicators();
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(this, oldState, newState);
        }
        if (newState == RefreshState.RefreshFinish || newState == RefreshState.LoadFinish
                || newState == RefreshState.PullDownCanceled || newState == RefreshState.PullUpCanceled) {
            setState(RefreshState.None);
        }
    }

    private void showIndicator(TextView view, String text) {
        view.setText(text);
        view.setVisibility(VISIBLE);
        view.bringToFront();
    }

    private void resetIndicators() {
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        moveSpinner(0);
    }

    private void moveSpinner(float offset) {
        spinner = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    // ---- dragging ----

    private boolean canPullDown(View content) {
        return enableRefresh && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        if (!enableLoadMore || noMoreData || loadMoreListener == null || content == null) {
            return false;
        }
        return !content.canScrollVertically(1) && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state.isOpening()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = getContent();
                if ((dy > touchSlop && canPullDown(content)) || (dy < -touchSlop && canPullUp(content))) {
                    dragging = true;
                    lastY = ev.getY();
                    setState(dy > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Follows the finger linearly at dragRate in this stub; the library damps the pull
                // so it moves less and less the further it goes past the header height.
                float offset = spinner + (ev.getY() - lastY) * dragRate;
                lastY = ev.getY();
                offset = state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                        ? Math.max(0, offset) : Math.min(0, offset);
                moveSpinner(offset);
                if (offset > 0) {
                    setState(offset >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0) {
                    setState(-offset >= triggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                RefreshState released = state;
                // Snaps the content back without animation and holds no header space open while
                // refreshing; the library animates it to the header height and keeps it there
                // until finishRefresh.
                moveSpinner(0);
                if (released == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.RefreshReleased);
                    startRefresh();
                } else if (released == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.LoadReleased);
                    startLoadMore();
                } else {
                    setState(released == RefreshState.PullUpToLoad ? RefreshState.PullUpCanceled : RefreshState.PullDownCanceled);
                }
                return true;
            default:
                return true;
        }
    }
}
