/*
 * Renders each couple in a ranking list as a row with both members' avatars, nicknames and a
 * total, numbered from 4 upward. Rows where the signed-in user is either member show an extra
 * background view. Taps on a row's root layout go through a fast-click filter and then to the
 * listener registered with setOnCpItemClickListener, which receives that row's bean.
 */
package com.lorlarel.xbd.ui.rank.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.ClickUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

import java.util.List;

public class CPRankingListAdapter extends BaseQuickAdapter<CoupleVOInfo.CoupleInfoListBean, BaseViewHolder> {

    /**
     * Stays null until a listener is set; while it is null, row taps do nothing.
     */
    private OnCpItemClickListener itemClickListener;

    public CPRankingListAdapter(int layoutResId, @Nullable List<CoupleVOInfo.CoupleInfoListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Forwards a row click to the listener, unless the click utility rejects it.
     */
    private void handleItemClick(CoupleVOInfo.CoupleInfoListBean currentBean, View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onCpItemClick(currentBean);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CoupleVOInfo.CoupleInfoListBean item) {
        CoupleVOInfo.CoupleInfoListBean bean = item;
        // The list holds the couples after the top three, so the row at position 0 shows rank 4.
        helper.setText(R.id.tv_cp_index, String.valueOf(helper.getLayoutPosition() + 4));
        CircleImageView iv_cp_myavater = helper.getView(R.id.iv_cp_myavater);
        CircleImageView iv_cp_mycpavater = helper.getView(R.id.iv_cp_mycpavater);
        ImageLoader.displayUrl(mContext, bean.getAvatar(), iv_cp_myavater);
        ImageLoader.displayUrl(mContext, bean.getCoupleAvatar(), iv_cp_mycpavater);
        helper.setText(R.id.tv_cp_mynick, String.valueOf(bean.getNick()));
        helper.setText(R.id.tv_cp_mycpnick, String.valueOf(bean.getCoupleNick()));
        helper.setText(R.id.tv_my_cp_num, String.valueOf(bean.getTol()));
        RelativeLayout rl_cp_ranking_root = helper.getView(R.id.rl_cp_ranking_root);
        View v_cp_rank_bg = helper.getView(R.id.v_cp_rank_bg);
        // The signed-in uid is compared with both members' uids, so the highlight shows whether
        // the user is listed first or as the partner. The explicit GONE branch is needed because a
        // recycled row view would otherwise keep the highlight from an earlier bind.
        if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == bean.getUid() || CoreManager.getCore(IAuthCore.class).getCurrentUid() == bean.getCoupleUid()) {
            v_cp_rank_bg.setVisibility(View.VISIBLE);
        } else {
            v_cp_rank_bg.setVisibility(View.GONE);
        }
        // Set on every bind so the lambda captures the bean of the row now shown, replacing the
        // listener a recycled holder still carries.
        rl_cp_ranking_root.setOnClickListener(v -> handleItemClick(bean, v));
    }

    public interface OnCpItemClickListener {
        void onCpItemClick(CoupleVOInfo.CoupleInfoListBean cpData);
    }

    public void setOnCpItemClickListener(OnCpItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
