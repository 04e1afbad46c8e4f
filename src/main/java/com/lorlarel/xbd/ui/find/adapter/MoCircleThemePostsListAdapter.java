/*
 * Binds a circle's post list with three row kinds: a circle header (type 5), a post (type 6) and
 * an empty layout (type 100) that gets no binding. Header and post clicks go through
 * onItemViewClick, which either starts an activity, opens a level dialog or popup menu, or reports
 * join, sign-in, like, follow, top, untop and report to OnPostActionListener with the post or user
 * id and the row's index in getData(). The field maxLevel is set while the header is bound and
 * read later when the level dialog is built. Follow and like changes can be redrawn alone through
 * the ViewType payloads of notifyItemChanged.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.dialog2.PostsPopupWindow;
import app.room.dialog.LabelDetailsDialog;
import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.home.FindMoCircleItem;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.MoCircleDetailsActivity;
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity;
import com.lorlarel.xbd.ui.find.view.PostsImageView;
import com.lorlarel.xbd.ui.find.view.UserNickListHorizontalView;
import com.lorlarel.xbd.ui.find.view.dialog.CircleDialog;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
public class MoCircleThemePostsListAdapter extends BaseMultiItemQuickAdapter<FindMoCircleItem, BaseViewHolder> {

    private FragmentManager fragmentManager;
    public OnPostActionListener listener;

    /**
     * Set from the header's circle info as nextLevelSeq == 0; it only chooses the dialog title, so
     * it holds the value from the last header bind.
     */
    private boolean maxLevel;//是否达到最高等级

    /**
     * Payload tags for partial rebinds; the first payload is cast to this enum, so any other
     * payload object would throw ClassCastException.
     */
    public enum ViewType {
        FOLLOW,
        PRAISE
    }

    public MoCircleThemePostsListAdapter(List<FindMoCircleItem> data, Context mContext, FragmentManager fragmentManager) {
        super(data);
        // Item types 5 and 6 are the ids handled in convert and onItemViewClick; 100 maps to an
        // empty view and falls through convert untouched.
        addItemType(5, R.layout.layout_mocirclethemepostslist_top);
        addItemType(6, R.layout.layout_mocirclethemepostslist_item);
        addItemType(100, R.layout.view_empty2);
        this.fragmentManager = fragmentManager;
        // Sets the inherited mContext from construction, because the click handlers and the
        // drawable lookups all use it.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindMoCircleItem item) {
        switch (item.getItemType()) {
            case 5:
                convertTopHeader(helper, item);
                break;
            case 6:
                convertPostItem(helper, item);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the full bind runs; otherwise only the first payload is applied and the
        // rest of the row keeps its old views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ViewType type = (ViewType) payloads.get(0);
            if (type == ViewType.FOLLOW) {
                PostsInfo postsInfo = getData().get(position).getPostsInfo();
                if (postsInfo != null) {
                    holder.getView(R.id.tv_follow).setVisibility(postsInfo.isFollowFlag() ? View.GONE : View.VISIBLE);
                }
            } else if (type == ViewType.PRAISE) {
                PostsInfo postsInfo = getData().get(position).getPostsInfo();
                if (postsInfo != null) {
                    ((TextView) holder.getView(R.id.tv_dianzan)).setText(String.valueOf(postsInfo.getLikes()));
                    Drawable drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so both
                    // like icons get bounds equal to their minimum size before one is chosen by
                    // isLikeFlag.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    Drawable drawable1 = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    ((TextView) holder.getView(R.id.tv_dianzan)).setCompoundDrawables(postsInfo.isLikeFlag() ? drawable1 : drawable, null, null, null);
                }
            }
        }
    }

    private void convertTopHeader(BaseViewHolder helper, FindMoCircleItem item) {
        TextView tv_dengji = helper.getView(R.id.tv_dengji);
        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_sendNum = helper.getView(R.id.tv_sendNum);
        TextView tv_add = helper.getView(R.id.tv_add);
        TextView tv_introduction = helper.getView(R.id.tv_introduction);
        MoCircleInfo moCircleInfo = item.getMoCircleInfo();
        if (moCircleInfo != null) {
            ImageLoader.displayUrlCenteredWithFallback(
                    mContext,
                    moCircleInfo.getAvatar(),
                    (ImageView) helper.getView(R.id.iv_avatar),
                    R.drawable.default_occupation
            );
            ((TextView) helper.getView(R.id.tv_name)).setText(moCircleInfo.getNick());
            tv_introduction.setText(moCircleInfo.getIntroduce());

            boolean joinFlag = moCircleInfo.isJoinFlag();
            boolean signFlag = moCircleInfo.isSignFlag();
            // Calls getMoBarLevelVO() without a null check, so the header needs level data even
            // when the user has not joined.
            maxLevel = moCircleInfo.getMoBarLevelVO().getNextLevelSeq() == 0;

            if (joinFlag) {
                tv_dengji.setVisibility(View.VISIBLE);
                tv_dengji.setText(moCircleInfo.getMoBarLevelVO().getLevelName());
                progressBar.setVisibility(View.VISIBLE);
                // The bar's maximum is leftTotalNum and its value currentNum, the same pair later
                // passed to the level dialog.
                progressBar.setMax(moCircleInfo.getMoBarLevelVO().getLeftTotalNum());
                progressBar.setProgress(moCircleInfo.getMoBarLevelVO().getCurrentNum());
                tv_number.setVisibility(View.GONE);
                tv_sendNum.setVisibility(View.GONE);
            } else {
                tv_dengji.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tv_number.setVisibility(View.VISIBLE);
                tv_sendNum.setVisibility(View.VISIBLE);
                // The italic span covers the last three characters, the "MO友" suffix: for "12 MO友"
                // (length 7) it runs from index 4 to 7, leaving the number and space upright.
                String text = moCircleInfo.getShowMemberNumText() + " MO友";
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(text);
                ssb.setSpan(new StyleSpan(Typeface.ITALIC), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_number.setText(ssb);
                tv_sendNum.setText(moCircleInfo.getMomentsNum() + " 帖子");
            }

            // Three states: not joined shows join, joined and unsigned shows sign in, joined and
            // signed shows signed; the background follows signFlag alone.
            tv_add.setText(joinFlag ? (signFlag ? "已签到" : "签到") : "加入");
            tv_add.setBackgroundResource(signFlag ? R.drawable.shape_stroke_black_radius20 : R.drawable.shape_white_15dp_radius);

            tv_dengji.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    onItemViewClick(tv_dengji, item);
                }
            });
            progressBar.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    onItemViewClick(progressBar, item);
                }
            });
            tv_introduction.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    onItemViewClick(tv_introduction, item);
                }
            });
            helper.getView(R.id.iv_avatar).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    onItemViewClick(helper.getView(R.id.iv_avatar), item);
                }
            });
            // tv_add is the only header control without throttling; its handler decides between
            // sign-in, join and doing nothing.
            tv_add.setOnClickListener(view -> onActionClick(tv_add, item, view));
            // The three member avatars are always hidden on the header, and the arrow is always
            // shown.
            helper.getView(R.id.iv_useravatar1).setVisibility(View.GONE);
            helper.getView(R.id.iv_useravatar2).setVisibility(View.GONE);
            helper.getView(R.id.iv_useravatar3).setVisibility(View.GONE);
            helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        }
    }

    private void onActionClick(TextView tv_add, FindMoCircleItem item, View view) {
        onItemViewClick(tv_add, item);
    }

    private void onItemViewClick(View view, FindMoCircleItem item) {
        switch (view.getId()) {
            // The avatar case has no break and falls through, so the header avatar and the
            // introduction both open the circle details page.
            case R.id.iv_avatar:

            case R.id.tv_introduction:
                // The type check keeps a post row, whose item has no circle info, from reaching
                // getMoCircleInfo().
                if (item.getItemType() == 5) {
                    MoCircleDetailsActivity.start(mContext, item.getMoCircleInfo().getId());
                }
                break;
            case R.id.tv_dengji:
            case R.id.progress:
                // Defaults of an empty icon and a 0/0 progress are used unless the item is the
                // header.
                String s = "";
                int MaxNum = 0;
                int Progress = 0;
                if (item.getItemType() == 5) {
                    s = item.getMoCircleInfo().getMoBarLevelVO().getNextLevelIcon();
                    MaxNum = item.getMoCircleInfo().getMoBarLevelVO().getLeftTotalNum();
                    Progress = item.getMoCircleInfo().getMoBarLevelVO().getCurrentNum();
                }
                // The dialog shows the next level's icon and the same progress pair as the header
                // bar; the title switches on maxLevel, and both buttons do nothing beyond what the
                // dialog does itself.
                CircleDialog.newInstance().setContext(mContext).setStyle(CircleDialog.DialogStyleType.TYPE_GRADE)
                        .setTitle(mContext.getString(maxLevel ? R.string.txt_yidadaozuigaodengji : R.string.txt_xiayidengji))
                        .setImageUrl(s)
                        .setProgress(MaxNum, Progress)
                        .setConfirmText(mContext.getString(R.string.txt_haode))
                        .setListener(new CircleDialog.ButtonListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                            }
                        })
                        .show(fragmentManager, "MoCircleThemePostsListAdapter");
                break;
            case R.id.tv_add:
                // Flags and id default to false and 0 so that a non-header item ends in onJoin(0,
                // 0) if a listener is set.
                boolean joinFlag = false, signFlag = false;
                int circleId = 0;
                if (item.getItemType() == 5) {
                    joinFlag = item.getMoCircleInfo().isJoinFlag();
                    signFlag = item.getMoCircleInfo().isSignFlag();
                    circleId = item.getMoCircleInfo().getId();
                }
                // Signed-in members get no callback; members not yet signed trigger onSignIn, and
                // non-members trigger onJoin with position 0.
                if (joinFlag) {
                    if (signFlag) {
                        return;
                    }
                    if (this.listener != null) {
                        this.listener.onSignIn(circleId);
                    }
                } else {
                    if (listener != null) {
                        listener.onJoin(circleId, 0);
                    }
                }
                break;

            case R.id.iv_more:
                PostsPopupWindow postsPopupWindow = new PostsPopupWindow(mContext);
                List<Integer> items = new ArrayList<>();
                // Menu ids are 10 for report, 11 for top and 12 for untop, decoded again in
                // onMoreMenuSelect; report is always present and managers get one more entry.
                items.add(10);
                // Either admin flag allows the second entry; if either top flag is set it offers
                // untop (12), otherwise top (11), so the list has one or two entries.
                if (item.getPostsInfo().isAdminFlag() || item.getPostsInfo().isAdminOfficialFlag()) {
                    if (item.getPostsInfo().isTopFlag() || item.getPostsInfo().isTopOfficialFlag()) {
                        items.add(12);
                    } else {
                        items.add(11);
                    }
                }
                postsPopupWindow.setItems(items);
                postsPopupWindow.setSourcePosition(3);
                // The post id rides in the popup's sourceType and comes back in the selection
                // callback, where it is cast to int for the listener.
                postsPopupWindow.setSourceType(item.getPostsInfo().getId());
                postsPopupWindow.setListener((clickId, sourcePosition1, sourceType) -> onMoreMenuSelect(item, clickId, sourcePosition1, sourceType));
                int[] location = new int[2];
                view.setTag(item.getPostsInfo().getId());
                // The anchor's position is in window pixels, so the 2000 threshold below compares
                // raw pixels rather than dp.
                view.getLocationInWindow(location);
                // 获取控件在窗口中的位置
                if (location[1] > 2000) {
                    postsPopupWindow.setArrowVisibility(1);
                    if (!view.getTag().equals(item.getPostsInfo().getId())) {
                        return;
                    }
                    // 下面竖着弹出偏移
                    int xOffet = items.size() > 1 ? (item.getPostsInfo().isTopFlag() ? DensityUtil.dip2px(mContext, 43) : DensityUtil.dip2px(mContext, 21))
                            : DensityUtil.dip2px(mContext, 21);
                    // Above the anchor, a two-entry menu shifts up by 68dp and a one-entry menu by
                    // 35dp; sideways it shifts left 43dp only for two entries on a post with
                    // isTopFlag, else 21dp, e.g. two entries and topped gives location[0] - 43dp.
                    int yOffet = items.size() > 1 ? DensityUtil.dip2px(mContext, 68) : DensityUtil.dip2px(mContext, 35);
                    postsPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - xOffet, location[1] - yOffet);
                } else {
                    postsPopupWindow.setArrowVisibility(2);
                    if (!view.getTag().equals(item.getPostsInfo().getId())) {
                        return;
                    }
                    // 上面竖着弹出偏移
                    int xOffet = items.size() > 1 ? (item.getPostsInfo().isTopFlag() ? DensityUtil.dip2px(mContext, 43) : DensityUtil.dip2px(mContext, 21))
                            : DensityUtil.dip2px(mContext, 21);
                    // The vertical offset here does not depend on the number of entries, only the
                    // horizontal one does.
                    postsPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - xOffet, location[1] + DensityUtil.dip2px(mContext, 26));
                }
                break;
        }
    }

    /**
     * sourcePosition is ignored; the index is looked up again with indexOf, so it is -1 if the
     * item has left the list.
     */
    private void onMoreMenuSelect(FindMoCircleItem item, int clickId, int sourcePosition, long sourceType) {
        if (listener != null) {
            if (clickId == 10) {
                listener.onReport((int) sourceType, getData().indexOf(item));
            } else if (clickId == 11) {
                listener.onTop((int) sourceType, getData().indexOf(item));
            } else if (clickId == 12) {
                listener.onUntop((int) sourceType, getData().indexOf(item));
            }
        }
    }

    private void convertPostItem(BaseViewHolder helper, FindMoCircleItem item) {
        PostsInfo postsInfo = item.getPostsInfo();
        if (postsInfo != null) {
            // Every post row rebinds all its views, hiding unused parts, so a recycled row keeps
            // nothing from the post shown before.
            ImageLoader.displayUrlCenteredWithFallback(
                    mContext,
                    postsInfo.getAvatar(),
                    (ImageView) helper.getView(R.id.iv_avatar),
                    R.drawable.default_occupation
            );
            ImageLoader.displayUrl(mContext, postsInfo.getMoBarLevelIcon(), (ImageView) helper.getView(R.id.iv_dengji));
            // The badge is shown only when cert tag data exists and its image URL is not empty; a
            // hidden badge cannot receive the click that reads getCertShowUrl.
            if (postsInfo.getTalentCertTagVO() != null) {
                if (StringUtils.isNotEmpty(postsInfo.getTalentCertTagVO().getCertTagUrl())) {
                    ImageLoader.displayUrl(mContext, postsInfo.getTalentCertTagVO().getCertTagUrl(), (ImageView) helper.getView(R.id.iv_paizi));
                    helper.getView(R.id.iv_paizi).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_paizi).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.iv_paizi).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.tv_user_nick)).setText(postsInfo.getNick());
            ((TextView) helper.getView(R.id.tv_sendposts_time)).setText(postsInfo.getShowTimeText());
            // Title and content each hide on null or empty text, so a post with neither shows only
            // its header line and images.
            if (postsInfo.getTitle() != null && postsInfo.getTitle().length() > 0) {
                helper.getView(R.id.tv_posts_title).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_posts_title)).setText(postsInfo.getTitle());
            } else {
                helper.getView(R.id.tv_posts_title).setVisibility(View.GONE);
            }
            if (postsInfo.getContent() != null && postsInfo.getContent().length() > 0) {
                helper.getView(R.id.tv_posts_content).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_posts_content)).setText(postsInfo.getContent());
            } else {
                helper.getView(R.id.tv_posts_content).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.tv_dianzan)).setText(String.valueOf(postsInfo.getLikes()));

            // Same bounded-drawable choice as the PRAISE payload path, so a full bind and a
            // partial rebind show the same icon.
            Drawable drawable = mContext.getDrawable(R.mipmap.ic_find_dianzan_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            Drawable drawable1 = mContext.getDrawable(R.mipmap.ic_find_dianzan_s);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_dianzan)).setCompoundDrawables(postsInfo.isLikeFlag() ? drawable1 : drawable, null, null, null);
            ((TextView) helper.getView(R.id.tv_pinlun)).setText(String.valueOf(postsInfo.getComments()));

            if (postsInfo.isFollowFlag()) {
                helper.getView(R.id.tv_follow).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_follow).setVisibility(View.VISIBLE);
            }

            // Official top wins over normal top when both flags are set, choosing the icon shown.
            if (postsInfo.isTopOfficialFlag()) {
                helper.getView(R.id.iv_top).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_top)).setImageResource(R.mipmap.ic_find_guangfangzhiding);
            } else if (postsInfo.isTopFlag()) {
                helper.getView(R.id.iv_top).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_top)).setImageResource(R.mipmap.ic_find_zhiding);
            } else {
                helper.getView(R.id.iv_top).setVisibility(View.GONE);
            }

            // More than one picture uses the grid view, exactly one uses the single poster image,
            // and none hides both.
            if (postsInfo.getMoBarMomentPics() != null && postsInfo.getMoBarMomentPics().size() > 0) {
                if (postsInfo.getMoBarMomentPics().size() > 1) {
                    PostsImageView postsImageView = helper.getView(R.id.posimageview);
                    postsImageView.setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_img).setVisibility(View.GONE);

                    // The grid height is a third of the screen width minus 40dp, e.g. 1080 px at
                    // density 3 gives (1080 - 120) / 3 = 320 px.
                    int width = DensityUtil.getScreenWidth(mContext);
                    int w = (width - DensityUtil.dip2px(mContext, 40)) / 3;
                    ViewGroup.LayoutParams layoutParams = postsImageView.getLayoutParams();
                    layoutParams.height = w;//  设置图片高度
                    postsImageView.setLayoutParams(layoutParams);

                    // At most the first three picture URLs are passed, while setImageNum gets the
                    // full count, so the grid can show how many there are in total.
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < postsInfo.getMoBarMomentPics().size(); i++) {
                        if (i < 3) {
                            images.add(postsInfo.getMoBarMomentPics().get(i).getPic());
                        }
                    }

                    postsImageView.setImageNum(postsInfo.getMoBarMomentPics().size());
                    postsImageView.showImages(1, images, "");

                    postsImageView.setOnItemClickListener(new PostsImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick() {
                            PostsDetailsActivity.start(mContext, postsInfo.getId(), postsInfo.getMoBarId());
                        }
                    });
                } else {
                    ((ImageView) helper.getView(R.id.iv_img)).setImageResource(R.drawable.default_occupation);
                    // The placeholder is set before loading so a recycled view does not show the
                    // previous post's picture while the new URL loads; the URL is also kept as the
                    // view's tag.
                    helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                    helper.getView(R.id.posimageview).setVisibility(View.GONE);
                    String url = postsInfo.getMoBarMomentPics().get(0).getPic();
                    ((ImageView) helper.getView(R.id.iv_img)).setTag(url);
                    ImageLoader.displayPoster(mContext, url, (ImageView) helper.getView(R.id.iv_img));
                }
            } else {
                helper.getView(R.id.iv_img).setVisibility(View.GONE);
                helper.getView(R.id.posimageview).setVisibility(View.GONE);
            }

            UserNickListHorizontalView userNickListHorizontalView = helper.getView(R.id.usernicklistview);
            List<SimplifyUserInfo> list = postsInfo.getMoBarMomentCares();
            // ListUtils.isEmpty decides whether the row of user nicknames is shown at all.
            if (ListUtils.isEmpty(list)) {
                userNickListHorizontalView.setVisibility(View.GONE);
            } else {
                userNickListHorizontalView.setVisibility(View.VISIBLE);
                userNickListHorizontalView.setData(list);
            }

            final ImageView moreView = helper.getView(R.id.iv_more);
            // The more button appears only when isManageFlag is set; its menu entries then depend
            // on the admin and top flags.
            moreView.setVisibility(postsInfo.isManageFlag() ? View.VISIBLE : View.GONE);
            moreView.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    onItemViewClick(moreView, item);
                }
            });

            // The index is taken once at bind time and captured in the like handler; the other
            // handlers look it up again when clicked.
            int position = getData().indexOf(item);
            // layout1 opens the post details page and the avatar opens the author's user page;
            // like and follow only report to the listener and change no views here.
            helper.getView(R.id.tv_dianzan).setOnClickListener(view -> onPraiseClick(position, postsInfo, view));
            helper.getView(R.id.layout1).setOnClickListener(view -> openPostsDetails(postsInfo, view));
            helper.getView(R.id.iv_avatar).setOnClickListener(view -> openUserInfo(postsInfo, view));
            helper.getView(R.id.tv_follow).setOnClickListener(view -> onFollowClick(postsInfo, item, view));

            helper.getView(R.id.iv_paizi).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    LabelDetailsDialog labelDetailsDialog = new LabelDetailsDialog(mContext, postsInfo.getTalentCertTagVO().getCertShowUrl());
                    labelDetailsDialog.show();
                }
            });
        }
    }

    private void onPraiseClick(int position, PostsInfo postsInfo, View v) {
        if (listener != null) {
            // The like state is read from the item now at the captured index, not from the
            // postsInfo captured at bind, so the listener gets unlike when that item is already
            // liked.
            if (getData().get(position).getPostsInfo().isLikeFlag()) {
                listener.onUnlike(postsInfo.getId(), position);
            } else {
                listener.onLike(postsInfo.getId(), position);
            }
        }
    }

    private void openPostsDetails(PostsInfo postsInfo, View v) {
        PostsDetailsActivity.start(mContext, postsInfo.getId(), postsInfo.getMoBarId());
    }

    private void openUserInfo(PostsInfo postsInfo, View v) {
        NewUserinfoActivity.start(mContext, postsInfo.getUid());
    }

    /**
     * Reports the author's uid with the item's current index, which the caller can pass to
     * notifyItemChanged with ViewType.FOLLOW.
     */
    private void onFollowClick(PostsInfo postsInfo, FindMoCircleItem item, View v) {
        if (listener != null) {
            listener.onFollow(postsInfo.getUid(), getData().indexOf(item));
        }
    }

    public void setListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every position passed back is an index into getData(); onJoin from the header always
     * receives 0.
     */
    public interface OnPostActionListener {
        void onLike(int postId, int position);

        void onUnlike(int postId, int position);

        void onFollow(int userId, int position);

        void onTop(int postId, int position);

        void onUntop(int postId, int position);

        void onReport(int postId, int position);

        void onSignIn(int moCircleId);

        void onJoin(int moCircleId, int position);
    }
}
