/*
 * Base RecyclerView adapter holding a list of items and one layout. onCreateViewHolder inflates
 * the layout given by getLayoutId and wraps it with createBaseViewHolder. onBindViewHolder hands
 * each item to the subclass's convert. The add and set methods change the list and send the
 * matching change notice.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;
    protected final RecyclerView mRecyclerView;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.mRecyclerView = recyclerView;
        // The given list is kept as is and changed in place by add and addData. A null list
        // becomes a new empty list.
        this.mData = data == null ? new ArrayList<>() : data;
        this.mLayoutResId = layoutResId;
        this.mContext = recyclerView.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    protected abstract void convert(K helper, T item, int position, boolean isUpdate);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        // Sends a full refresh, since the new list may differ in any way.
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        // Notifies the new last index, for example position 5 after appending to 5 items.
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(List<T> items) {
        // start is taken before adding, so the range covers exactly the new items. items must not
        // be null.
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view, int viewType) {
        // This is an unchecked cast, so a subclass whose K is a subtype of BaseViewHolder must
        // override this method.
        return (K) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // isUpdate is always false on this path.
        convert(holder, mData.get(position), position, false);
    }
}
