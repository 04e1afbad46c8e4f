/*
 * Shows a feed of zone moments as list rows, each with text, a time, like and comment counts, a
 * topic tag, a picture grid and an optional voice clip. convert fills one row per ZoneMomentsInfo
 * and wires its clicks. Like, delete, report, comment and topic clicks go to an outside
 * ZoneActionListener. Tipping opens a GiftDialog. Voice playback goes through one AudioPlayManager
 * that all rows share, with currentItem marking the moment last started, so only one clip plays at
 * a time.
 */
package com.lorlarel.xbd.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.pelridor.xchat_core.audio.AudioPlayManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.family.bean.ZoneMomentsInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;

import java.util.List;

import app.logging.AppLog;

import app.util.ListUtils;
public class AllZoneTopicListAdapter extends BaseQuickAdapter<ZoneMomentsInfo, BaseViewHolder> {

    private Context context;
    /**
     * When true the row shows the delete button and hides report; when false it is the other way
     * round.
     */
    private boolean ownerMode;
    /**
     * May stay null; every click handler checks it first, so clicks do nothing until
     * setActionListener is called.
     */
    public ZoneActionListener actionListener;
    private AudioPlayManager audioPlayer;
    /**
     * The moment whose tape was last loaded into audioPlayer; togglePlay compares taps against it
     * by reference.
     */
    ZoneMomentsInfo currentItem;
    private String giftSource;
    private String giftRoomUid;

    public AllZoneTopicListAdapter(int layoutResId, @Nullable List<ZoneMomentsInfo> data, Context context, boolean ownerMode, String giftSource, String giftRoomUid) {
        super(layoutResId, data);
        this.context = context;
        this.ownerMode = ownerMode;
        this.giftSource = giftSource;
        this.giftRoomUid = giftRoomUid;
        // One player for the whole adapter, so starting a clip in one row replaces any clip
        // playing in another.
        this.audioPlayer = new AudioPlayManager(context, null, playListener);
    }


    /**
     * Decides per tap: with nothing started yet, or the player idle, it loads and plays the tapped
     * tape. If another row is playing it switches to the tapped one, and tapping the playing row
     * again stops it. Example: tap A (plays A), tap B (switches to B), tap B again (stops), tap B
     * again (player idle, so B plays from a fresh setDataSource).
     */
    private void togglePlay(ZoneMomentsInfo item) {

        if (currentItem == null) {
            currentItem = item;
            audioPlayer.setDataSource(currentItem.getTape());
            audioPlayer.play();
            AppLog.error("currentItem 0 ", "" + currentItem);
        } else if (audioPlayer.isPlaying() && item != currentItem) {
            //点击的不是当前播放条目
            currentItem = item;
            audioPlayer.setDataSource(currentItem.getTape());
            audioPlayer.play();
        } else if (audioPlayer.isPlaying() && item == currentItem) {
            //点击的是当前播放条目，停止播放
            audioPlayer.stopPlay();
        } else {
            // Reached when the player is idle, whether or not item is currentItem, so the tape is
            // loaded again before play.
            currentItem = item;
            audioPlayer.setDataSource(currentItem.getTape());
            audioPlayer.play();
        }
    }


    /**
     * Every callback is empty, so the end of a clip does not touch currentItem; togglePlay reads
     * isPlaying instead.
     */
    private OnPlayListener playListener = new OnPlayListener() {

        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onInterrupt() {
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onPlaying(long l) {
        }
    };


    /**
     * Builds a new image adapter on each bind and picks the column count from the picture count: 1
     * gives one column, 2 and 4 give two columns (a 2x2 square for 4), 3 and 5 or more give three.
     * With an empty or null list no layout manager is set in this call.
     */
    private void setupImageGrid(BaseViewHolder helper, ZoneMomentsInfo item) {
        //家族图文
        RecyclerView rvImgs = helper.getView(R.id.rv_all_zone_imgs);
        rvImgs.setHasFixedSize(true);
        rvImgs.setNestedScrollingEnabled(false);
        // A large view cache keeps the inner picture views bound, so the nested grid does not
        // rebind while the outer list scrolls.
        rvImgs.setItemViewCacheSize(600);

        ZoneIMGAdapter imgAdapter = new ZoneIMGAdapter(R.layout.item_img_list, item.getMomentsPics(), context);

        if (!ListUtils.isEmpty(item.getMomentsPics())) {
            if (item.getMomentsPics().size() == 1) {
                rvImgs.setLayoutManager(new LinearLayoutManager(context));
            } else if (item.getMomentsPics().size() == 2) {
                rvImgs.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (item.getMomentsPics().size() == 3) {
                rvImgs.setLayoutManager(new GridLayoutManager(context, 3));
            } else if (item.getMomentsPics().size() == 4) {
                rvImgs.setLayoutManager(new GridLayoutManager(context, 2));
            } else if (item.getMomentsPics().size() >= 5) {
                rvImgs.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }

        rvImgs.setAdapter(imgAdapter);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ZoneMomentsInfo item) {

        LinearLayout llReward = helper.getView(R.id.ll_all_zone_reward);
        LinearLayout llDelete = helper.getView(R.id.ll_all_zone_delete);
        LinearLayout llReport = helper.getView(R.id.ll_all_zone_report);
        TextView tvReport = helper.getView(R.id.tv_all_zone_report);
        // The report tip is reset to hidden on every bind, so a recycled row never carries over an
        // open tip from another moment.
        tvReport.setVisibility(View.GONE);
        LinearLayout llRoot = helper.getView(R.id.ll_all_zone_root);
        LinearLayout llCommentslast = helper.getView(R.id.rl_all_zone_commtents);


        if (ownerMode) {
            llReport.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llReport.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.GONE);
        }


        // The tip button only shows for someone else's moment and only while the reward switch
        // from VersionsCore is on; each bind attaches a new listener holding this row's item.
        if (item.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid() && CoreManager.getCore(VersionsCore.class).rewardSwitch()) {
            llReward.setVisibility(View.VISIBLE);
            llReward.setOnClickListener(new GiftDialogClickListener(item));
        } else {
            llReward.setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_all_zone_tip_details, String.valueOf(item.getContent()));
        // The creation time goes through Long.valueOf and DateFormatter.formatTime with its flag
        // set to true before display.
        helper.setText(R.id.tv_zone_release_time_tip, String.valueOf(DateFormatter.formatTime(Long.valueOf(item.getCreateTime()), true)));
        helper.setText(R.id.tv_all_zone_good, String.valueOf(item.getLikes()));
        helper.setText(R.id.tv_all_zone_comments, String.valueOf(item.getComments()));

        setupImageGrid(helper, item);

        LinearLayout llGood = helper.getView(R.id.ll_all_zone_good);
        ImageView ivGood = helper.getView(R.id.iv_all_zone_good);

        // The like icon is set as the background and is chosen again on every bind, so a recycled
        // row never keeps another moment's state.
        if (item.isLikeFlag()) {
            ivGood.setBackground(context.getResources().getDrawable(R.mipmap.ic_find_dianzan_s));
        } else {
            ivGood.setBackground(context.getResources().getDrawable(R.mipmap.ic_find_dianzan_n));
        }

        RelativeLayout rlZoneTopic = helper.getView(R.id.rl_zone_topic);
        TextView tvHotTop = helper.getView(R.id.tv_hot_top);

        // With an empty topic title the whole topic area is hidden, so its click handler below
        // cannot be reached.
        if (StringUtil.isEmpty(item.getTopicTitle())) {
            rlZoneTopic.setVisibility(View.GONE);
        } else {
            rlZoneTopic.setVisibility(View.VISIBLE);
            tvHotTop.setText(String.valueOf(item.getTopicTitle()));
        }


        LinearLayout llPlay = helper.getView(R.id.ll_play_listener);


        // The play area only shows when the moment has a tape, but the seconds text and click
        // handler below are set either way.
        if (StringUtil.isEmpty(item.getTape())) {
            llPlay.setVisibility(View.GONE);
        } else {
            llPlay.setVisibility(View.VISIBLE);
        }

        TextView tvSeconds = helper.getView(R.id.tv_play_seconds);
        tvSeconds.setText(String.valueOf(item.getTapeDuration()));


        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(item);//播放声音
            }
        });


        // Reporting takes two taps: the first shows the report tip, and a tap while the tip is
        // visible hides it and then calls onReportClick.
        llReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvReport.getVisibility() == View.VISIBLE) {
                    tvReport.setVisibility(View.GONE);
                    if (actionListener != null) {
                        actionListener.onReportClick(item);// 举报
                    }
                } else {
                    tvReport.setVisibility(View.VISIBLE);
                }
            }
        });


        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(item);// 删除
                }
            }
        });

        llGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onLikeClick(ivGood, item);// 点赞
                }
            }
        });

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onRootClick(llRoot, item);
                }
            }
        });


        llCommentslast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCommentListClick(llCommentslast, item);//评论列表
                }
            }
        });




        rlZoneTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // Passes only the topic id rather than the moment, matching onTopicClick's
                    // signature.
                    actionListener.onTopicClick(rlZoneTopic, item.getTopicId());//跳转话题
                }
            }
        });


    }


    /**
     * Holds one moment so the dialog it opens targets that moment's author, using the adapter's
     * gift source and room uid.
     */
    private class GiftDialogClickListener implements View.OnClickListener {
        private ZoneMomentsInfo momentsInfo;

        public GiftDialogClickListener(ZoneMomentsInfo momentsInfo) {
            this.momentsInfo = momentsInfo;
        }

        @Override
        public void onClick(View v) {
            GiftDialog giftDialog = new GiftDialog(context, momentsInfo.getUid(), giftSource, giftRoomUid, "");
            giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                @Override
                public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int giftNum, int goldPrice) {
                    // Sends a personal gift to the picked uid, passing both the gift's own gold
                    // price and the goldPrice value the dialog reports; nothing is sent when
                    // giftInfo is null.
                    if (giftInfo != null) {
                        CoreManager.getCore(IGiftCore.class).sendPersonalGiftToNIMByPublishDynamic(giftInfo.getGiftId(), uid, giftNum, giftInfo.getGoldPrice(),goldPrice);
                    }
                }

                // The mic-list and gift-box callbacks have empty bodies, so those send paths do
                // nothing from this row.
                @Override
                public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micMemberList, int count, int tab) {

                }

                @Override
                public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> selectMicList, int count, int tab, int goldPrice) {

                }

                @Override
                public void onRechargeBtnClick() {
                    WalletActivity.start(context);
                }

                @Override
                public void receiveNewUserGift() {
                    // The anonymous listener passes itself to GiftHelper when a new-user gift is
                    // received.
                    GiftHelper.handleGift(this);
                }
            });
            giftDialog.show();
        }
    }


    /**
     * Implemented by the hosting screen; each method receives the moment or topic id of the tapped
     * row, and some also get the tapped view.
     */
    public interface ZoneActionListener {

        void onLikeClick(View view, ZoneMomentsInfo item);

        void onDeleteClick(ZoneMomentsInfo item);

        void onRootClick(View view, ZoneMomentsInfo item);

        void onTopicClick(View view, int topID);

        void onCommentListClick(View view, ZoneMomentsInfo item);

        void onReportClick(ZoneMomentsInfo item);
    }


    public void setActionListener(final ZoneActionListener listener) {
        this.actionListener = listener;
    }


}
