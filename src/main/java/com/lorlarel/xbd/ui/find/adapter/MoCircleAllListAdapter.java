/*
 * Lists circles with avatar, name, introduction, a styled member count and a join button that
 * shows only for circles not yet joined. A join tap goes to the registered OnAllCircleJoinListener
 * with the circle id and list position, and a tap on the row opens that circle's theme posts
 * screen.
 */
package com.lorlarel.xbd.ui.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity;

import java.util.List;

public class MoCircleAllListAdapter extends BaseQuickAdapter<MoCircleInfo, BaseViewHolder> {

    private MoCircleAllListAdapter.OnAllCircleJoinListener joinListener;

    public MoCircleAllListAdapter(@Nullable List<MoCircleInfo> data, Context mContext) {
        super(R.layout.layout_mocirclralllist_item, data);
        // Stores the given context in the base adapter's mContext from construction on, so image
        // loading and the click handlers can use it.
        this.mContext = mContext;
    }

    private void onJoinClick(MoCircleInfo item, View v) {
        if (joinListener != null) {
            // indexOf returns the first equal item's index, or -1 if the item is no longer in the
            // list, so the listener can receive -1.
            int position = getData().indexOf(item);
            joinListener.onJoin(item.getId(), position);
        }
    }

    private void openThemePosts(MoCircleInfo item, View v) {
        MoCircleThemePostsListActivity.start(mContext,item.getId());
    }

    private void setMemberCountText(TextView tvMemberCount, String memberNumText) {

        SpannableStringBuilder span = new SpannableStringBuilder();

        String text = memberNumText + " MO友";
        span.append(text);

        // Colours the last three characters, the "MO友" suffix. For count "12" the text is "12 MO友"
        // (length 7), so the span covers 4 to 7 and leaves the count and the space unstyled.
        span.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FFB300")),
                text.length() - 3,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Adds italics over the same range as the colour span.
        span.setSpan(
                new StyleSpan(android.graphics.Typeface.ITALIC),
                text.length() - 3,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvMemberCount.setText(span);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoCircleInfo item) {
        setMemberCountText(helper.getView(R.id.tv_number),item.getShowMemberNumText());
        ImageLoader.displayUrlCenteredWithFallback(mContext,item.getAvatar(),helper.getView(R.id.iv_avatar),R.drawable.default_occupation);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getNick());
        ((TextView) helper.getView(R.id.tv_add)).setVisibility(item.isJoinFlag() ?View.GONE: View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getIntroduce());
        // Listeners are set again on every bind so each lambda captures the item currently bound
        // to this recycled holder.
        helper.getView(R.id.tv_add).setOnClickListener((v) -> {
            onJoinClick(item, v);
        });

        helper.getView(R.id.layout).setOnClickListener((v) -> {
            openThemePosts(item, v);
        });
    }

    public void setJoinListener(MoCircleAllListAdapter.OnAllCircleJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    public interface OnAllCircleJoinListener {
        void onJoin(int id, int position);
    }
}
