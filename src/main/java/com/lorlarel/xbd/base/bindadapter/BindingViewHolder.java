package com.lorlarel.xbd.base.bindadapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List row holder that keeps the data binding of its row layout; the adapter's empty, header and
 * footer views are no binding layouts and hold none.
 */
public class BindingViewHolder extends BaseViewHolder {

    private final ViewDataBinding binding;

    public BindingViewHolder(View view) {
        super(view);
        ViewDataBinding bound = DataBindingUtil.getBinding(view);
        binding = bound != null || !(view.getTag() instanceof String) ? bound : DataBindingUtil.bind(view);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
