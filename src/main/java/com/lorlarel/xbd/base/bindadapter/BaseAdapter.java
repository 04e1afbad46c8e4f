/*
 * Each list item is bound to its row through data binding. convert sets the item as the variable
 * numbered variableId, then runs pending bindings at once so the row shows this item before it is
 * drawn, not a recycled one.
 */
package com.lorlarel.xbd.base.bindadapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * List adapter over data-bound row layouts: each row's item is set as the binding variable
 * variableId.
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {

    protected final int variableId;

    public BaseAdapter(int layoutResId, int variableId) {
        super(layoutResId);
        this.variableId = variableId;
    }

    public BaseAdapter(int layoutResId, List<T> data, int variableId) {
        super(layoutResId, data);
        this.variableId = variableId;
    }

    @Override
    protected void convert(BindingViewHolder holder, T item) {
        ViewDataBinding binding = holder.getBinding();
        // Rows with no binding are left as they are.
        if (binding != null) {
            binding.setVariable(variableId, item);
            binding.executePendingBindings();
        }
    }
}
