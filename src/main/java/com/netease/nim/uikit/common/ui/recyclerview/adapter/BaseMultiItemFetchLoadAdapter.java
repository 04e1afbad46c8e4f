/*
 * Adds per-type layouts to BaseQuickAdapter. The row type comes from the item, and the layout is
 * looked up in a map filled by addItemType. That map must cover every type before rows of that
 * type are created.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseIntArray;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * Adapter whose rows have several layouts: getViewType(item) picks the type, addItemType maps a
 * type to its layout. Older items are put in front with fetchMoreComplete.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        // Layout id 0 goes to the parent because getLayoutId below is overridden to read the type
        // map instead.
        super(recyclerView, 0, data);
    }

    protected abstract int getViewType(T item);

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public void fetchMoreComplete(List<T> older) {
        if (older == null || older.isEmpty()) {
            return;
        }
        // Prepending shifts the existing rows. With 20 rows and 10 older items, the former first
        // row moves to position 10. Null or empty input changes nothing.
        mData.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
