/*
 * Header view for a moment's detail screen. The constructor inflates a layout into this
 * LinearLayout, looks up its child views and attaches click handlers; setNewData later fills those
 * views from a MomentInfo and builds the picture grid. Clicks on reward, like, comments, voice,
 * follow and topic are filtered through ClickUtil.isFastClick and then forwarded to a single
 * ZoneHeadListener, along with the child views involved. The listener starts null and every
 * handler checks it, so clicks made before setOnClickListener(ZoneHeadListener) are dropped. No
 * MomentInfo is stored; each setNewData call rebinds the views from the new object.
 */
package app.moment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageLoader;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.family.bean.MomentInfo;
import com.pelridor.xchat_core.find.family.bean.MomentsPicsBean;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.ClickUtil;
import com.pelridor.xchat_framework.util.util.TimeUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.adapter.ZoneIMGAdapter;

import java.util.List;

import app.util.ListUtils;
/**
 * 动态详情头部控件
 */

public class ZoneHeadView extends LinearLayout {
    /**
     * Kept for image loading and for building the picture adapter and layout managers after
     * construction.
     */
    private Context context;

    private RecyclerView imgList;
    private LinearLayout playLayout;
    private TextView releaseTimeText;
    private LinearLayout rewardLayout;
    private LinearLayout goodLayout;
    private LinearLayout commentsLayout;
    private ImageView goodIcon;
    private ImageView avatarView;
    private RelativeLayout topicLayout;
    private ImageView genderView;
    private ImageView attentionView;
    private ImageView backTopView;
    private TextView nickText;
    private TextView detailText;
    private TextView hotTopText;
    private TextView goodCountText;
    private TextView commentCountText;
    private TextView durationText;
    private ImageView voiceIcon;

    public ZoneHeadView(Context context) {
        super(context);
        this.context = context;
        // Views must be looked up before bindClickListeners runs, since it calls
        // setOnClickListener on them.
        initViews(context);
        bindClickListeners();
    }

    private void initViews(Context context) {
        // Inflates with this view as the root and attaches the children, so the findViewById calls
        // below search the inflated layout.
        inflate(context, R.layout.ly_dynamic_square_detail_head, this);
        imgList = findViewById(R.id.rv_square_zone_imgs);

        //语音播放外观
        playLayout = findViewById(R.id.ll_play_listener);
        //头像
        avatarView = findViewById(R.id.iv_square_zone_avatar);
        //性别
        genderView = findViewById(R.id.iv_square_zone_gender);
        //关注图片
        attentionView = findViewById(R.id.iv_square_zone_attention);
        //点赞图片
        goodIcon = findViewById(R.id.iv_square_good);
        //返回顶部图片
        backTopView = findViewById(R.id.iv_back_top);
        //打赏点击事件
        rewardLayout = findViewById(R.id.ll_zone_square_reward);
        //点赞点击事件
        goodLayout = findViewById(R.id.ll_zone_square_good);
        //评论点击事件
        commentsLayout = findViewById(R.id.ll_zone_square_comments);
        //昵称
        nickText = findViewById(R.id.tv_square_nick);
        //详情
        detailText = findViewById(R.id.tv_square_zone_tip_details);
        //点赞数
        goodCountText = findViewById(R.id.tv_square_good);
        //评论数
        commentCountText = findViewById(R.id.tv_zone_square_comments);
        //动态发布时间
        releaseTimeText = findViewById(R.id.tv_square_release_time_tip);
        //热议话题
        topicLayout = findViewById(R.id.rl_zone_topic);
        //热议话题内容
        hotTopText = findViewById(R.id.tv_hot_top);
        //语音时长
        durationText = findViewById(R.id.tv_play_seconds);
        //播放语音图片
        voiceIcon = findViewById(R.id.iv_play_voice);

    }

    /**
     * Ignores the click when ClickUtil.isFastClick(v) returns true, then forwards to the listener
     * if one is set; the handlers below follow the same pattern.
     */
    private void handleRewardClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (listener != null) {
            listener.onRewardClick();
        }
    }

    private void handleLikeClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (listener != null) {
            // Passes goodIcon so the listener receives the like icon view together with the event.
            listener.onLikeClick(goodIcon);
        }

    }

    private void handleCommentsClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (listener != null) {
            listener.onCommentsClick();
        }

    }

    private void handleVoiceClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }

        if (listener != null) {
            // Hands over the duration text and the voice icon views with the event.
            listener.onVoiceClick(durationText, voiceIcon);
        }
    }

    private void handleAttentionClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (listener != null) {
            listener.onAttentionClick(attentionView);
        }

    }

    private void handleTopicClick(View v) {
        if (ClickUtil.isFastClick(v)) {
            return;
        }
        if (listener != null) {
            listener.onTopicClick();
        }

    }

    /**
     * Handlers are bound once here and read the listener field at click time, so replacing the
     * listener later needs no rebinding.
     */
    private void bindClickListeners() {
        rewardLayout.setOnClickListener(this::handleRewardClick);

        goodLayout.setOnClickListener(this::handleLikeClick);

        commentsLayout.setOnClickListener(this::handleCommentsClick);

        // The avatar click goes straight to the listener, with no fast-click check.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick();
                }

            }
        });


        //播放音频外观
        playLayout.setOnClickListener(this::handleVoiceClick);

        attentionView.setOnClickListener(this::handleAttentionClick);

        topicLayout.setOnClickListener(this::handleTopicClick);
    }


    /**
     * Chooses the grid by picture count: 1 gives a single vertical list; 2 and 4 give two columns,
     * so four pictures form a 2x2 block; 3, 5 or more give three columns. For an empty list only
     * the adapter is set, and any layout manager the RecyclerView already has stays in place.
     */
    private void setImgsAdapter(List<MomentsPicsBean> imgs) {
        ZoneIMGAdapter zoomIMGAdapter = new ZoneIMGAdapter(R.layout.item_img_list, imgs, context);
        if (!ListUtils.isEmpty(imgs)) {
            imgList.setHasFixedSize(true);
            // Nested scrolling is turned off so the grid does not dispatch its own nested scroll
            // events to the enclosing scrolling parent.
            imgList.setNestedScrollingEnabled(false);
            imgList.setItemViewCacheSize(600);
            // A fresh pool is created on every call, so recycled item views are not shared with
            // any other RecyclerView.
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            imgList.setRecycledViewPool(viewPool);
            if (imgs.size() == 1) {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                imgList.setLayoutManager(manager);
            } else if (imgs.size() == 2) {
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                imgList.setLayoutManager(manager);
            } else if (imgs.size() == 3) {
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                imgList.setLayoutManager(manager);
            } else if (imgs.size() == 4) {
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                imgList.setLayoutManager(manager);
            } else if (imgs.size() >= 5) {
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                imgList.setLayoutManager(manager);
            }

        }
        // A new adapter is created and set on every call, including for an empty list, so earlier
        // pictures are replaced.
        imgList.setAdapter(zoomIMGAdapter);
    }

    /**
     * Binds text, icons and visibility from momentInfo; it does not touch the picture grid, which
     * setNewData builds separately.
     */
    public void bindInfo(MomentInfo momentInfo) {
        ImageLoader.displayCircleWithFallback(context,momentInfo.getAvatar(),avatarView,R.drawable.default_avatar);
        // Gender 1 selects the boy icon; any other value, including 0, selects the girl icon.
        if (momentInfo.getGender() == 1) {
            genderView.setBackground(getResources().getDrawable(R.drawable.msg_boy));
        } else {
            genderView.setBackground(getResources().getDrawable(R.drawable.msg_girl));

        }
        if (momentInfo.isLikeFlag()) {
            goodIcon.setBackground(getResources().getDrawable(R.mipmap.ic_find_dianzan_s));

        } else {
            goodIcon.setBackground(getResources().getDrawable(R.mipmap.ic_find_dianzan_n));

        }

        if (momentInfo.isFansFlag()) {
            //已经关注
            attentionView.setBackground(getResources().getDrawable(R.drawable.btn_zone_square_attention_yes));
        } else {
            //未关注
            attentionView.setBackground(getResources().getDrawable(R.drawable.btn_zone_square_attention_no));

        }

        //话题
        if (!StringUtil.isEmpty(momentInfo.getTopicTitle())) {
            // The topic row appears only when a title is present; while it is hidden, hotTopText
            // keeps whatever text it had before.
            topicLayout.setVisibility(VISIBLE);
            hotTopText.setText(String.valueOf(momentInfo.getTopicTitle()));
        } else {
            topicLayout.setVisibility(GONE);

        }
        //昵称
        nickText.setText(String.valueOf(momentInfo.getNick()));
        //动态详情
        detailText.setText(String.valueOf(momentInfo.getContent()));
        //动态发布时间
        String release = TimeUtils.formatTime(momentInfo.getCreateTime(), true);
        releaseTimeText.setText(String.valueOf(release));
        //点赞数量
        goodCountText.setText(String.valueOf(momentInfo.getLikes()));
        //评论数量
        commentCountText.setText(String.valueOf(momentInfo.getComments()));
        //音频时长
        durationText.setText(String.valueOf(momentInfo.getTapeDuration()));
        //控制关注
        if (momentInfo.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            // The follow button shows only on moments by someone other than the current user. The
            // reward entry also needs VersionsCore.rewardSwitch() to be true. Both are hidden on
            // the user's own moments.
            attentionView.setVisibility(View.VISIBLE);
            if (CoreManager.getCore(VersionsCore.class).rewardSwitch()) {
                rewardLayout.setVisibility(View.VISIBLE);
            } else {
                rewardLayout.setVisibility(View.GONE);
            }
        } else {
            rewardLayout.setVisibility(View.GONE);
            attentionView.setVisibility(View.GONE);
        }

        // The voice row is hidden when getTape() is empty; the duration text above is set either
        // way.
        if (StringUtil.isEmpty(momentInfo.getTape())) {
            //没有音频
            playLayout.setVisibility(GONE);
        } else {
            playLayout.setVisibility(VISIBLE);
        }

    }

    /**
     * Binds the fields first, then rebuilds the picture grid from getMomentsPics().
     */
    public void setNewData(MomentInfo zoneSquareInfo) {
        bindInfo(zoneSquareInfo);
        setImgsAdapter(zoneSquareInfo.getMomentsPics());
    }

    private ZoneHeadListener listener;


    /**
     * Overloads View.setOnClickListener with a different parameter type, so this sets the
     * ZoneHeadListener and leaves the view's own click listener untouched.
     */
    public void setOnClickListener(ZoneHeadListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks for the header's clickable parts; the view arguments are the child views the
     * header passes at click time.
     */
    public interface ZoneHeadListener {
        /**
         * 关注点击
         */
        void onAttentionClick(ImageView attentionView);

        /**
         * 点赞
         */
        void onLikeClick(ImageView good);

        /**
         * 评论
         */
        void onCommentsClick();

        /**
         * 头像
         */
        void onAvatarClick();

        /**
         * 打赏
         */
        void onRewardClick();

        /**
         * 播放音频
         */
        void onVoiceClick(TextView duration, ImageView voice);

        /**
         * 话题
         */
        void onTopicClick();
    }
}
