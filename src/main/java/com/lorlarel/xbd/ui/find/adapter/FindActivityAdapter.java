/*
 * Shows discovery activity banners in a multi-type list, choosing the layout by AlertInfo item
 * type: 0 for normal rows, 1 for a header, 2 for a title. Normal and header rows force a fixed
 * height and load the banner picture.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.find.AlertInfo;
import com.lorlarel.momi.R;

public class FindActivityAdapter extends BaseMultiItemQuickAdapter<AlertInfo, BaseViewHolder> {
    private final int itemHeight;

    public FindActivityAdapter() {
        // Starts with no data; items are supplied later, and each item's type must be one of the
        // three registered here.
        super(null);
        addItemType(0, R.layout.item_find_normal);
        addItemType(1, R.layout.item_find_header);
        addItemType(2, R.layout.item_find_title);

        // Computed once in pixels from 90dp and reused for every banner row.
        itemHeight = ScreenUtil.dip2px(90);
    }

    private void bindNormalItem(BaseViewHolder helper, AlertInfo item) {
        LinearLayout rootView = helper.getView(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Normal rows size their whole root view, while header rows size only the image view.
        layoutParams.height = itemHeight;
        rootView.setLayoutParams(layoutParams);

        ImageView ivActivity = helper.getView(R.id.iv_activity);
        ImageLoader.displayBanner(ivActivity.getContext(), item.getAlertWinPic(), ivActivity, R.dimen.dp_10);

    }

    private void bindTitleItem(BaseViewHolder helper, AlertInfo item) {

    }

    private void bindHeaderItem(BaseViewHolder helper, AlertInfo item) {
        ImageView ivActivity = helper.getView(R.id.iv_activity);
        ViewGroup.LayoutParams layoutParams = ivActivity.getLayoutParams();
        layoutParams.height = itemHeight;
        ivActivity.setLayoutParams(layoutParams);
        ImageLoader.displayBanner(ivActivity.getContext(), item.getAlertWinPic(), ivActivity, R.dimen.dp_10);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlertInfo item) {
        // A null item is skipped; unknown types fall to default and bind nothing.
        if (item == null) return;
        switch (item.getItemType()) {
            case 0:
                bindNormalItem(helper, item);
                break;
            case 1:
                bindHeaderItem(helper, item);
                break;
            case 2:
                bindTitleItem(helper, item);
                break;
            default:
                break;
        }
    }
}
