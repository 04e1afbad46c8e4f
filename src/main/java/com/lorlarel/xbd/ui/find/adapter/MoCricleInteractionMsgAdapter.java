/*
 * Binds each interaction-message record into one list row: the sender's avatar and nickname, a
 * content line chosen by the record's numeric type, a time label, and a preview of the source
 * post. The preview is either an image or text. Types 1–3 show reply text, 4 and 5 show only an
 * icon, 6 shows a fixed string, 7 builds a pin notice, and any other type shows "未知消息". Clicking
 * layout1 passes the bound item to openDetail. openDetail uses the same type codes to choose
 * between the post detail screen and the reply detail screen.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.MoCricleInteractionMsgInfo;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity;
import com.lorlarel.xbd.ui.find.activity.ReplyDetailsActivity;

import java.util.List;

/**
 * Every row uses the fixed layout_mocricleinteractionmsg_item layout, and the data list may be
 * null, as its annotation allows.
 */
public class MoCricleInteractionMsgAdapter extends BaseQuickAdapter<MoCricleInteractionMsgInfo, BaseViewHolder> {
    /**
     * The context goes into the inherited mContext, which convert and openDetail use for
     * resources, image loading and starting activities, so it must be non-null before the first
     * row binds.
     */
    public MoCricleInteractionMsgAdapter(@Nullable List<MoCricleInteractionMsgInfo> data, Context context) {
        super(R.layout.layout_mocricleinteractionmsg_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoCricleInteractionMsgInfo item) {
        ImageLoader.displayAvatar(this.mContext, item.getFromAvatar(), ((ImageView) helper.getView(R.id.avatar)));
        ((TextView) helper.getView(R.id.tv_username)).setText(item.getFromNick());

        // Each type branch sets or clears the compound drawables, because row views are reused and
        // a thumbs-up icon from an earlier type-4 or type-5 item would otherwise stay on the row.
        if (item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(mContext.getResources().getColor(R.color.color_666666));

            // A non-empty pic takes priority, then a non-empty title, then context. For example,
            // pic "" and title "Hi" give the txt_huifu string followed by " 我 : Hi".
            if (item.getPic() != null && item.getPic().length() > 0) {
                ((TextView) helper.getView(R.id.tv_content)).setText(mContext.getString(R.string.txt_huifu) + " 我 : [图片]");
            } else if (item.getTitle() != null && item.getTitle().length() > 0) {
                ((TextView) helper.getView(R.id.tv_content)).setText(mContext.getString(R.string.txt_huifu) + " 我 : " + item.getTitle());
            } else {
                ((TextView) helper.getView(R.id.tv_content)).setText(mContext.getString(R.string.txt_huifu) + " 我 : " + item.getContext());
            }

            ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
        } else if (item.getType() == 4 || item.getType() == 5) {
            ((TextView) helper.getView(R.id.tv_content)).setText("");
            // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set
            // here to its minimum width and height.
            Drawable drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawables(drawable, null, null, null);
        } else if (item.getType() == 6) {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
            ((TextView) helper.getView(R.id.tv_content)).setText(mContext.getString(R.string.txt_tidaolewo));
            ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
        } else if (item.getType() == 7) {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(mContext.getResources().getColor(R.color.color_666666));
            // The notice names the post by fromTitle when it is non-empty, else by a shortened
            // fromContext, else by "图片", and then appends fromNick.
            StringBuilder sbContent = new StringBuilder();
            sbContent.append("恭喜您發表的帖子【");
            if (StringUtils.isNotEmpty(item.getFromTitle())) {
                sbContent.append(item.getFromTitle());
            } else if (StringUtils.isNotEmpty(item.getFromContext())) {
                // Only text longer than five characters is cut. For example, "abcdefgh" becomes
                // "abcde...", while "abcde" is kept whole.
                if (item.getFromContext().length() > 5) {
                    sbContent.append(item.getFromContext().substring(0, 5) + "...");
                } else {
                    sbContent.append(item.getFromContext());
                }
            } else {
                sbContent.append("图片");
            }

            sbContent.append("】被置頂人");
            sbContent.append(item.getFromNick());
            sbContent.append("置頂了，快去看看吧~");
            ((TextView) helper.getView(R.id.tv_content)).setText(sbContent.toString());

            ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
        } else {
            ((TextView) helper.getView(R.id.tv_content)).setTextColor(mContext.getResources().getColor(R.color.color_ffb300));
            ((TextView) helper.getView(R.id.tv_content)).setText("未知消息");
            ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
        }

        ((TextView) helper.getView(R.id.tv_time)).setText(item.getShowTimeText());

        // A non-empty fromPic shows the image with default_occupation as fallback and hides the
        // text view. Otherwise the text view shows fromTitle, or fromContext when the title is
        // empty. Both visibilities are set on every bind for reused rows.
        if (item.getFromPic() != null && item.getFromPic().length() > 0) {
            ImageLoader.displayUrlCenteredWithFallback(this.mContext, item.getFromPic(), ((ImageView) helper.getView(com.appsflyer.R.id.image)), R.drawable.default_occupation);
            helper.getView(R.id.tv_fromcontent).setVisibility(View.GONE);
            helper.getView(com.appsflyer.R.id.image).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_fromcontent).setVisibility(View.VISIBLE);
            helper.getView(com.appsflyer.R.id.image).setVisibility(View.GONE);

            if (item.getFromTitle() != null && item.getFromTitle().length() > 0) {
                ((TextView) helper.getView(R.id.tv_fromcontent)).setText(item.getFromTitle());
            } else {
                ((TextView) helper.getView(R.id.tv_fromcontent)).setText(item.getFromContext());
            }
        }

        // The listener is replaced on every bind, so a click always acts on the item currently
        // bound to this row.
        helper.getView(R.id.layout1).setOnClickListener((v) -> {
            openDetail(item, v);
        });
    }

    /**
     * Types 1, 4, 5, 6 and 7 open PostsDetailsActivity with momentId and moBarId. Types 2 and 3
     * open ReplyDetailsActivity with commentId and the constant 2. Any other type does nothing on
     * click.
     */
    private void openDetail(MoCricleInteractionMsgInfo item, final View v) {
        if (item.getType() == 1 || item.getType() == 4 || item.getType() == 5) {
            PostsDetailsActivity.start(mContext, item.getMomentId(), item.getMoBarId());
        } else if (item.getType() == 2 || item.getType() == 3) {
            ReplyDetailsActivity.start(item.getMoBarId(), item.getMomentId(), item.getCommentId(), 2, mContext);
        } else if (item.getType() == 6 || item.getType() == 7) {
            PostsDetailsActivity.start(mContext, item.getMomentId(), item.getMoBarId());
        }
    }

}
