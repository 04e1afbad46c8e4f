/*
 * Runs a paged list screen for subclasses, which fetch pages in loadData and report back through
 * handleResult, handleError or onError. onFindViews finds the RecyclerView and SmartRefreshLayout
 * by searching the layout tree by type, then installs the layout manager and adapter from the
 * create hooks. onSetListener makes pull-down reset pageIndex to 1 and load-more advance it, and
 * both then call loadData. handleResult replaces the rows on page 1 and appends them on later
 * pages. handleError steps pageIndex back after a failed later page, so pageIndex is the state
 * every path shares.
 */
package com.lorlarel.xbd.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlarel.momi.R;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Paged list page: the list and the pull-to-refresh layout of the page's layout are found by type;
 * pull down reloads page 1, reaching the end loads the next page (pageIndex); loadData asks for
 * pageIndex and hands the answer to handleResult/handleError.
 */
public class BaseListFragment<A extends BaseQuickAdapter> extends BaseFragment {

    /**
     * A page shorter than this is taken as the last one, which turns load-more off in
     * handleResult.
     */
    protected static final int PAGE_SIZE = 10;

    /**
     * One-based page to request next; loadData must read it, and handleResult uses it to choose
     * between replacing and appending rows.
     */
    protected int pageIndex = 1;
    public A adapter;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected ViewGroup container;
    /**
     * Colour resource id for the empty-list text; 0 leaves that text's colour unchanged.
     */
    private int titleColor;

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected void setTitleColor(int colorRes) {
        titleColor = colorRes;
    }

    public void onEmpty() {
    }

    /**
     * Sends a bare message down the same path as a failed result, including the rollback of
     * pageIndex.
     */
    public void onError(String message) {
        handleError(new Exception(message));
    }

    /**
     * Hook that must end in handleResult or handleError, because only those two stop the refresh
     * and load-more spinners.
     */
    public void loadData() {
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * With no adapter, the list shows nothing and handleResult returns right after hiding the
     * status view.
     */
    protected A createAdapter() {
        return null;
    }

    protected void setupViews() {
    }

    protected void bindAdapterListener() {
    }

    @Override
    public void onFindViews() {
        // The first match in depth-first order wins, so a layout may nest these views at any
        // depth.
        recyclerView = find(rootView, RecyclerView.class);
        refreshLayout = find(rootView, SmartRefreshLayout.class);
        View list = rootView != null ? rootView.findViewById(R.id.list_container) : null;
        // Uses list_container when it is a ViewGroup, falls back to the root when that is a
        // ViewGroup, and is null otherwise.
        container = list instanceof ViewGroup ? (ViewGroup) list : (rootView instanceof ViewGroup ? (ViewGroup) rootView : null);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            adapter = createAdapter();
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
                // Runs only once an adapter is set, so listener code may use the adapter without a
                // null check.
                bindAdapterListener();
            }
        }
        // Runs even when no RecyclerView was found.
        setupViews();
    }

    @Override
    public void onSetListener() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(layout -> {
                // Resetting to 1 makes handleResult replace the rows instead of appending them.
                pageIndex = 1;
                loadData();
            });
            refreshLayout.setOnLoadMoreListener(layout -> {
                // Advanced before the request; handleError undoes this if the page fails.
                pageIndex++;
                loadData();
            });
        }
    }

    @Override
    public void initiate() {
        pageIndex = 1;
        loadData();
    }

    @SuppressWarnings("unchecked")
    protected <T> void handleResult(ServiceResult<List<T>> result, String emptyText) {
        // Both spinners are stopped first, so the early returns below also end the loading state.
        finishLoading();
        if (result == null || !result.isSuccess()) {
            // A null result shows the generic reload text, while a failed one shows the server's
            // message.
            handleError(new Exception(result == null ? getString(R.string.network_error_reload) : result.getMessage()));
            return;
        }
        List<T> list = result.getData();
        hideStatus();
        if (adapter == null) {
            return;
        }
        // Page 1 replaces all rows; a null or empty page also installs the empty view.
        if (pageIndex == 1) {
            adapter.setNewData(list);
            if (list == null || list.isEmpty()) {
                View empty = getEmptyView(recyclerView, emptyText);
                // The colour is applied only when set and only when the empty view is a TextView.
                if (titleColor != 0 && empty instanceof android.widget.TextView) {
                    ((android.widget.TextView) empty).setTextColor(getResources().getColor(titleColor));
                }
                adapter.setEmptyView(empty);
            }
        } else if (list != null) {
            adapter.addData(list);
        }
        if (refreshLayout != null) {
            // Also runs on page 1, e.g. 10 items enable load-more, while 7 items or a null list
            // disable it.
            refreshLayout.setEnableLoadMore(list != null && list.size() >= PAGE_SIZE);
        }
    }

    /**
     * Swaps in a colour resource for this call only, then puts back the one set by setTitleColor.
     */
    protected <T> void showResult(ServiceResult<List<T>> result, String emptyText, int emptyTextColor) {
        int previous = titleColor;
        titleColor = emptyTextColor;
        handleResult(result, emptyText);
        titleColor = previous;
    }

    /**
     * A failed later page steps back, e.g. 3 to 2, so the next load-more asks for 3 again. On page
     * 1 with no rows the full-page network error shows; with rows already shown, only a toast
     * appears and the old list stays.
     */
    protected void handleError(Exception e) {
        finishLoading();
        if (pageIndex > 1) {
            pageIndex--;
            toast(e.getMessage());
        } else if (adapter == null || adapter.getData().isEmpty()) {
            showNetworkErr();
        } else {
            toast(e.getMessage());
        }
    }

    @Override
    public void onReloadData() {
        // Starts over from page 1 behind the loading overlay.
        pageIndex = 1;
        showLoading();
        loadData();
    }

    private void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Checks the root first, then each child in order, recursively; returns null when nothing
     * matches.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
