/*
 * Binds the replies listed under one comment into rows that each show a nickname and a content
 * line. The content line is built from the txt_huifu string, an optional target nickname, the
 * text, and a coloured "[图片]" tag. The item at position 2 instead becomes a link row showing
 * replyCount. The four setters store ids and the count for the whole adapter, shared by every row.
 * The link label and every click handler read those fields, and each click opens
 * ReplyDetailsActivity with those ids and the constant 1.
 */
package com.lorlarel.xbd.ui.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.CommentInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.ReplyDetailsActivity;

import java.util.List;

public class PostsCommentContentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    /**
     * These four fields hold one value per adapter, not per item, and stay 0 until their setters
     * are called.
     */
    private int replyCount;//回复数量
    private int commentId;
    private int moBarId;
    private int momentId;

    public PostsCommentContentAdapter(@Nullable List<CommentInfo> data, Context context) {
        super(R.layout.layout_postscomment_content, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        TextView tv_username = (TextView) helper.getView(R.id.tv_username);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        TextView tv_more = (TextView) helper.getView(R.id.tv_more);

        // The row position comes from searching the data list for this item with indexOf.
        int index = getData().indexOf(item);

        // With replyCount 12, the label is txt_chakanquanbu + "12" + txt_tiaohuifu, and the name
        // and content views are hidden. The else branch restores visibility, because holders are
        // reused.
        if (index == 2) {
            tv_more.setText(mContext.getString(R.string.txt_chakanquanbu) + replyCount + mContext.getString(R.string.txt_tiaohuifu));
            tv_more.setVisibility(View.VISIBLE);
            tv_username.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
        } else {
            tv_more.setVisibility(View.GONE);
            tv_username.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
        }

        // The nickname is set even on the link row, where the view stays hidden.
        tv_username.setText(item.getNick());

        // toUid above 0 inserts toNick after the txt_huifu string. A non-empty pic appends " [图片]"
        // to the text.
        if (item.getContent() != null && item.getContent().length() > 0) {
            if (item.getPic() != null && item.getPic().length() > 0) {
                String content;
                if (item.getToUid() > 0) {
                    content = ":  " + mContext.getString(R.string.txt_huifu) + " " + item.getToNick() + " " + item.getContent() + " [图片]";
                } else {
                    content = ":  " + mContext.getString(R.string.txt_huifu) + " " + item.getContent() + " [图片]";
                }
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(content);
                // The span covers the last four characters, which are exactly "[图片]". For a
                // content length n, it runs from n−4 to n, so content must end with that tag.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB300")), content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(style);

            } else {
                if (item.getToUid() > 0) {
                    tv_content.setText(":  " + mContext.getString(R.string.txt_huifu) + " " + item.getToNick() + " " + item.getContent());
                } else {
                    tv_content.setText(":  " + mContext.getString(R.string.txt_huifu) + " " + item.getContent());
                }
            }

        } else {
            // A null or empty content always shows the "[图片]" tag, whether or not pic is set.
            String content;
            if (item.getToUid() > 0) {
                content = ":  " + mContext.getString(R.string.txt_huifu) + " " + item.getToNick() + " [图片]";
            } else {
                content = ":  " + mContext.getString(R.string.txt_huifu) + " [图片]";
            }
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(content);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB300")), content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(style);
        }

        // All three targets lead to the same screen, and the listeners are re-set on each bind.
        tv_more.setOnClickListener(this::onMoreClick);
        tv_username.setOnClickListener(this::onUsernameClick);
        tv_content.setOnClickListener(this::onContentClick);
    }

    /**
     * The ids are read at click time, so setter calls made after binding still affect navigation.
     */
    private void onMoreClick(View view) {
        //更多
        ReplyDetailsActivity.start(moBarId, momentId, commentId, 1, mContext);
    }

    private void onUsernameClick(View view) {
        //用户名
        ReplyDetailsActivity.start(moBarId, momentId, commentId, 1, mContext);
    }

    private void onContentClick(View view) {
        //内容
        ReplyDetailsActivity.start(moBarId, momentId, commentId, 1, mContext);
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    /**
     * A change takes effect only when the link row is bound again, because the label is built in
     * convert.
     */
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setMoBarId(int moBarId) {
        this.moBarId = moBarId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }
}
