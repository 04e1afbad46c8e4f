package com.lorlarel.xbd.base.bindadapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List row holder that keeps the data binding of its row layout.
 */
public class BindingViewHolder extends BaseViewHolder {

    private final ViewDataBinding binding;

    public BindingViewHolder(View view) {
        super(view);
        ViewDataBinding bound = DataBindingUtil.getBinding(view);
        // Only a data-binding row layout (tagged "layout/...") is bound; empty views and footers are plain.
        boolean bindingLayout = view.getTag() instanceof String && ((String) view.getTag()).startsWith("layout/");
        binding = bound != null || !bindingLayout ? bound : DataBindingUtil.bind(view);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
