/*
 * Lists past search strings and reports two actions to the listener: tapping the whole row selects
 * that search, and tapping the delete icon asks to remove it. Without a listener, both taps do
 * nothing.
 */
package com.lorlarel.xbd.ui.room.audio.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlarel.momi.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnHistoryActionListener listener;

    public interface OnHistoryActionListener {
        void onSelect(String search);
        void onDelete(String search);
    }

    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public SearchHistoryAdapter(@Nullable List<String> strings) {
        super(R.layout.layout_musicsearchhistory_item, strings);
    }

    private void onDeleteClick(String item, View v) {
        if (listener != null)
            listener.onDelete(item);
    }

    private void onItemClick(String item, View v) {
        if (listener != null)
            listener.onSelect(item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        //名称
        ((TextView) helper.getView(R.id.tv_history)).setText(item);

        // The delete icon is registered separately from the row. A tap on it reports only onDelete
        // and does not also select the search.
        helper.getView(R.id.iv_delete).setOnClickListener(v -> onDeleteClick(item, v));
        // Both handlers are rebound on every convert, so a recycled row reports its current
        // string.
        helper.getView(R.id.view).setOnClickListener(v -> onItemClick(item, v));
    }
}
