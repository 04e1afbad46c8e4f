/*
 * Binds each moment in the friend square feed into a list row: author avatar, levels, gender,
 * text, time, like and comment counts, topic, an image grid and an optional voice clip. Clicks and
 * taps on a row go to an OnItemActionListener. Voice playback is shared across rows through
 * playingItem, audioPlayManager, playing and timerDisposable. A tap calls togglePlay, the player's
 * onPrepared sets playing and rebinds all rows, and convert then draws the matching row as playing
 * and starts a per-second countdown. The host calls pauseAudio to halt playback and
 * releaseResources to end the timer and drop pending handler posts.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;
import app.common.Navigator;
import app.common.TimeUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.pelridor.xchat_core.audio.AudioPlayManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.ClickUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;
import com.lorlarel.xbd.ui.widget.LevelView;

import app.logging.AppLog;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import schedulers.SchedulerUtil;

import io.reactivex.rxjava3.core.Observable;

import app.util.ListUtils;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * 交友圈-广场
 */

public class ZoneSquareTabAdapter extends BaseQuickAdapter<MomentsBean, BaseViewHolder> {
    /**
     * Context used for image loading, resources, the audio player, the gift dialog and navigation.
     */
    private Context context;
    /**
     * Set by onPrepared and cleared at the start of each togglePlay, so rows draw idle until the
     * new clip reports it is ready.
     */
    private boolean playing;
    /**
     * Created on the first tap and reused for every later clip by switching its data source.
     */
    private AudioPlayManager audioPlayManager;
    /**
     * Countdown subscription for the playing row; it is disposed before a new one starts, on each
     * tap, on stop, on pause and on release.
     */
    Disposable timerDisposable;
    /**
     * 当前播放的条目
     */
    MomentsBean playingItem;
    /**
     * Countdown callbacks post here, so they run on the looper of the thread that built the
     * adapter; it handles no messages of its own, and releaseResources clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Only preparation and errors are acted on; onPrepared flags playback and rebinds all rows so
     * the matching one shows the animation and countdown.
     */
    private OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            playing = true;
            notifyDataSetChanged();

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onInterrupt() {
        }

        @Override
        public void onError(String s) {
            ToastUtil.showToast(s);
        }

        @Override
        public void onPlaying(long l) {

        }
    };

    /**
     * Receives row actions; each click handler checks it for null, so clicks do nothing while it
     * is unset.
     */
    public OnItemActionListener listener;

    /**
     * 打赏
     */
    private GiftDialog giftDialog;

    public ZoneSquareTabAdapter(int layoutResId, @Nullable List<MomentsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Every piece of view state is set on each call because rows are recycled; the
     * notifyDataSetChanged calls in the playback code rerun this for all visible rows.
     */
    @Override
    protected void convert(BaseViewHolder helper, MomentsBean item) {

        LinearLayout ll_zone_square_reward = helper.getView(R.id.ll_zone_square_reward);
        // The reward entry appears only on other users' moments and only while the reward switch
        // is on; INVISIBLE rather than GONE keeps its space in the row.
        if (item.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid() && CoreManager.getCore(VersionsCore.class).rewardSwitch()) {
            ll_zone_square_reward.setVisibility(View.VISIBLE);
            ll_zone_square_reward.setOnClickListener(new RewardClickListener(item));
        } else {
            ll_zone_square_reward.setVisibility(View.INVISIBLE);
        }

        ImageView iv_zone_square_avatar = helper.getView(R.id.iv_square_zone_avatar);
        ImageView iv_zone_square_gender = helper.getView(R.id.iv_square_zone_gender);
        ImageView iv_play_voice = helper.getView(R.id.iv_play_voice);
        TextView tv_play_seconds = helper.getView(R.id.tv_play_seconds);
        LevelView level_view = helper.getView(R.id.level_view);
        // With no positive duration the seconds label keeps whatever text the recycled row had.
        if (item.getTapeDuration() > 0) {
            tv_play_seconds.setText(TimeUtils.formatDuration((long) item.getTapeDuration()));
        }
        // A row counts as playing when its tape string equals playingItem's tape and the player is
        // both playing and prepared; matching is by tape value, so two moments with the same tape
        // both draw as playing.
        if (playingItem != null && playingItem.getTape().equals(item.getTape() + "") && null != audioPlayManager && audioPlayManager.isPlaying() && playing) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_play_voice.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(50);
            layoutParams.height = DensityUtil.dpToPx(20);
            iv_play_voice.setLayoutParams(layoutParams);
            Glide.with(context).asGif().load(R.drawable.micro_match_record_play_anim).into(iv_play_voice);

            // startCountdown disposes any running timer, so each rebind of the playing row
            // restarts the countdown from the full tape duration.
            startCountdown(item.getTapeDuration(), tv_play_seconds);
        } else {
            // Idle state uses a 30x30 dp static icon, replacing the 50x20 dp size the GIF uses in
            // a playing row.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_play_voice.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(30);
            layoutParams.height = DensityUtil.dpToPx(30);
            iv_play_voice.setLayoutParams(layoutParams);
            iv_play_voice.setImageResource(R.drawable.ic_publish_dynamic_finish_voice);
        }
        //头像以及性别 级别
        level_view.setExperLevel(item.getExperLevel());
        level_view.setCharmLevel(item.getCharmLevel());
        ImageLoader.displayCircleWithFallback(context, item.getAvatar(), iv_zone_square_avatar, R.drawable.ic_default_avatar);
        // Gender 1 gets the boy badge; any other value gets the girl badge, and iv_sex below
        // follows the same rule.
        if (item.getGender() == 1) {
            iv_zone_square_gender.setBackground(context.getResources().getDrawable(R.drawable.msg_boy));
        } else {
            iv_zone_square_gender.setBackground(context.getResources().getDrawable(R.drawable.msg_girl));
        }
        helper.setText(R.id.tv_square_zone_tip_details, String.valueOf(item.getContent()));
        helper.setText(R.id.tv_square_nick, String.valueOf(item.getNick()));
        helper.setText(R.id.tv_square_release_time_tip, TimeUtils.formatRelativeTime(item.getCreateTime()));
        helper.setText(R.id.tv_square_good, String.valueOf(item.getLikes()));
        helper.setText(R.id.tv_zone_square_comments, String.valueOf(item.getComments()));

        setupImageList(helper, item);

        LinearLayout ll_zone_square_good = helper.getView(R.id.ll_zone_square_good);
        //是否点过赞
        ImageView iv_square_good = helper.getView(R.id.iv_square_good);

        // The adapter never changes the like flag itself, so the icon changes only after the bean
        // is updated and the row is rebound.
        if (item.isLikeFlag()) {
            iv_square_good.setBackground(context.getResources().getDrawable(R.mipmap.ic_find_dianzan_s));
        } else {
            iv_square_good.setBackground(context.getResources().getDrawable(R.mipmap.ic_find_dianzan_n));
        }
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        iv_sex.setImageResource(item.getGender() == 1 ? R.mipmap.sex_boy : R.mipmap.sex_girl);
        LinearLayout ll_zone_square_comments = helper.getView(R.id.ll_zone_square_comments);
        ImageView iv_comments = helper.getView(R.id.iv_zone_square_commtents);

        ImageView iv_square_attention = helper.getView(R.id.iv_square_zone_attention);

        // The follow button is hidden with GONE on the user's own moments; its background reflects
        // isFansFlag.
        if (item.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            iv_square_attention.setVisibility(View.VISIBLE);
        } else {
            iv_square_attention.setVisibility(View.GONE);
        }
        if (item.isFansFlag()) {
            iv_square_attention.setBackground(context.getResources().getDrawable(R.drawable.btn_zone_square_attention_yes));
        } else {
            iv_square_attention.setBackground(context.getResources().getDrawable(R.drawable.btn_zone_square_attention_no));
        }
        LinearLayout ll_root = helper.getView(R.id.ll_item_square_root);
        LinearLayout ll_play_listener = helper.getView(R.id.ll_play_listener);
        //没有语音时隐藏语音布局
        if (StringUtil.isEmpty(item.getTape())) {
            // INVISIBLE keeps the row height unchanged when the moment has no tape.
            ll_play_listener.setVisibility(View.INVISIBLE);
        } else {
            ll_play_listener.setVisibility(View.VISIBLE);
        }
        //话题模块
        RelativeLayout rl_zone_topic = helper.getView(R.id.rl_zone_topic);
        TextView tv_hot_top = helper.getView(R.id.tv_hot_top);
        if (!StringUtil.isEmpty(item.getTopicTitle())) {
            rl_zone_topic.setVisibility(View.VISIBLE);
            tv_hot_top.setText(String.valueOf(item.getTopicTitle()));
        } else {
            rl_zone_topic.setVisibility(View.GONE);

        }

        // Listeners are reattached on every bind so each lambda captures the current item, not the
        // one a recycled row showed before.
        rl_zone_topic.setOnClickListener(v -> handleTopicClick(rl_zone_topic, item, v));

        ll_root.setOnClickListener(v -> handleItemClick(ll_root, item, v));

        ll_zone_square_good.setOnClickListener(v -> handleLikeClick(iv_square_good, item, v));

        ll_zone_square_comments.setOnClickListener(v -> handleCommentClick(iv_comments, item, v));

        iv_square_attention.setOnClickListener(v -> handleAttentionClick(iv_square_attention, item, v));

        iv_zone_square_avatar.setOnClickListener(v -> handleAvatarClick(item, v));

        // Acts only on ACTION_UP; returning true consumes the gesture from its first event, so
        // taps on the voice area don't reach ll_root's click listener.
        ll_play_listener.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {//松开播放或者暂停
                    if (ClickUtil.isFastClick(v)) {
                        return false;
                    }
                    // The old countdown stops before toggling; if a clip starts playing, the next
                    // rebind begins a fresh countdown.
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    togglePlay(item);
                    notifyDataSetChanged();
                }

                return true;
            }
        });
    }

    /**
     * 切换这一条目的播放模式，暂停或者播放
     *
     * @param item
     */
    private void togglePlay(MomentsBean item) {
        // There are four cases. The first tap ever creates the player and plays. A tap on another
        // row while playing switches the source. A tap on the playing row stops it and its timer.
        // A tap while nothing is playing sets the tapped item and plays it.
        playing = false;
        if (playingItem == null) {
            playingItem = item;
            audioPlayManager = new AudioPlayManager(context, item.getTape(), playListener);
            audioPlayManager.setDataSource(item.getTape());
            audioPlayManager.play();
            AppLog.error("currentItem 0 ", playingItem + "");
            // This branch returns without notifyDataSetChanged; the touch handler rebinds right
            // after togglePlay returns.
            return;
        } else {
            if (audioPlayManager == null) {
                audioPlayManager = new AudioPlayManager(context, item.getTape(), playListener);
            }
            if (audioPlayManager.isPlaying() && item != playingItem) {
                playingItem = item;
                audioPlayManager.setDataSource(item.getTape());
                audioPlayManager.play();
            } else if (audioPlayManager.isPlaying() && item == playingItem) {
                if (audioPlayManager != null)
                    audioPlayManager.stopPlay();
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
            } else {
                playingItem = item;
                audioPlayManager.setDataSource(item.getTape());
                audioPlayManager.play();
            }
        }
        notifyDataSetChanged();
    }

    private void handleAvatarClick(MomentsBean item, View v) {
        if (ClickUtil.isFastClick(v)) return;
        Navigator.startNewUserInfo(context, item.getUid());
    }

    /**
     * For a 5-second tape the label shows 5 at once, then after each second the subscriber prints
     * the mapped value minus one: 4, 3, 2, 1, 0. Completion then stops the player and rebinds.
     */
    private void startCountdown(long totalTime, TextView tv) {
        final Long total = totalTime;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (null != tv) {
            tv.setText(TimeUtils.formatDuration(totalTime) + "");
        }
        // interval emits 0, 1, 2… one per second, and take(totalTime) stops after totalTime ticks.
        // map turns tick n into total − n, so values run from total down to 1. A totalTime of 0
        // completes at once.
        Observable<Long> observable = Observable.interval(1, TimeUnit.SECONDS).take(totalTime).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return total - aLong;
            }
        });
        // doOnComplete sits before observeOn, so it runs on the interval's scheduler thread;
        // posting through the handler moves the view and player work onto the handler's looper.
        // The final label is the raw second count, unformatted.
        timerDisposable = observable.doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != tv) {
                            tv.setText(totalTime + "");
                        }
                        if (audioPlayManager != null) {
                            audioPlayManager.stopPlay();
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }).observeOn(SchedulerUtil.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long time) throws Exception {
                                   handler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (null != tv) {
                                               tv.setText(TimeUtils.formatDuration(time - 1));
                                           }
                                       }
                                   });

                               }
                           }, new Consumer<Throwable>() {
                               // Errors are shown as a toast with their message and logged.
                               @Override
                               public void accept(Throwable error) throws Throwable {
                                   ToastUtil.showToast(error.getMessage());
                                   AppLog.debug("Rxjava3出错....");
                               }
                           }

                );
    }

    /**
     * 条目点击事件
     *
     * @param item
     * @param itemData
     * @param v
     */
    private void handleItemClick(LinearLayout item, MomentsBean itemData, View v) {
        // Repeated taps flagged by ClickUtil.isFastClick are dropped; the others forward the row
        // root and bean. The topic, like, comment and attention handlers below follow the same
        // pattern.
        if (ClickUtil.isFastClick(v))
            return;
        if (listener != null) {
            listener.onItemClick(item, itemData);
        }
    }

    /**
     * 话题点击
     *
     * @param topic
     * @param bean
     * @param v
     */
    private void handleTopicClick(RelativeLayout topic, MomentsBean bean, View v) {
        if (ClickUtil.isFastClick(v))
            return;
        if (listener != null) {
            // Only the topic id is passed on, not the bean.
            listener.onTopicClick(topic, bean.getTopicId());
        }
    }

    /**
     * 点赞
     *
     * @param iv_square_good
     * @param itemData
     * @param v
     */
    private void handleLikeClick(ImageView iv_square_good, MomentsBean itemData, View v) {
        if (ClickUtil.isFastClick(v))
            return;
        if (listener != null) {
            listener.onLikeClick(iv_square_good, itemData);
        }
    }

    /**
     * 评论点击逻辑
     *
     * @param iv_comments
     * @param item
     * @param v
     */
    private void handleCommentClick(ImageView iv_comments, MomentsBean item, View v) {
        if (ClickUtil.isFastClick(v))
            return;
        if (listener != null) {
            listener.onCommentClick(iv_comments, item);
        }
    }

    /**
     * 关注
     *
     * @param iv_square_attention
     * @param p
     * @param v
     */
    private void handleAttentionClick(ImageView iv_square_attention, MomentsBean p, View v) {
        if (ClickUtil.isFastClick(v))
            return;
        if (listener != null) {
            listener.onAttentionClick(iv_square_attention, p);
        }
    }


    /**
     * Pauses rather than stops the clip and ends the countdown; playingItem stays set, so a later
     * tap reaches togglePlay with that item still recorded.
     */
    public void pauseAudio() {
        if (null != audioPlayManager) {
            audioPlayManager.pausePlay();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        notifyDataSetChanged();
    }

    /**
     * Ends the countdown and drops pending handler posts so no countdown callback touches views
     * afterwards; the player itself is neither stopped nor paused here.
     */
    public void releaseResources() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the tapped view along with the bean, except onTopicClick, which gets
     * the topic id.
     */
    public interface OnItemActionListener {
        void onCommentClick(View ivSquareGood, MomentsBean p);

        void onTopicClick(View rlZoneTopic, int topicId);

        void onLikeClick(View ivSquareGood, MomentsBean p);

        void onItemClick(View item, MomentsBean p);

        void onAttentionClick(View iv_square_attention, MomentsBean p);
    }

    /**
     * A fresh ZoneIMGAdapter is built on every bind, and the picture count picks the columns. 1
     * gives a vertical list, 2 two columns, 3 three, 4 two (a 2x2 grid), and 5 or more three. With
     * a null or empty list no layout manager is set, so the view keeps any it already had.
     */
    private void setupImageList(BaseViewHolder helper, MomentsBean item) {
        RecyclerView mRvSquareZoneImgs = helper.getView(R.id.rv_square_zone_imgs);
        // Nested scrolling is off so the image grid moves with the feed; the cache size below
        // holds up to 600 off-screen image views before they are recycled.
        mRvSquareZoneImgs.setHasFixedSize(true);
        mRvSquareZoneImgs.setNestedScrollingEnabled(false);
        //设置缓存条目
        mRvSquareZoneImgs.setItemViewCacheSize(600);
        ZoneIMGAdapter adapter = new ZoneIMGAdapter(R.layout.item_img_list, item.getMomentsPics(), context);
        if (!ListUtils.isEmpty(item.getMomentsPics())) {
            if (item.getMomentsPics().size() == 1) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                mRvSquareZoneImgs.setLayoutManager(linearLayoutManager);
            } else if (item.getMomentsPics().size() == 2) {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                mRvSquareZoneImgs.setLayoutManager(layoutManager);
            } else if (item.getMomentsPics().size() == 3) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                mRvSquareZoneImgs.setLayoutManager(gridLayoutManager);

            } else if (item.getMomentsPics().size() == 4) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                mRvSquareZoneImgs.setLayoutManager(gridLayoutManager);
            } else if (item.getMomentsPics().size() >= 5) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                mRvSquareZoneImgs.setLayoutManager(gridLayoutManager);
            }
        }
        mRvSquareZoneImgs.setAdapter(adapter);
    }

    /**
     * Opens the gift dialog for the moment's author. One dialog is held in giftDialog while open,
     * and its dismiss listener clears the field. The next click therefore builds a dialog for the
     * newly tapped author.
     */
    private class RewardClickListener implements View.OnClickListener {

        private MomentsBean item;

        public RewardClickListener(MomentsBean momentsBean) {
            item = momentsBean;
        }

        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick(v))
                return;
            if (giftDialog == null) {
                giftDialog = new GiftDialog(context, item.getUid(), item.getNick(), item.getAvatar(), "");
                giftDialog.setOnDismissListener(dialog -> onGiftDialogDismiss(dialog));
            }
            // The gift listener is replaced on every click. Only the single-target send, new-user
            // gift and recharge actions do anything; the multi-member variants are empty.
            giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                @Override
                public void receiveNewUserGift() {
                    GiftHelper.handleGift(this);
                }

                @Override
                public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> selectMemberInfoList, int targetUid, int goldNum) {
                }

                @Override
                public void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, int goldNum) {
                    // A null gift sends nothing; otherwise the gift id, target, count, unit gold
                    // price and gold total go to the gift core.
                    if (giftInfo != null) {
                        CoreManager.getCore(IGiftCore.class).sendPersonalGiftToNIMByPublishDynamic(giftInfo.getGiftId(),
                                targetUid, giftNum, giftInfo.getGoldPrice(), goldNum
                        );
                    }
                }

                @Override
                public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> selectMemberInfoList, int targetUid, int groupCount, int goldNum) {
                }

                @Override
                public void onRechargeBtnClick() {
                    WalletActivity.start(context);
                }
            });
            if (!giftDialog.isShowing() && giftDialog != null) {
                giftDialog.show();
            }
        }

        private void onGiftDialogDismiss(DialogInterface dialog) {
            giftDialog = null;
        }
    }

}
