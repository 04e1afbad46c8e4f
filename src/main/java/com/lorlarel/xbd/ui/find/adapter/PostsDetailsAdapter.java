/*
 * Binds a post-detail list with three row kinds: a post header (type 10), a comment row (type 11)
 * and an empty placeholder (type 100), chosen in convert by item type. Header and comment binding
 * fill avatar, badge, likes and images. Their clicks either open activities and dialogs directly
 * or forward like, follow, reply and delete actions to the PostActionListener with the item's
 * current list index. Partial refreshes arrive as a PraiseType payload, which onBindViewHolder
 * handles by updating only the like or follow views. The comment count above the first comment is
 * carried in a field from the last bound post header, so the header must bind before the comments
 * for the count to match.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog2.PostsPopupWindow;
import app.room.dialog.LabelDetailsDialog;
import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.CommentInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.home.FindMoCircleItem;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.DianZhanBuActivity;
import com.lorlarel.xbd.ui.find.view.NoConflictRecyclerView;
import com.lorlarel.xbd.ui.find.view.UserNickListHorizontalView;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.user.activity.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
public class PostsDetailsAdapter extends BaseMultiItemQuickAdapter<FindMoCircleItem, BaseViewHolder> {

    /**
     * Written each time a post header binds and read by comment rows for the count label above the
     * first comment; it stays 0 until a header has been bound.
     */
    private int commentCount;
    /**
     * Forwarded to each child-comment adapter as its MoBarId; stays 0 until setOwnerId is called.
     */
    private int ownerId;

    // Payload types for partial item updates
    public enum PraiseType {
        PRAISE_POSTS,   // 点赞帖子
        PRAISE_COMMENT, // 点赞评论
        FOLLOW         // 关注用户
    }


    /**
     * May be null, in which case like, follow, reply and delete taps do nothing.
     */
    private PostActionListener listener;

    /**
     * Each position argument is the item's index in getData() at tap time, the same index
     * onBindViewHolder uses to re-read the model for payload updates.
     */
    public interface PostActionListener {
        void likePost(int momentId, int position);
        void unlikePost(int momentId, int position);
        void followUser(int userId, int position);
        void likeComment(int momentId, int commentId, int position);
        void unlikeComment(int momentId, int commentId, int position);
        void replyComment(int momentId, int commentId, int position, String nick);
        void deleteComment(int momentId, int commentId, int position);
    }

    public PostsDetailsAdapter(List<FindMoCircleItem> data,Context context) {
        super(data);
        // getItemType must return one of these three values, because convert binds nothing for any
        // other type.
        addItemType(10, R.layout.layout_postsdetails_top);
        addItemType(11, R.layout.layout_postsdetails_comment);
        addItemType(100, R.layout.view_empty2);
        mContext = context;
    }


    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setListener(PostActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindMoCircleItem item) {
        switch (item.getItemType()) {

            case 11:
                bindCommentItem(helper, item);
                break;
            case 10:
                bindPostItem(helper, item);
                break;
            case 100:
                bindEmptyItem(helper);
                break;
        }
    }

    /**
     * The empty layout still shows the comment-count label, fixed at zero, so the count line stays
     * visible when there are no comments.
     */
    private void bindEmptyItem(BaseViewHolder holder) {
        ((TextView) holder.getView(R.id.gift_empty)).setText(mContext.getString(R.string.no_list_data));
        ((TextView) holder.getView(R.id.tv_commentnum)).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_commentnum)).setText("0 " + mContext.getString(R.string.txt_tiaopinglun));
    }

    private void bindPostItem(BaseViewHolder holder, FindMoCircleItem item) {
        PostsInfo info = item.getPostsInfo();
        // A header item without post data leaves the recycled views exactly as they were.
        if (info == null) return;
        ((TextView) holder.getView(R.id.tv_title)).setText(info.getTitle());
        //头像
        ImageLoader.displayAvatar(mContext, info.getAvatar(),
                (ImageView) holder.getView(R.id.avatar));
        //用户名
        ((TextView) holder.getView(R.id.tv_username)).setText(info.getNick());

        ImageLoader.displayUrl(mContext, info.getMoBarLevelIcon(),
                (ImageView) holder.getView(R.id.iv_dengji));

        // The badge is hidden explicitly in both missing cases because a recycled holder may still
        // show a badge from an earlier binding.
        if (info.getTalentCertTagVO() != null) {
            if (StringUtils.isNotEmpty(info.getTalentCertTagVO().getCertTagUrl())) {
                ImageLoader.displayUrl(mContext, info.getTalentCertTagVO().getCertTagUrl(),
                        (ImageView) holder.getView(R.id.iv_paizi));
                holder.getView(R.id.iv_paizi).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_paizi).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_paizi).setVisibility(View.GONE);
        }

        //时间
        ((TextView) holder.getView(R.id.tv_sendtime)).setText(info.getShowTimeText());

        //关注按钮
        holder.getView(R.id.tv_follow).setVisibility(info.isFollowFlag() ? View.GONE : View.VISIBLE);

        //帖子内容
        ((TextView) holder.getView(R.id.tv_content)).setText(info.getContent());

        //图片列表
        NoConflictRecyclerView recyclerView = ((NoConflictRecyclerView) holder.getView(R.id.norecyclerview));
        // A fresh image adapter is built on every bind, so nothing from a recycled row's previous
        // images carries over.
        if (info.getMoBarMomentPics() != null && info.getMoBarMomentPics().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            MoCirclePostsImageAdapter adapter = new MoCirclePostsImageAdapter(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);

            List<String> list = new ArrayList<>();
            JsonWrapper jSonWrapper = new JsonWrapper();

            // Builds two parallel structures: the URL list for the grid, and a JSON object keyed
            // "0", "1", … whose values are JSON strings holding pid and photoUrl. For pictures a
            // and b, "0" maps to {pid:0, photoUrl:a} and "1" to {pid:1, photoUrl:b};
            // ShowPhotoActivity receives this object with the tapped position.
            for (int i = 0; i < info.getMoBarMomentPics().size(); i++) {
                list.add(info.getMoBarMomentPics().get(i).getPic());

                JsonWrapper jSonWrapper2 = new JsonWrapper();
                jSonWrapper2.putInt("pid", i);
                jSonWrapper2.putString("photoUrl", info.getMoBarMomentPics().get(i).getPic());


                jSonWrapper.putString("" + i, jSonWrapper2.toString());
            }

            // Layout type 1 is used for post images here and 2 for the single comment image.
            adapter.setLayoutType(1);
            adapter.setNewData(list);

            adapter.setListener(position -> {
                showPostPhoto(jSonWrapper, position);
            });

        } else {
            recyclerView.setVisibility(View.GONE);
        }


        ((TextView) holder.getView(R.id.tv_dianzan)).setText(String.valueOf(info.getLikes()));

        // setCompoundDrawables draws with a drawable's current bounds, so both icons get bounds at
        // their minimum size first; for posts the chosen icon sits on the left.
        Drawable notSelectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
        notSelectDrawable.setBounds(0, 0, notSelectDrawable.getMinimumWidth(), notSelectDrawable.getMinimumHeight());

        Drawable selectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());

        ((TextView) holder.getView(R.id.tv_dianzan)).setCompoundDrawables(
                info.isLikeFlag() ? selectDrawable : notSelectDrawable, null, null, null);



        //评论数量
        commentCount = info.getComments();
        ((TextView) holder.getView(R.id.tv_pinlun)).setText(String.valueOf(info.getComments()));

        //点赞人昵称
        if (!ListUtils.isEmpty(info.getLikeNicks())) {

            // Only called with a non-empty nick list.
            StringBuffer nickBuffer = buildLikeNicksText(info);

            ((TextView) holder.getView(R.id.tv_like_nicks)).setText(nickBuffer);

        } else {

            ((TextView) holder.getView(R.id.tv_like_nicks)).setText("暫無點讚");

        }


        //头像列表
        UserNickListHorizontalView nickListView = (UserNickListHorizontalView) holder.getView(R.id.usernicklistview);

        // The care-user strip is hidden for an empty list so a recycled row does not show another
        // post's users.
        if (!ListUtils.isEmpty(info.getMoBarMomentCares())) {
            nickListView.setVisibility(View.VISIBLE);
            nickListView.setData(info.getMoBarMomentCares());

        } else {
            nickListView.setVisibility(View.GONE);
        }


        // Listeners are reassigned on every bind, replacing those a recycled holder had for an
        // earlier item.
        holder.getView(R.id.tv_dianzan).setOnClickListener(v -> {
            onPostLikeClick(item, info, v);
        });

        holder.getView(R.id.tv_follow).setOnClickListener(v -> {
            onFollowClick(info, item, v);
        });

        holder.getView(R.id.avatar).setOnClickListener(v -> {
            onAvatarClick(info, v);
        });

        // The badge is GONE whenever the tag object is null, so this tap only happens when
        // getTalentCertTagVO is non-null.
        holder.getView(R.id.iv_paizi).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {

                LabelDetailsDialog   dialog = new LabelDetailsDialog(mContext,info.getTalentCertTagVO().getCertShowUrl());
                dialog.show();
            }
        });

        holder.getView(R.id.tv_like_nicks).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Opens DianZhanBuActivity for this post's id.
                DianZhanBuActivity.launch(mContext,info.getId());
            }
        });
    }

    /**
     * Reads the like flag through the item found by indexOf, which is the same object as item,
     * then calls unlike if already liked and like otherwise. The index is looked up at tap time so
     * it reflects rows inserted or removed since binding; item must still be in the data, or
     * indexOf gives -1 and the get fails.
     */
    private void onPostLikeClick(FindMoCircleItem item, PostsInfo info, View v) {
        if (listener != null) {
            if (getData().get(getData().indexOf(item)).getPostsInfo().isLikeFlag()) {
                listener.unlikePost(info.getId(), getData().indexOf(item));
            } else {
                listener.likePost(info.getId(), getData().indexOf(item));
            }
        }
    }

    /**
     * Passes the poster's uid and the current index; the follow button itself only changes on a
     * later FOLLOW payload rebind.
     */
    private void onFollowClick(PostsInfo info, FindMoCircleItem item, View v) {
        if (listener != null) {
            listener.followUser(info.getUid(), getData().indexOf(item));
        }
    }

    /**
     * Opens the poster's profile directly, without going through the listener.
     */
    private void onAvatarClick(PostsInfo info, View v) {
        NewUserinfoActivity.start(mContext, info.getUid());
    }

    /**
     * Item index 0 marks the first comment, the only one that shows the count label, using
     * commentCount from the last header bind.
     */
    private void bindCommentItem(BaseViewHolder holder, FindMoCircleItem item) {
        ChildCommentInfo info = item.getChildCommentInfo();
        if (info == null){
            return;
        }

        if (item.getItemIndex() == 0) {
            holder.getView(R.id.tv_commentnum).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_commentnum)).setText(commentCount+ mContext.getString(R.string.txt_tiaopinglun));
        } else {
            holder.getView(R.id.tv_commentnum).setVisibility(View.GONE);
        }

        //我的评论显示更多
        if (info.isManageFlag()) {
            // The more button appears only for comments with the manage flag set.
            holder.getView(R.id.iv_more).setVisibility(View.VISIBLE);

            holder.getView(R.id.iv_more).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    // The popup gets a single item 10, source position 1 and the moment id as
                    // source type. Whatever selection it reports, the callback asks the listener
                    // to delete this comment using its ids and current index.
                    PostsPopupWindow popupWindow = new PostsPopupWindow(mContext);

                    List<Integer> list = new ArrayList<>(1);
                    list.add(10);
                    popupWindow.setItems(list);
                    popupWindow.setSourcePosition(1);
                    //传递动态id
                    popupWindow.setSourceType(info.getMomentId());
                    popupWindow.setListener((vo, vo2, vo3) -> {
                        if (listener != null) {
                            listener.deleteComment(info.getMomentId(), info.getId(), getData().indexOf(item));
                        }
                    });
                    // Window coordinates of the more button decide placement. When its y exceeds
                    // 2000 px the popup opens 57 dp above it with arrow setting 1; otherwise it
                    // opens 25 dp below with arrow setting 2. Both shift left by 28 dp.
                    int[] location1 = new int[2];
                    // The tag is written with the moment id just before the checks below compare
                    // it against that same id.
                    holder.getView(R.id.iv_more).setTag(info.getMomentId());
                    holder.getView(R.id.iv_more).getLocationInWindow(location1);
                    if (location1[1] > 2000) {
                        popupWindow.setArrowVisibility(1);
                        if (holder.getView(R.id.iv_more).getTag().equals(info.getMomentId()))
                            popupWindow.showAtLocation((View) holder.getView(R.id.iv_more), Gravity.NO_GRAVITY,
                                    location1[0] - DensityUtil.dip2px(mContext, 28), location1[1] - DensityUtil.dip2px(mContext, 57));
                    } else {
                        popupWindow.setArrowVisibility(2);
                        if (holder.getView(R.id.iv_more).getTag().equals(info.getMomentId()))
                            popupWindow.showAtLocation((View) holder.getView(R.id.iv_more), Gravity.NO_GRAVITY,
                                    location1[0] - DensityUtil.dip2px(mContext, 28), location1[1] + DensityUtil.dip2px(mContext, 25));
                    }
                }
            });
        } else {
            holder.getView(R.id.iv_more).setVisibility(View.GONE);
        }

        //头像
        ImageLoader.displayAvatar(mContext, info.getAvatar(),
                (ImageView) holder.getView(R.id.avatar));
        //用户名
        ((TextView) holder.getView(R.id.tv_username)).setText(info.getNick());

        ImageLoader.displayUrl(mContext, info.getMoBarLevelIcon(),
                (ImageView) holder.getView(R.id.iv_dengji));
        if (info.getTalentCertTagVO() != null) {
            if (StringUtils.isNotEmpty(info.getTalentCertTagVO().getCertTagUrl())) {
                ImageLoader.displayUrl(mContext, info.getTalentCertTagVO().getCertTagUrl(),
                        (ImageView) holder.getView(R.id.iv_paizi));
                holder.getView(R.id.iv_paizi).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_paizi).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_paizi).setVisibility(View.GONE);
        }
        //时间
        ((TextView) holder.getView(R.id.tv_sendtime)).setText(info.getShowTimeText());
        ((TextView) holder.getView(R.id.tv_dianzan)).setText(String.valueOf(info.getLikes()));
        // Comment rows put the like icon on the right of the count, whereas the post header puts
        // it on the left.
        Drawable notSelectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
        notSelectDrawable.setBounds(0, 0, notSelectDrawable.getMinimumWidth(), notSelectDrawable.getMinimumHeight());

        Drawable selectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());

        ((TextView) holder.getView(R.id.tv_dianzan)).setCompoundDrawables(null, null,
                info.isLikeFlag() ? selectDrawable : notSelectDrawable, null);

        ((TextView) holder.getView(R.id.tv_comment)).setText(String.valueOf(info.getContent()));


        NoConflictRecyclerView rv1 = ((NoConflictRecyclerView) holder.getView(R.id.norecyclerview));
        // A comment carries at most one picture as a single string, so the JSON passed to the
        // viewer holds only key "0" with pid 0.
        if (info.getPic() != null && info.getPic().length() > 0) {
            rv1.setVisibility(View.VISIBLE);
            MoCirclePostsImageAdapter adapter = new MoCirclePostsImageAdapter(null);
            rv1.setLayoutManager(new LinearLayoutManager(mContext));
            rv1.setAdapter(adapter);


            List<String> list = new ArrayList<>();
            JsonWrapper jSonWrapper = new JsonWrapper();
            list.add(info.getPic().toString());
            JsonWrapper jSonWrapper2 = new JsonWrapper();
            jSonWrapper2.putInt("pid", 0);
            jSonWrapper2.putString("photoUrl", info.getPic().toString());
            jSonWrapper.putString("0", jSonWrapper2.toString());


            adapter.setLayoutType(2);
            adapter.setNewData(list);

            adapter.setListener(position -> {
                showPhoto(jSonWrapper, position);
            });


        } else {
            rv1.setVisibility(View.GONE);

        }


        NoConflictRecyclerView rv2 = ((NoConflictRecyclerView) holder.getView(R.id.recyclerview2));


        // Shows at most three child comments: the loop bound is 3 when there are more than two,
        // else the list size. An empty CommentInfo is appended as an extra last row when the total
        // exceeds two. Five children with total 5 give three entries plus the empty one; two
        // children give just two rows.
        if (info.getChildComments() != null && info.getChildComments().size() > 0) {
            rv2.setVisibility(View.VISIBLE);
            PostsCommentContentAdapter adapter = new PostsCommentContentAdapter(null, mContext);
            rv2.setLayoutManager(new LinearLayoutManager(mContext));
            rv2.setAdapter(adapter);
            List<CommentInfo> list = new ArrayList<>();

            for (int i = 0; i < (info.getChildComments().size() > 2 ? 3 : info.getChildComments().size()); i++) {
                list.add(info.getChildComments().get(i));
            }


            if (info.getChildCommentTotal() > 2) {
                list.add(new CommentInfo());
            }

            // Beside the trimmed list, the child adapter receives the full reply total, this
            // comment's id, the moment id and ownerId.
            adapter.setReplyCount(info.getChildCommentTotal());
            adapter.setCommentId(info.getId());
            adapter.setMomentId(info.getMomentId());
            adapter.setMoBarId(ownerId);
            adapter.setNewData(list);

        } else {
            rv2.setVisibility(View.GONE);
        }


        // The third image list is always hidden for comment rows.
        holder.getView(R.id.norecyclerview3).setVisibility(View.GONE);


        holder.getView(R.id.tv_dianzan).setOnClickListener(v -> {
            onCommentLikeClick(item, info, v);
        });

        // Tapping anywhere on the row layout forwards a reply request carrying the comment
        // author's nick.
        holder.getView(R.id.layout).setOnClickListener(v -> {
            onCommentReplyClick(info, item, v);
        });

        holder.getView(R.id.avatar).setOnClickListener(v -> {
            onCommentAvatarClick(info, v);
        });

        holder.getView(R.id.iv_paizi).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {

                LabelDetailsDialog dialog = new LabelDetailsDialog(mContext,info.getTalentCertTagVO().getCertShowUrl());
                dialog.show();
            }
        });
    }

    /**
     * Works like onPostLikeClick, but reads the comment's like flag and passes both the moment id
     * and the comment id.
     */
    private void onCommentLikeClick(FindMoCircleItem item, ChildCommentInfo info, View v) {
        if (listener != null) {
            if (getData().get(getData().indexOf(item)).getChildCommentInfo().isLikeFlag()) {
                listener.unlikeComment(info.getMomentId(), info.getId(), getData().indexOf(item));
            } else {
                listener.likeComment(info.getMomentId(), info.getId(), getData().indexOf(item));
            }
        }
    }

    private void onCommentReplyClick(ChildCommentInfo info, FindMoCircleItem item, View v) {
        if (listener != null) {
            listener.replyComment(info.getMomentId(), info.getId(), getData().indexOf(item), info.getNick());
        }
    }

    private void onCommentAvatarClick(ChildCommentInfo info, View v) {
        NewUserinfoActivity.start(mContext, info.getUid());
    }

    /**
     * With no payload the full bind runs. Otherwise only the first payload is read, and it must be
     * a PraiseType because it is cast directly. The matching branch re-reads the model at position
     * and updates only the like or follow views, leaving images and text as they were.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Use enum type for payload
            PraiseType type = (PraiseType) payloads.get(0);

            // Repeats the header's count, left-side icon and liker-name text so they match what a
            // full bind would show.
            if (type.equals(PraiseType.PRAISE_POSTS)) {
                PostsInfo info = getData().get(position).getPostsInfo();
                if (info != null) {
                    ((TextView) holder.getView(R.id.tv_dianzan)).setText(String.valueOf(info.getLikes()));
                    Drawable notSelectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
                    notSelectDrawable.setBounds(0, 0,
                            notSelectDrawable.getMinimumWidth(),
                            notSelectDrawable.getMinimumHeight());

                    Drawable selectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
                    selectDrawable.setBounds(0, 0,
                            selectDrawable.getMinimumWidth(),
                            selectDrawable.getMinimumHeight());

                    ((TextView) holder.getView(R.id.tv_dianzan)).setCompoundDrawables(
                            info.isLikeFlag() ? selectDrawable : notSelectDrawable,
                            null, null, null);



                    //点赞人昵称
                    if (!ListUtils.isEmpty(info.getLikeNicks())) {

                        StringBuffer nickBuffer = buildLikeNicksText(info);

                        ((TextView) holder.getView(R.id.tv_like_nicks)).setText(nickBuffer);

                    } else {

                        ((TextView) holder.getView(R.id.tv_like_nicks)).setText("暫無點讚");

                    }
                }
            } else if (type.equals(PraiseType.PRAISE_COMMENT)) {
                // Updates only the comment's count and right-side icon.
                ChildCommentInfo info = getData().get(position).getChildCommentInfo();
                if (info != null) {
                    ((TextView) holder.getView(R.id.tv_dianzan)).setText(String.valueOf(info.getLikes()));
                    Drawable notSelectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
                    notSelectDrawable.setBounds(0, 0,
                            notSelectDrawable.getMinimumWidth(),
                            notSelectDrawable.getMinimumHeight());

                    Drawable selectDrawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
                    selectDrawable.setBounds(0, 0,
                            selectDrawable.getMinimumWidth(),
                            selectDrawable.getMinimumHeight());

                    ((TextView) holder.getView(R.id.tv_dianzan)).setCompoundDrawables(null, null,
                            info.isLikeFlag() ? selectDrawable : notSelectDrawable, null);
                }
            } else if (type.equals(PraiseType.FOLLOW)) {
                // Hides the follow button once the post's follow flag is set.
                PostsInfo info = getData().get(position).getPostsInfo();
                if (info != null) {
                    holder.getView(R.id.tv_follow).setVisibility(info.isFollowFlag() ? View.GONE : View.VISIBLE);
                }
            }
        }
    }


    /**
     * Joins up to four liker nicks with " 、". A nick longer than seven characters becomes its
     * first six plus "...", while one of exactly seven stays whole. The total count follows, with
     * an extra leading character when there are more than four. For Alexandria, Bo, Cy, Di, Ed
     * this gives "Alexan... 、Bo 、Cy 、Di" followed by count 5 with the longer suffix.
     */
    private StringBuffer buildLikeNicksText(PostsInfo info) {

        StringBuffer nickBuffer = new StringBuffer();

        int iconCount = Math.min(info.getLikeNicks().size(), 4);

        for (int i = 0; i < iconCount; i++) {

            if (info.getLikeNicks().get(i).length() > 7) {

                nickBuffer.append(info.getLikeNicks().get(i).substring(0, 6) + "...");
            } else {
                nickBuffer.append(info.getLikeNicks().get(i));
            }

            if (i < iconCount - 1) {
                nickBuffer.append(" 、");
            }


        }
        if (info.getLikeNicks().size() > 4) {

            nickBuffer.append("等" + info.getLikeNicks().size() + "人點讚");

        } else {
            nickBuffer.append(info.getLikeNicks().size() + "人點讚");
        }

        return nickBuffer;

    }

    /**
     * Opens ShowPhotoActivity with the tapped index and the JSON built during comment binding.
     */
    private void showPhoto(JsonWrapper jSonWrapper, int position) {
        Intent indent = new Intent(mContext, ShowPhotoActivity.class);
        indent.putExtra("position", position);
        indent.putExtra("photoJsonData", jSonWrapper.toString());
        mContext.startActivity(indent);
    }

    /**
     * Same launch as showPhoto, used for post images.
     */
    private void showPostPhoto(JsonWrapper jSonWrapper, int position) {
        Intent indent = new Intent(mContext, ShowPhotoActivity.class);
        indent.putExtra("position", position);
        indent.putExtra("photoJsonData", jSonWrapper.toString());
        mContext.startActivity(indent);
    }
}
