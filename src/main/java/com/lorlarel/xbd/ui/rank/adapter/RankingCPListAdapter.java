/*
 * Adapter for the same couple beans whose row binding does nothing, so its visible content comes
 * from the header and the base adapter alone. It also keeps a reference to the header it was
 * given.
 */
package com.lorlarel.xbd.ui.rank.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bean.CoupleVOInfo;

public class RankingCPListAdapter extends BaseQuickAdapter<CoupleVOInfo.CoupleInfoListBean, BaseViewHolder> {

    private View headerView;

    @Override
    protected void convert(BaseViewHolder helper, CoupleVOInfo.CoupleInfoListBean item) {}

    @Override
    public int setHeaderView(View header) {
        // Stored before delegating, and the base adapter's return value is passed back unchanged.
        this.headerView = header;
        return super.setHeaderView(header);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    protected RankingCPListAdapter() {
        super(0);
    }
}
