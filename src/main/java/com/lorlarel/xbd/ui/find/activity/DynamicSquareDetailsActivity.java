/*
 * Shows one moment (a post in the discovery square) with its header, voice clip and a paged list
 * of comments. Users can comment, reply, like, follow, reward, delete and report from here. The
 * moment ID arrives in the launch intent, and onCreate asks the presenter for the moment detail
 * and the first comment page. Results come back through the SquareDetailView callbacks, which fill
 * the ZoneHeadView header and the AllDynamicSquareAdapter. Follow results come back through the
 * IPraiseClient core callbacks. Voice playback shares tapeDuration, durationView, voiceIcon,
 * currentItem and timerDisposable across the click handler, the play listener and the countdown,
 * so those fields must be set before onPrepared fires.
 */
package com.lorlarel.xbd.ui.find.activity;

import common.StatusBarUtils;
import app.common.TimeUtils;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import presenter.DynamicSquareDetailsPresenter;

import app.mvp.RequiresPresenter;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import app.moment.SquareDetailView;
import app.moment.ZoneHeadView;

import app.logging.AppLog;

import app.util.ListUtils;
import menu.MenuItem;

import dialog.CommonDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.pelridor.xchat_core.audio.AudioPlayManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.family.bean.DynamicSquareDetailsInfo;
import com.pelridor.xchat_core.find.family.bean.MomentInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.AllDynamicSquareAdapter;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, the comment adapter's action listener and the adapter's load-more
 * listener, so all three route their events back into this one activity.
 */
@RequiresPresenter(DynamicSquareDetailsPresenter.class)
public class DynamicSquareDetailsActivity extends BaseMvpActivity<SquareDetailView, DynamicSquareDetailsPresenter> implements SquareDetailView, AllDynamicSquareAdapter.DynamicActionListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the "momentsId" intent extra in onCreate, and -1 when the extra is absent; every
     * detail, comment and send request uses it.
     */
    private int momentsId;
    private RecyclerView commentList;
    private AllDynamicSquareAdapter adapter;
    /**
     * One-based page index. onLoadMoreRequested increments it, refreshComments resets it to 1, and
     * showDetails steps it back when a later page comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private ImageView backToTopButton;
    private TextView sendButton;
    private EditText commentInput;
    /**
     * Chooses what onSendClick does: true posts a new comment on the moment, false replies to
     * selectedComment. showReplyHint clears it, and the comments click and showCommentFail set it
     * again.
     */
    private boolean replyingToMoment = true;
    private AppToolBar toolBar;
    private RelativeLayout rootLayout;
    private RelativeLayout inputLayout;
    private ZoneHeadView headerView;
    private SwipeRefreshLayout refreshLayout;
    private GiftDialog giftDialog;
    private AudioPlayManager audioPlayManager;
    private ImageView voiceIcon;

    /**
     * Pull-to-refresh reloads both the moment header and page 1 of the comments.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        refreshComments();
    };
    private TextView durationView;
    private MomentInfo moment;
    /**
     * Set by onItemClick before the comment menu opens, so a later reply from onSendClick targets
     * the comment the user tapped.
     */
    private DynamicSquareDetailsInfo selectedComment;
    /**
     * Playback callbacks from the audio manager. Only onPrepared acts: it starts the on-screen
     * countdown once the clip is ready, rather than when it is requested.
     */
    private OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            // Relies on playMomentVoice having stored tapeDuration and on onVoiceClick having
            // stored durationView and voiceIcon before playback was prepared.
            startVoiceCountdown(tapeDuration, durationView, voiceIcon);
            adapter.notifyDataSetChanged();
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
        public void onPlaying(long curPosition) {
        }
    };
    /**
     * Clip length in seconds, copied from the moment in playMomentVoice and used as the countdown
     * length.
     */
    private long tapeDuration;
    private ImageView praiseButton;
    /**
     * Holds the running countdown subscription so that a new voice click, a second click on the
     * playing clip, or onPause can stop it.
     */
    Disposable timerDisposable;

    /**
     * Its runnables are posted from the countdown, and onDestroy clears its queue so none run
     * after the activity is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    // Counts the voice duration down once per second while the tape plays
    private void startVoiceCountdown(long countDownSeconds, TextView textView, ImageView imageView) {
        // Example with a 5-second tape: the label first shows formatDuration(5); interval emits
        // 0..4, map turns these into 5..1, and the subscriber shows formatDuration(4) down to
        // formatDuration(1) before the last tick writes "5" back.
        Long countDown = countDownSeconds;
        if (textView != null) {
            textView.setText("" + TimeUtils.formatDuration(countDownSeconds));
        }
        // Widens the icon to 50x20 dp to fit the animated playing GIF; the completion step
        // restores it to 30x30 dp with the static icon.
        LinearLayout.LayoutParams layoutParamsIcon = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParamsIcon.width = DensityUtil.dp(50.0F);
        layoutParamsIcon.height = DensityUtil.dp(20.0F);
        imageView.setLayoutParams(layoutParamsIcon);
        Glide.with(this).asGif().load(R.drawable.micro_match_record_play_anim).into(imageView);
        timerDisposable =
                Observable.interval(1L, TimeUnit.SECONDS)
                        .take(countDownSeconds)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long elapsed) throws Exception {
                                return countDown - elapsed;
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (textView != null) {
                                            textView.setText(countDownSeconds + "");
                                        }
                                        if (audioPlayManager != null) {
                                            audioPlayManager.stopPlay();
                                        }
                                        LinearLayout.LayoutParams layoutParamsIcon = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                        layoutParamsIcon.width = DensityUtil.dp(30.0F);
                                        layoutParamsIcon.height = DensityUtil.dp(30.0F);
                                        imageView.setLayoutParams(layoutParamsIcon);
                                        imageView.setImageResource(R.drawable.ic_publish_dynamic_finish_voice);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (textView != null) {
                                            // A value of 1 is the final tick, so the label shows
                                            // the whole duration again instead of a zero
                                            // countdown.
                                            if (aLong - 1 == 0) {
                                                textView.setText(countDownSeconds + "");
                                            } else {
                                                textView.setText("" + TimeUtils.formatDuration(aLong - 1));
                                            }
                                        }
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                throwable.printStackTrace();
                                AppLog.debug("动态详情页面出错----");
                            }
                        });
    }


    /**
     * Requests the page in pageNum with a fixed size of 10; the result arrives in showDetails,
     * which decides between replacing and appending.
     */
    private void loadComments() {
        getPresenter().getComments(pageNum, momentsId, pageSize);
    }

    MomentInfo currentItem;

    /**
     * Toggles or switches playback. The first play, a switch while a different item plays, and a
     * replay after playback stopped all load the tape and play. A click on the item that is
     * already playing stops it and cancels the countdown.
     */
    private void playMomentVoice(MomentInfo momentInfo) {
        tapeDuration = momentInfo.getTapeDuration();
        if (currentItem == null) {
            currentItem = momentInfo;
            audioPlayManager.setDataSource(momentInfo.getTape());
            audioPlayManager.play();
            AppLog.error("currentItem 0 ", "" + currentItem);
        } else if (audioPlayManager.isPlaying() && momentInfo != currentItem) {
            currentItem = momentInfo;
            audioPlayManager.setDataSource(momentInfo.getTape());
            audioPlayManager.play();
        } else if (audioPlayManager.isPlaying() && momentInfo == currentItem) {
            if (audioPlayManager != null) {
                audioPlayManager.stopPlay();
            }
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
        } else {
            // Not playing, for example after the countdown completed or onPause stopped it, so the
            // tape is reloaded and played from the start.
            currentItem = momentInfo;
            audioPlayManager.setDataSource(momentInfo.getTape());
            audioPlayManager.play();
        }
    }


    /**
     * Sends a reply to an existing comment; the presenter reports the outcome through the
     * SquareDetailView callbacks.
     */
    private void sendCommentReply(int commentId, String commentText, String ipAddress) {
        getPresenter().replyComment(commentId, commentText, ipAddress);
    }

    /**
     * Passes the arguments on in the order the presenter expects: comment ID, moment ID, reason,
     * type. Type 1 is a moment report, which uses comment ID -1; type 2 is a comment report.
     */
    private void reportWithReason(String violationReason, int reportType, int commentId, int momentId) {
        getPresenter().reportMoment(commentId, momentId, violationReason, reportType);
    }

    private void initListeners() {
        // Runs on every layout pass of the root, which includes the soft keyboard showing or
        // hiding, so the input row can be moved above the keyboard.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            adjustLayoutForKeyboard();
        });

        backToTopButton.setOnClickListener(this::onBackToTopClick);

        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Example: with 30 items and first visible position 12, the button shows; once
                    // the user scrolls back so position 10 or lower is first, it hides. The count
                    // is whatever the layout manager reports for the adapter.
                    if (layoutManager.getItemCount() > 10 && firstVisibleItemPosition > 10) {
                        backToTopButton.setVisibility(View.VISIBLE);
                    } else {
                        backToTopButton.setVisibility(View.GONE);
                    }
                }
            }

        });


        refreshLayout.setOnRefreshListener(refreshListener);
        toolBar.setOnBackBtnListener(this::onBackClick);
        toolBar.setOnRightBtnClickListener(this::onMoreClick);
        sendButton.setOnClickListener(this::onSendClick);

        // Header actions all check moment first, because the header can be tapped before
        // showMomentDetail has stored a moment.
        headerView.setOnClickListener(new ZoneHeadView.ZoneHeadListener() {
            @Override
            public void onCommentsClick() {
                // Switches the input back to commenting on the moment itself, puts the poster's
                // nick in the hint and opens the keyboard.
                if (DynamicSquareDetailsActivity.this.moment != null && DynamicSquareDetailsActivity.this.commentInput != null) {
                    DynamicSquareDetailsActivity.this.commentInput.setHint("评论 " + DynamicSquareDetailsActivity.this.moment.getNick());
                    DynamicSquareDetailsActivity.this.replyingToMoment = true;
                    DynamicSquareDetailsActivity activity = DynamicSquareDetailsActivity.this;
                    activity.showKeyboard(activity.commentInput);
                }
            }

            @Override
            public void onAvatarClick() {
                if (DynamicSquareDetailsActivity.this.moment != null) {
                    DynamicSquareDetailsActivity activity = DynamicSquareDetailsActivity.this;
                    NewUserinfoActivity.start(activity, activity.moment.getUid());
                }
            }

            @Override
            public void onTopicClick() {
                if (DynamicSquareDetailsActivity.this.moment != null) {
                    DynamicSquareDetailsActivity activity = DynamicSquareDetailsActivity.this;
                    DynamicTopicDetailActivity.launch(activity, activity.moment.getTopicId());
                }
            }

            @Override
            public void onVoiceClick(TextView view, ImageView voiceImage) {
                if (DynamicSquareDetailsActivity.this.audioPlayManager != null && DynamicSquareDetailsActivity.this.moment != null) {
                    DynamicSquareDetailsActivity.this.durationView = view;
                    DynamicSquareDetailsActivity.this.voiceIcon = voiceImage;
                    // Cancels any running countdown before playMomentVoice, so two timers never
                    // write to the same duration label.
                    if (DynamicSquareDetailsActivity.this.timerDisposable != null && !DynamicSquareDetailsActivity.this.timerDisposable.isDisposed()) {
                        DynamicSquareDetailsActivity.this.timerDisposable.dispose();
                    }
                    DynamicSquareDetailsActivity activity = DynamicSquareDetailsActivity.this;
                    activity.playMomentVoice(activity.moment);
                }
            }

            @Override
            public void onRewardClick() {
                // Rewards need a loaded moment, a poster other than the current user, and the
                // reward switch on in VersionsCore.
                if (DynamicSquareDetailsActivity.this.moment != null && DynamicSquareDetailsActivity.this.moment.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid() && CoreManager.getCore(VersionsCore.class).rewardSwitch()) {
                    DynamicSquareDetailsActivity.this.showGiftDialog();
                }
            }

            @Override
            public void onAttentionClick(ImageView followImageView) {
                DynamicSquareDetailsActivity.this.praiseButton = followImageView;
                if (DynamicSquareDetailsActivity.this.moment != null) {
                    // When the user already follows the poster, the tap unfollows after a
                    // confirmation; otherwise it follows straight away. Both paths show a loading
                    // dialog that onPraise or onCanceledPraise dismisses.
                    if (DynamicSquareDetailsActivity.this.moment.isFansFlag()) {
                        // Picks the stronger warning when the poster is also an IM friend, since
                        // unfollowing also ends the friendship.
                        String confirmMessage = CoreManager.getCore(IIMFriendCore.class).isMyFriend(DynamicSquareDetailsActivity.this.moment.getUid() + "") ? "取消关注将不再是好友关系，确定取消关注？" : "确定取消关注？";
                        DynamicSquareDetailsActivity.this.getDialogManager().showConfirm(confirmMessage, true, new CommonDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                DynamicSquareDetailsActivity.this.getDialogManager().dismiss();
                                DynamicSquareDetailsActivity.this.getDialogManager().showLoading(DynamicSquareDetailsActivity.this, DynamicSquareDetailsActivity.this.getString(R.string.waiting_text));
                                CoreManager.getCore(IPraiseCore.class).cancelPraise(DynamicSquareDetailsActivity.this.moment.getUid(), true);
                            }

                            @Override
                            public void onCancel() {
                                DynamicSquareDetailsActivity.this.getDialogManager().dismiss();
                            }
                        });
                        return;
                    }
                    // The result comes back through onPraise, which swaps the button image held in
                    // praiseButton.
                    DynamicSquareDetailsActivity.this.getDialogManager().showLoading(DynamicSquareDetailsActivity.this, DynamicSquareDetailsActivity.this.getString(R.string.waiting_text));
                    CoreManager.getCore(IPraiseCore.class).praise(DynamicSquareDetailsActivity.this.moment.getUid());
                }
            }

            @Override
            public void onLikeClick(ImageView imageView) {
                if (DynamicSquareDetailsActivity.this.moment != null) {
                    // The presenter receives the image view and the moment, so it can update the
                    // like state itself.
                    DynamicSquareDetailsActivity.this.getPresenter().likeMoment(DynamicSquareDetailsActivity.this.moment.getId(), imageView, DynamicSquareDetailsActivity.this.moment, DynamicSquareDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Reply is always offered. The user's own comment also gets Delete, and anyone else's gets
     * Report, which opens the reason submenu with type 2.
     */
    private void showCommentMenu(DynamicSquareDetailsInfo comment) {
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem replyItem = new MenuItem("回复@" + comment.getNick(), () -> replyToComment(comment));
        MenuItem deleteItem = new MenuItem(getString(R.string.delete), () -> deleteComment(comment));

        menuItems.add(replyItem);
        if (comment.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            MenuItem reportItem = createReportItem(this, getString(R.string.dialog_user_info_report_text), 2, comment.getId(), comment.getMomentsId());
            menuItems.add(reportItem);
        } else {
            menuItems.add(deleteItem);
        }
        getDialogManager().showMenu(menuItems, getString(R.string.cancel));
    }


    /**
     * The dialog is created lazily for the current poster and dropped on dismiss, so each later
     * opening builds a new one from the moment stored at that time.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog(this,
                    moment.getUid(),
                    moment.getNick(),
                    moment.getAvatar(), "");
            giftDialog.setOnDismissListener(this::onGiftDialogDismiss);
        }
        // The listener is set on every call, including on a dialog kept from before, so the
        // single-target send uses IGiftCore; the multi-target callbacks do nothing here.
        giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, int count) {
                if (giftInfo != null) {
                    CoreManager.getCore(IGiftCore.class).sendPersonalGiftToNIMByPublishDynamic(giftInfo.getGiftId(), targetUid, giftNum, giftInfo.getGoldPrice(), count);
                }
            }

            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> targetUids, int giftNum, int delayTime) {

            }

            @Override
            public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo>
                    giftInfoLists, int giftNum, int delayTime, int giftType) {

            }

            @Override
            public void onRechargeBtnClick() {
                WalletActivity.start(DynamicSquareDetailsActivity.this);
            }

            @Override
            public void receiveNewUserGift() {
                GiftHelper.handleGift(this);
            }
        });
        // Calls show only when the dialog is not already visible, so repeated taps do not show it
        // twice.
        if (!giftDialog.isShowing() && giftDialog != null) {
            giftDialog.show();
        }
    }

    /**
     * Starts the screen for one moment; the extra key must match the one onCreate reads.
     */
    public static void launch(Activity activity, int momentsId) {
        Intent intent = new Intent(activity, DynamicSquareDetailsActivity.class);
        intent.putExtra("momentsId", momentsId);
        activity.startActivity(intent);
    }

    /**
     * Type 1 deletes the moment and type 2 deletes a comment; other values close the dialog
     * without a request.
     */
    private void confirmDelete(int id, int type) {
        getDialogManager().showConfirm(getString(R.string.are_you_sure_to_delete), true, new CommonDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getDialogManager().dismiss();
                if (type == 1) {
                    getPresenter().deleteMoment(id, type);
                }
                if (type == 2) {
                    getPresenter().deleteComment(id, type); //删除评论
                }
            }

            @Override
            public void onCancel() {
                getDialogManager().dismiss();
            }
        });
    }

    /**
     * Binds the views and builds the list. The header is attached to the adapter rather than
     * placed in the layout, so it scrolls with the comments.
     */
    private void initViews() {
        // Created before any listener can fire, because onVoiceClick and playMomentVoice use it
        // without a separate setup step.
        audioPlayManager = new AudioPlayManager(this, null, playListener);
        commentList = findViewById(R.id.rv_square_all_comments);
        sendButton = findViewById(R.id.iv_comments_send);
        commentInput = findViewById(R.id.et_comments_send);
        toolBar = findViewById(R.id.app_tool_bar);
        rootLayout = findViewById(R.id.rl_root);
        inputLayout = findViewById(R.id.rl_input);
        refreshLayout = findViewById(R.id.swipe_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        commentList.setLayoutManager(layoutManager);
        commentList.setHasFixedSize(true);
        commentList.setNestedScrollingEnabled(false);
        // Starts with no data; showDetails supplies page 1 with setNewData.
        adapter = new AllDynamicSquareAdapter(R.layout.item_all_square_comments_list, null);
        commentList.setAdapter(adapter);
        headerView = new ZoneHeadView(this);
        // Keeps the header visible while the comment list is empty, so a moment with no comments
        // still shows its content.
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderView(headerView);
        adapter.setItemListener(this);
        // The adapter calls onLoadMoreRequested when the list nears its end.
        adapter.setOnLoadMoreListener(this, commentList);
        backToTopButton = findViewById(R.id.iv_back_top);

        // Must run after every findViewById above, because the listeners use these fields
        // directly.
        initListeners();
    }

    /**
     * The four report helpers differ only in the reason string they pass to reportWithReason.
     */
    private void reportPolitics(int reportType, int commentId, int momentId) {
        String reason = "政治敏感";
        reportWithReason(reason, reportType, commentId, momentId);
    }

    private void reportPornography(int reportType, int commentId, int momentId) {
        String reason = "色情低俗";
        reportWithReason(reason, reportType, commentId, momentId);
    }

    private void reportAdSpam(int reportType, int commentId, int momentId) {
        String reason = "广告骚扰";
        reportWithReason(reason, reportType, commentId, momentId);
    }

    private void reportPersonalAttack(int reportType, int commentId, int momentId) {
        String reason = "人身攻击";
        reportWithReason(reason, reportType, commentId, momentId);
    }

    /**
     * Shows the four report reasons; choosing one sends the report with the type and IDs captured
     * here. A null context returns without showing anything.
     */
    private void showReportMenu(Context context, int reportType, int commentId, int momentId) {
        if (context == null) {
            return;
        }

        List<MenuItem> reportMenu = new ArrayList<>();
        MenuItem politicsItem = new MenuItem("政治敏感", () -> reportPolitics(reportType, commentId, momentId));
        MenuItem pornographyItem = new MenuItem("色情低俗", () -> reportPornography(reportType, commentId, momentId));
        MenuItem adSpamItem = new MenuItem("广告骚扰", () -> reportAdSpam(reportType, commentId, momentId));
        MenuItem personalAttackItem = new MenuItem("人身攻击", () -> reportPersonalAttack(reportType, commentId, momentId));

        reportMenu.add(politicsItem);
        reportMenu.add(pornographyItem);
        reportMenu.add(adSpamItem);
        reportMenu.add(personalAttackItem);

        if (context instanceof BaseMvpActivity) {
            ((BaseMvpActivity) context).getDialogManager();
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).getDialogManager();
        }

        // The menu always opens through this activity's own dialog manager, whatever context was
        // passed.
        getDialogManager().showMenu(reportMenu, "取消");
    }


    /**
     * Resets to page 1 so that showDetails replaces the list instead of appending to it.
     */
    private void refreshComments() {
        getPresenter().getMomentDetail(momentsId);
        pageNum = 1;
        loadComments();
    }

    /**
     * Example: root height 2000, visible bottom 1200 and a 60 px status bar give 740, which is
     * over 100, so the root scrolls up 740 px. With the keyboard closed, the difference drops to
     * about 0 and the scroll resets.
     */
    private void adjustLayoutForKeyboard() {
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootLayout.getRootView().getHeight() - r.bottom - StatusBarUtils.getStatusBarHeight(this);
        if (heightDiff > 100) { // 如果高度差大于100像素，则认为键盘已弹出
            rootLayout.scrollTo(0, heightDiff);
        } else {
            rootLayout.scrollTo(0, 0);
        }
    }

    /**
     * Returns early when isSingleClick reports true for the view; otherwise jumps to the top of
     * the list.
     */
    private void onBackToTopClick(View view) {
        if (isSingleClick(view)) {
            return;
        }
        if (commentList != null) {
            commentList.scrollToPosition(0);
        }
    }

    private void onBackClick(View view) {
        if (isSingleClick(view)) {
            return;
        }
        finish();
    }

    /**
     * Needs a non-null moment; it is only reached from the More menu, which checks this first.
     */
    private void deleteMoment() {
        confirmDelete(moment.getId(), 1);
    }

    /**
     * Mirrors the comment menu: the user's own moment gets Delete, and anyone else's gets Report
     * with type 1 and comment ID -1.
     */
    private void onMoreClick(View view) {
        if (isSingleClick(view)) {
            return;
        }
        if (moment != null) {
            List<MenuItem> menuItems = new ArrayList<>();
            MenuItem deleteItem = new MenuItem(getString(R.string.delete), this::deleteMoment);
            if (moment.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                MenuItem reportItem = createReportItem(this, getString(R.string.dialog_user_info_report_text), 1, -1, moment.getId());
                menuItems.add(reportItem);
            } else {
                menuItems.add(deleteItem);
            }
            getDialogManager().showMenu(menuItems, getString(R.string.cancel));
        }
    }

    /**
     * Ignores empty input. The replyingToMoment flag then decides between a new comment on the
     * moment and a reply to selectedComment.
     */
    private void onSendClick(View view) {
        if (isSingleClick(view)) {
            return;
        }
        String commentText = commentInput.getText().toString();
        if (StringUtil.isEmpty(commentText)) {
            return;
        }
        if (replyingToMoment) {
            getPresenter().sendComment(commentText, momentsId, "127.0.0.1");
            return;
        }
        // Expects selectedComment to have been set by onItemClick, which is the only path that
        // turns replyingToMoment off.
        sendCommentReply(selectedComment.getId(), commentText, "");
    }

    /**
     * Opens reply mode for the tapped comment.
     */
    private void replyToComment(DynamicSquareDetailsInfo comment) {
        String commentText = commentInput.getText().toString();
        showReplyHint(comment.getNick(), comment.getId(), commentText, "127.0.0.1");
    }

    private void deleteComment(DynamicSquareDetailsInfo comment) {
        confirmDelete(comment.getId(), 2);
    }

    /**
     * Clearing the field makes showGiftDialog build a new dialog next time.
     */
    private void onGiftDialogDismiss(DialogInterface dialogInterface) {
        giftDialog = null;
    }

    /**
     * Clears the input, reloads the moment and returns to comment-on-moment mode, so the next send
     * does not reply to the old comment.
     */
    @Override
    public void showCommentFail(String error) {
        toast(error);
        commentInput.setText("");
        commentInput.setHint("");
        getPresenter().getMomentDetail(momentsId);
        replyingToMoment = true;
    }


    /**
     * Puts the input in reply mode with the target's nick as the hint and opens the keyboard. The
     * send itself waits for onSendClick.
     */
    public void showReplyHint(String hintText, int fromId, String commentText, String ipAddress) {
        if (commentInput == null) {
            return;
        }
        replyingToMoment = false;
        commentInput.setHint("回复 " + hintText);
        showKeyboard(commentInput);
    }

    @Override
    public void showGoodFail(String error) {
        toast(error);
    }

    @Override
    public void showRewardFail(String error) {
        toast(error);
    }

    @Override
    public void showFollowFail(String error) {
        toast(error);
    }

    /**
     * Reloads the moment after a failed delete so the screen matches the server again.
     */
    @Override
    public void showDeleteFail(String error) {
        toast(error);
        getPresenter().getMomentDetail(momentsId);
    }

    /**
     * Stores the moment that all header actions and menus read. A null result still stops the
     * refresh spinner but keeps the previous moment.
     */
    @Override
    public void showMomentDetail(MomentInfo info) {
        hideStatus();
        refreshLayout.setRefreshing(false);
        if (info != null) {
            moment = info;
            headerView.setNewData(info);
            boolean isSelf = info.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
            boolean isEmptyTape = StringUtil.isEmpty(info.getTape());
        }
    }

    /**
     * Clears the input and reloads the moment; replyingToMoment keeps its current value here.
     */
    @Override
    public void showSendFail(String error) {
        toast(error);
        commentInput.setText("");
        commentInput.setHint("");
        getPresenter().getMomentDetail(momentsId); //拿动态详情的接口
    }

    @Override
    public void deleteMomentsFail(String error) {
        toast(error);
    }

    /**
     * Shows the no-data state and stops the spinner so the user can pull to retry.
     */
    @Override
    public void showLoadFail(String error) {
        showNoData();
        refreshLayout.setRefreshing(false);
        toast(error);
    }

    @Override
    public void showTipFail(String error) {
        showNoData();
        refreshLayout.setRefreshing(false);
        toast(error);
    }

    /**
     * Closes the screen once the call succeeds.
     */
    @Override
    public void showCommentSuc(String error, int id, int p) {
        toast(error);
        finish();
    }

    /**
     * Builds a menu entry that opens the report reason menu for the given type and IDs.
     */
    public MenuItem createReportItem(Context context, String reportText, int reportType, int commentId, int momentId) {
        return new MenuItem(reportText, () -> {
            showReportMenu(context, reportType, commentId, momentId);
        });
    }


    /**
     * Only type 2, a deleted comment, acts here: it removes the comment with the matching ID from
     * the adapter data and reloads the moment.
     */
    @Override
    public void showGoodSuc(String msg, int id, int type) {
        if (type == 2) {
            toast(getString(R.string.delete_success));
            getPresenter().getMomentDetail(momentsId);
            List<DynamicSquareDetailsInfo> dataList = adapter.getData();
            for (int i = 0; i < dataList.size(); i++) {
                DynamicSquareDetailsInfo dynamicSquareDetailsInfo = dataList.get(i);
                if (id == dynamicSquareDetailsInfo.getId()) {
                    // Stops at the first match, so the loop does not keep indexing the list it has
                    // just shortened.
                    dataList.remove(dynamicSquareDetailsInfo);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showRewardSuc(String msg) {
        toast(msg);
    }

    /**
     * Remembers the comment before opening its menu, so Reply and a later send use the same
     * target.
     */
    @Override
    public void onItemClick(View view, DynamicSquareDetailsInfo comment) {
        selectedComment = comment;
        showCommentMenu(comment);
    }


    /**
     * Core callback for a finished unfollow: it dismisses the loading dialog, restores the
     * not-following image and clears the follow flag, so the next tap follows again.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean cancel) {
        if (cancel) {
            toast(getString(R.string.sc_cancelled_attention));
        }
        getDialogManager().dismiss();
        if (praiseButton != null) {
            praiseButton.setBackground(getResources().getDrawable(R.drawable.btn_zone_square_attention_no));
        }
        moment.setFansFlag(false);
    }

    /**
     * The layout must be set before initViews looks up its views. Detail and page 1 are requested
     * together, and the loading state lasts until a result calls hideStatus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_square_details_new);
        momentsId = getIntent().getIntExtra("momentsId", -1);
        initViews();
        getPresenter().getMomentDetail(momentsId);
        loadComments();
        showLoading();
    }

    /**
     * Removes pending handler runnables so countdown updates posted earlier do not touch views
     * after destroy.
     */
    @Override
    protected void onDestroy() {
        if (timerDisposable != null) {
            if (timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Asks for the next page; if it comes back empty, showDetails undoes the increment.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        loadComments();
    }

    /**
     * Stops the audio and its countdown when the screen leaves the foreground, so the clip does
     * not keep playing in the background.
     */
    @Override
    protected void onPause() {
        if (audioPlayManager != null) {
            audioPlayManager.stopPlay();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        super.onPause();
    }

    /**
     * Core callback for a finished follow: it swaps to the following image and sets the follow
     * flag, so the next tap asks to unfollow.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismiss();
        toast(getString(R.string.fan_success));
        if (praiseButton != null) {
            praiseButton.setBackground(getResources().getDrawable(R.drawable.btn_zone_square_attention_yes));
        }
        moment.setFansFlag(true);
    }

    /**
     * Retry from the status view reloads the moment and the current page.
     */
    @Override
    public void onReloadDate() {
        getPresenter().getMomentDetail(momentsId);
        loadComments();
    }

    @Override
    public void showFollowSuc(String msg) {
        toast(msg);
    }

    /**
     * Likes a comment in the list, passing the view and comment so the presenter can update that
     * row.
     */
    @Override
    public void onLikeClick(View view, DynamicSquareDetailsInfo comment) {
        getPresenter().likeComment(comment.getId(), comment.getMomentsId(), view, comment, this);
    }

    /**
     * Handles every page result. Empty data on page 1 leaves the list as it was; on a later page
     * it steps pageNum back and ends load-more.
     */
    @Override
    public void showDetails(List<DynamicSquareDetailsInfo> dataList) {
        hideStatus();
        refreshLayout.setRefreshing(false);
        // Example: if page 3 comes back empty, pageNum goes back to 2 and load-more is marked
        // ended, so the next request asks for page 3 again.
        if (dataList == null || ListUtils.isEmpty(dataList)) {
            if (this.pageNum != 1) {
                this.pageNum--;
                adapter.loadMoreEnd();
            }
            return;
        }
        if (this.pageNum == 1) {
            adapter.setNewData(dataList);

        } else {
            if (!ListUtils.isEmpty(dataList)) {
                adapter.addData(dataList);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void reportFail(String msg) {
        toast(msg);
    }

    @Override
    public void reportSuc(int type) {
        toast("举报成功!");
    }

    /**
     * Waits 100 ms, then focuses commentInput and opens the keyboard for it. The view passed in
     * only supplies the context and the queue for the delayed run.
     */
    public void showKeyboard(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (commentInput == null) {
                        return;
                    }
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                    imm.showSoftInput(commentInput, 0);
                }
            }
        }, 100);
    }

    /**
     * Shows the server message for a successful load.
     */
    @Override
    public void showLoadSuc(String msg) {
        toast(msg);
    }


}
