/*
 * Lists circles with avatar, name, a styled member count and a join button. A join tap goes to
 * OnMyCircleJoinListener with the circle id and list position, and a row tap opens that circle's
 * theme posts screen. It mirrors the full circle list adapter, but shows no introduction and adds
 * a display style for the join button.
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

public class MoCircleMyListAdapter extends BaseQuickAdapter<MoCircleInfo, BaseViewHolder> {

    /**
     * Read at the start of each bind to set the join button's first visibility.
     */
    private StyleType displayStyle = StyleType.NO_DISPLAY_TYPE;
    private OnMyCircleJoinListener joinListener;

    public MoCircleMyListAdapter(@Nullable List<MoCircleInfo> data, Context mContext) {
        super(R.layout.layout_mocirclrmylist_item, data);
        this.mContext = mContext;
    }

    private void onJoinClick(MoCircleInfo item, View v) {
        if (joinListener != null) {
            // The position is the item's current index, or -1 if it has left the list.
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

        // Colours the last three characters. "3" becomes "3 MO友" (length 6), so the span covers 3
        // to 6.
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
        // This style-based visibility is set first; the join flag check below sets it again, so
        // the join flag decides what is finally shown.
        if (displayStyle == StyleType.NO_DISPLAY_TYPE) {
            helper.getView(R.id.tv_add).setVisibility(View.GONE);

        } else if (displayStyle == StyleType.DISPLAY_TYPE) {
            helper.getView(R.id.tv_add).setVisibility(View.VISIBLE);

        }

            setMemberCountText(helper.getView(R.id.tv_number),item.getShowMemberNumText());
        ImageLoader.displayUrlCenteredWithFallback(mContext,item.getAvatar(),helper.getView(R.id.iv_avatar),R.drawable.default_occupation);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getNick());
        ((TextView) helper.getView(R.id.tv_add)).setVisibility(item.isJoinFlag() ?View.GONE: View.VISIBLE);
        // Set again on every bind so the lambda captures the item currently bound to this recycled
        // holder.
        helper.getView(R.id.tv_add).setOnClickListener((v) -> {
            onJoinClick(item, v);
        });

        helper.getView(R.id.layout).setOnClickListener((v) -> {
            openThemePosts(item, v);
        });
    }

    public void setListener(OnMyCircleJoinListener listener) {
        this.joinListener = listener;
    }

    public interface OnMyCircleJoinListener {
        void onJoin(int id, int position);
    }

    /**
     * Only these two values exist here, unlike the four in the detail member list's style enum.
     */
    public enum StyleType {
        DISPLAY_TYPE, NO_DISPLAY_TYPE
    }
}
