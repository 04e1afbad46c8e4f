/*
 * Binds each square post or reply to a BaseQuickAdapter row: like-state icon, round avatar, nick,
 * content and formatted creation time. Clicks go to an optional DynamicActionListener that the
 * host sets with setItemListener. The like icon and the whole row report separately, each passing
 * the tapped view and the bound item.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.find.family.bean.DynamicSquareDetailsInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

import java.util.List;

/**
 * 广场  adapter
 */
public class AllDynamicSquareAdapter extends BaseQuickAdapter<DynamicSquareDetailsInfo, BaseViewHolder> {
    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives their clicks; while it is null, taps do nothing.
     */
    private DynamicActionListener itemListener;

    public AllDynamicSquareAdapter(int layoutResId, @Nullable List<DynamicSquareDetailsInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicSquareDetailsInfo item) {
        ImageView ivAvatar = helper.getView(R.id.iv_all_square_avatar);
        ImageView ivGood = helper.getView(R.id.iv_all_square_good);
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        TextView tvComments = helper.getView(R.id.tv_all_square_comments);
        // The background is set on every bind in both branches, so a recycled row never keeps the
        // previous item's like icon.
        if (item.isLikeFlag()) {
            ivGood.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_find_dianzan_s));
        } else {
            ivGood.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_find_dianzan_n));
        }
        //头像
        ImageLoader.displayCircleWithFallback(mContext, String.valueOf(item.getAvatar()), ivAvatar, R.drawable.default_avatar);
        //昵称
        helper.setText(R.id.tv_all_square_nick, String.valueOf(item.getNick()));
        //内容
        if (!StringUtil.isEmpty(item.getParentNick())) {
            // A reply gets a bold, colored prefix such as @Ann：. For that nick the name string is
            // 5 characters long, so both spans cover indices 0 to 5 and the content after it keeps
            // default styling.
            String name = "@" + item.getParentNick() + "：";
            SpannableString spannableString = new SpannableString(name + item.getContent());
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff333333)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvComments.setText(spannableString);
        } else {
            tvComments.setText(String.valueOf(item.getContent()));
        }
        //时间
        helper.setText(R.id.tv_all_square_release_time, String.valueOf(DateFormatter.formatTime(Long.valueOf(item.getCreateTime()), true)));
        //点击事件
        ivGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null)
                    itemListener.onLikeClick(ivGood, item);
            }
        });
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null)
                    itemListener.onItemClick(llRoot, item);
            }
        });
    }

    public void setItemListener(DynamicActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Implemented by the host to react to like taps and row taps; the adapter itself never changes
     * the like state.
     */
    public interface DynamicActionListener {
        void onLikeClick(View view, DynamicSquareDetailsInfo entity);

        void onItemClick(View view, DynamicSquareDetailsInfo entity);
    }
}
