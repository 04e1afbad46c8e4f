/*
 * Binds each ChildCommentInfo reply into one row of a reply-details list and sends taps to a
 * CommentActionListener supplied through setListener. A row's index in the data list sets its
 * layout: index 0 shows the see-more link and a 5dp gap, index 1 shows the reply count stored by
 * setCommentNum, and later rows get a 2dp gap. Rows after index 0 whose manage flag is set also
 * get a delete popup. Placeholder items marked isIsdefault keep their row space but show only the
 * empty text. A notify with the PRAISE_COMMENT payload redraws only the like count and icon.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.view.NoConflictRecyclerView;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.user.activity.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.PostsPopupWindow;

import app.ui.presenter.ThrottledClickListener700;

public class ReplyDetailsAdapter extends BaseQuickAdapter<ChildCommentInfo, BaseViewHolder> {

    /**
     * Read only while row 1 is bound, so a new value from setCommentNum shows after that row is
     * bound again.
     */
    private int commentNum;

    /**
     * Payload marker for a notify call, so onBindViewHolder redraws only the like state instead of
     * running convert.
     */
    public enum PraiseType {
        PRAISE_COMMENT,
    }

    /**
     * 评论行为监听
     */
    public interface CommentActionListener {
        /**
         * Called instead of onCancelLike when the reply's like flag is false; position is the
         * row's data index captured at bind time.
         */
        void onLike(int momentId, int commentId,int position);

        /**
         * From onReplyClick the first argument receives the tapped reply's own id, followed by its
         * author's uid and nick.
         */
        void onReply(int momentId, int uid, String nick,int position);

        /**
         * Fired from the delete option of the popup, with the index looked up again at click time.
         */
        void onDelete(int momentId, int commentId,int position);

        /**
         * Receives the moment id of the item in row 0, since only that row shows the see-more
         * link.
         */
        void onSeeMore(int commentId);

        /**
         * Chosen over onLike when the item at the given position already has its like flag set.
         */
        void onCancelLike(int momentId, int commentId,int position);

    }

    /**
     * While this is null, like, reply, delete and see-more taps do nothing, but avatar taps and
     * photo previews still open activities.
     */
    private CommentActionListener listener;

    /**
     * Stores the context in the base class's mContext, which the photo preview, the avatar tap and
     * the drawable loading all use; data may be null.
     */
    public ReplyDetailsAdapter(@Nullable List<ChildCommentInfo> data, Context mContext) {
        super(R.layout.layout_postsdetails_comment, data);
        this.mContext = mContext;
    }

    //评论图片展示事件
    private void showPhotoPreview(JsonWrapper photoJson, int position) {
        // The start position and the JSON map of pictures let the preview open on the tapped
        // picture.
        Intent intent = new Intent(mContext, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photoJsonData", photoJson.toString());
        mContext.startActivity(intent);
    }

    //点赞事件触发
    private void onLikeClick(int position, ChildCommentInfo info, View v) {
        if (listener != null) {
            // The flag is read from getData() at the captured position, so it matches info only
            // while that index still holds the same item.
            if (getData().get(position).isLikeFlag()){
                listener.onCancelLike(info.getMomentId(), info.getId(), position);
            }else {
                listener.onLike(info.getMomentId(), info.getId(), position);
            }
        }
    }

    //回复事件触发
    private void onReplyClick(ChildCommentInfo info, int position, View v) {
        if (listener != null) {
            listener.onReply(info.getId(), info.getUid(), info.getNick(), position);
        }
    }

    //头像点击事件触发
    private void onAvatarClick(ChildCommentInfo info, View v) {
        // Opens the profile of the reply's author, whatever the listener state.
        NewUserinfoActivity.start(mContext, info.getUid());
    }

    /**
     * 评论资源填充
     */
    @Override
    protected void convert(BaseViewHolder helper, ChildCommentInfo item) {
        //是否展示初始化数据
        if (item.isIsdefault()) {
            // Both branches set every view because recycled rows would otherwise keep the
            // visibility of the item bound to them before; INVISIBLE keeps the row's layout space.
            helper.getView(R.id.tv_empty).setVisibility(View.VISIBLE);
            helper.getView(R.id.avatar).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_username).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_dengji).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_sendtime).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_dianzan).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_comment).setVisibility(View.INVISIBLE);
            helper.getView(R.id.norecyclerview).setVisibility(View.INVISIBLE);
            helper.getView(R.id.recyclerview2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.norecyclerview3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.view1).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_empty).setVisibility(View.GONE);
            helper.getView(R.id.avatar).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_username).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_dengji).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_sendtime).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_dianzan).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
            helper.getView(R.id.norecyclerview).setVisibility(View.VISIBLE);
            helper.getView(R.id.recyclerview2).setVisibility(View.VISIBLE);
            helper.getView(R.id.norecyclerview3).setVisibility(View.VISIBLE);
            helper.getView(R.id.view1).setVisibility(View.VISIBLE);
        }
        //初始化View展示
        View view = helper.getView(R.id.view1);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // indexOf matches by equals and returns the first match, so a duplicate item is laid out
        // as the earlier row.
        if (getData().indexOf(item) == 0) {
            //评论提示调整不显示
            helper.getView(R.id.tv_commentnum).setVisibility(View.GONE);
            //间隔距离调整
            layoutParams.height = DensityUtil.dip2px(mContext, 5);
            // Setting the height alone has no effect until the params are applied again.
            view.setLayoutParams(layoutParams);
            //热评展示数据调整
            helper.getView(R.id.norecyclerview3).setVisibility(View.GONE);
            // recyclerview2 and norecyclerview3 are hidden in all three branches, which overrides
            // the VISIBLE set just above.
            helper.getView(R.id.recyclerview2).setVisibility(View.GONE);

        } else if (getData().indexOf(item) == 1) {
            //回复数提示显示
            helper.getView(R.id.tv_commentnum).setVisibility(View.VISIBLE);
            // With commentNum 12 the text is "12" followed directly by the txt_tiaohuifu string,
            // with no space added.
            String msg = commentNum + mContext.getString(R.string.txt_tiaohuifu);
            ((TextView) helper.getView(R.id.tv_commentnum)).setText(msg);
            //间隔距离调整
            layoutParams.height = DensityUtil.dip2px(mContext, 2);
            view.setLayoutParams(layoutParams);

            //热评展示数据调整
            helper.getView(R.id.norecyclerview3).setVisibility(View.GONE);
            helper.getView(R.id.recyclerview2).setVisibility(View.GONE);
        } else {
            //回复数提示不显示
            helper.getView(R.id.tv_commentnum).setVisibility(View.GONE);
            //间隔距离调整
            layoutParams.height = DensityUtil.dip2px(mContext, 2);
            view.setLayoutParams(layoutParams);

            //热评展示数据调整
            helper.getView(R.id.norecyclerview3).setVisibility(View.GONE);
            helper.getView(R.id.recyclerview2).setVisibility(View.GONE);
        }
        // Hidden by default; the manage-flag check further down shows it again.
        helper.getView(R.id.iv_more).setVisibility(View.GONE);

        // Placeholder items carry no user data, so their avatar, name, content and pictures are
        // not filled.
        if (!item.isIsdefault()) {
            //评论头像资源填充
            ImageLoader.displayAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
            //评论用户名称资源填充
            ((TextView) helper.getView(R.id.tv_username)).setText(item.getNick());
            //等级icon资源填充
            ImageLoader.displayUrl(mContext, item.getMoBarLevelIcon(), (ImageView) helper.getView(R.id.iv_dengji));
            //发表时间资源填充
            ((TextView) helper.getView(R.id.tv_sendtime)).setText(item.getShowTimeText());
            //点赞数据填充
            ((TextView) helper.getView(R.id.tv_dianzan)).setText(String.valueOf(item.getLikes()));
            //点赞资源图计算
            Drawable drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
            // setCompoundDrawables draws with the drawable's own bounds, so without these bounds
            // the like icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable liked_drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
            liked_drawable.setBounds(0, 0, liked_drawable.getMinimumWidth(), liked_drawable.getMinimumHeight());
            //点赞资源图填充
            ((TextView) helper.getView(R.id.tv_dianzan)).setCompoundDrawables(null, null, item.isLikeFlag() ? liked_drawable : drawable, null);

            //评论内容处理（回复对象高亮）
            String content = item.getContent();
            // A positive target uid marks a reply to another user: the text becomes the reply
            // label, two spaces, the target nick, then " :  " and the content.
            if (item.getToUid() > 0) {
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
                mSpannableStringBuilder.append(mContext.getString(R.string.txt_huifu) + "  ");
                String mAim = item.getToNick();
                mSpannableStringBuilder.append(mAim);
                // The span covers only the nick just appended, for example "Ann" in label + "  Ann
                // :  hi"; EXCLUSIVE_EXCLUSIVE keeps the later " :  " text out of the colour, and
                // toNick must be non-null here.
                mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB300")), mSpannableStringBuilder.length() - mAim.length(), mSpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(" :  " + content);
                ((TextView) helper.getView(R.id.tv_comment)).setText(mSpannableStringBuilder);
            } else {
                ((TextView) helper.getView(R.id.tv_comment)).setText(item.getContent());
            }

            //对于评论图片展示数据初始处理
            NoConflictRecyclerView mNoConflictRecyclerView = helper.getView(R.id.norecyclerview);
            // A null or empty picture URL hides the image list.
            if (item.getPic() == null || item.getPic().length() <= 0) {
                mNoConflictRecyclerView.setVisibility(View.GONE);
            } else {
                mNoConflictRecyclerView.setVisibility(View.VISIBLE);

                // A new image adapter and layout manager are built on each bind.
                MoCirclePostsImageAdapter postsImageAdapter = new MoCirclePostsImageAdapter(null);
                mNoConflictRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mNoConflictRecyclerView.setAdapter(postsImageAdapter);

                List<String> picUrlList = new ArrayList<>();
                // A reply holds at most one picture, so the list has a single URL.
                picUrlList.add(item.getPic());
                postsImageAdapter.setNewData(picUrlList);

                // Same shape as the gallery data of ZoneIMGAdapter: key "0" maps to a JSON string
                // holding pid 0 and the photo URL.
                JsonWrapper jsonWrapper = new JsonWrapper();
                JsonWrapper jsonWrapper_item = new JsonWrapper();
                jsonWrapper_item.putInt("pid", 0);
                jsonWrapper_item.putString("photoUrl", item.getPic());
                jsonWrapper.putString("0", jsonWrapper_item.toString());
                postsImageAdapter.setListener(position -> showPhotoPreview(jsonWrapper, position));
            }
        }

        //点赞事件响应
        int position = getData().indexOf(item);
        helper.getView(R.id.tv_dianzan).setOnClickListener(v -> onLikeClick(position, item, v));
        //回复事件响应
        helper.getView(R.id.layout).setOnClickListener(v -> onReplyClick(item, position, v));
        //头像点击事件
        helper.getView(R.id.avatar).setOnClickListener(v -> onAvatarClick(item, v));
        //管理员等情况删除评论等限制
        if (getData().indexOf(item) > 0 && item.isManageFlag()) {
            //删除评论
            helper.getView(R.id.iv_more).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_more).setOnClickListener(new ThrottledClickListener700() {

                //删除选项响应
                private void deleteComment(ChildCommentInfo item, int position, int postsType, long commentNum) {
                    //管理员删除评论
                    if (listener != null) {
                        // Ignores the popup's position, type and count arguments and looks up the
                        // item's current index instead.
                        listener.onDelete(item.getMomentId(), item.getId(), getData().indexOf(item));
                    }
                }

                @Override
                public void onThrottledClick(View view) {
                    // A fresh popup is built for each accepted click.
                    PostsPopupWindow postsPopupWindow = new PostsPopupWindow(mContext);
                    //删除操作选项
                    List<Integer> data = new ArrayList<>(1);
                    data.add(10);
                    postsPopupWindow.setItems(data);
                    //设置删除帖子类型
                    postsPopupWindow.setSourceType(1);
                    postsPopupWindow.setSourcePosition(item.getMomentId());
                    postsPopupWindow.setListener((position, postsType, commentNum) -> deleteComment(item, position, postsType, commentNum));

                    int[] location = new int[2];
                    helper.getView(R.id.iv_more).setTag(item.getMomentId());
                    helper.getView(R.id.iv_more).getLocationInWindow(location);
                    //在底部，把窗体盒子排在上方展示
                    if (location[1] > 2000) {
                        postsPopupWindow.setArrowVisibility(1);
                        if (helper.getView(R.id.iv_more).getTag().equals(item.getMomentId()))
                            postsPopupWindow.showAtLocation((View) helper.getView(R.id.iv_more), Gravity.NO_GRAVITY, location[0] - DensityUtil.dip2px(mContext, 28), location[1] - DensityUtil.dip2px(mContext, 57));
                    } else {
                        postsPopupWindow.setArrowVisibility(2);
                        if (helper.getView(R.id.iv_more).getTag().equals(item.getMomentId()))
                            postsPopupWindow.showAtLocation((View) helper.getView(R.id.iv_more), Gravity.NO_GRAVITY, location[0] - DensityUtil.dip2px(mContext, 28), location[1] + DensityUtil.dip2px(mContext, 25));
                    }

                }
            });
        } else {
            helper.getView(R.id.iv_more).setVisibility(View.GONE);
        }

        //查看更多设置
        if (getData().indexOf(item) == 0) {
            // The see-more link is shown only in row 0 and hidden in every other row, because
            // recycled views can come from row 0.
            helper.getView(R.id.tv_see).setVisibility(View.VISIBLE);
            //查看更多触发事件
            helper.getView(R.id.tv_see).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    if (listener != null) {
                        listener.onSeeMore(item.getMomentId());
                    }
                }
            });

        } else {
            helper.getView(R.id.tv_see).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the value last passed to setCommentNum, or 0 if none.
     */
    public int getCommentNum() {
        return commentNum;
    }

    /**
     * 点赞局部刷新
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this falls back to the base bind, which runs convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if ((PraiseType) payloads.get(0) == PraiseType.PRAISE_COMMENT) {
            //对评论点赞数据进行处理
            ChildCommentInfo sub = getData().get(position);
            // A null item is skipped and the view is left unchanged.
            if (sub != null) {
                //点赞数据填充
                ((TextView) holder.getView(R.id.tv_dianzan)).setText(String.valueOf(sub.getLikes()));
                //点赞资源图计算
                Drawable drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                Drawable liked_drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
                liked_drawable.setBounds(0, 0, liked_drawable.getMinimumWidth(), liked_drawable.getMinimumHeight());
                //点赞资源图填充
                ((TextView) holder.getView(R.id.tv_dianzan)).setCompoundDrawables(null, null, sub.isLikeFlag() ? liked_drawable : drawable, null);
            }
        }
    }

    /**
     * 设置评论行为监听
     */
    public void setListener(CommentActionListener listener) {
        // Callbacks read this field when a tap happens, so replacing it takes effect without
        // rebinding.
        this.listener = listener;
    }

    /**
     * 设置评论提示文字中的回复数
     */
    public void setCommentNum(int commentNum) {
        // Call before row 1 is bound, or notify it afterwards, for the count text to change.
        this.commentNum = commentNum;
    }
}
