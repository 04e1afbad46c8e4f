/*
 * Declares a string-list adapter built with layout id 0 whose convert is empty, so rows receive no
 * content from their strings.
 */
package com.lorlarel.xbd.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReplyContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

    protected ReplyContentAdapter() {
        super(0);
    }
}
