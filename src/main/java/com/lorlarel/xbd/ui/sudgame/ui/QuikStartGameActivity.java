/*
 * Runs a game room screen. On create it reads the room owner's uid from the intent, binds views,
 * subscribes to chat-room events, plays a recruit animation and, when needed, asks the presenter
 * for room info. Presenter callbacks then drive the flow: room info leads to entering the room,
 * and entering loads the game view and wires the click handlers and game LiveData observers. Game
 * state callbacks switch the match button, mic and timer, while join banners queue in the shared
 * room data manager and play one at a time. The invite button captures the screen through a media
 * projection and hands the bitmap to a share dialog.
 */
package com.lorlarel.xbd.ui.sudgame.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGASoundManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomMemberComeInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.SUDGameAttachment;
import com.pelridor.xchat_core.room.presenter.AvRoomPresenter;
import com.pelridor.xchat_core.room.view.IAvRoomView;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.VirtualCurrencyInfo;
import com.pelridor.xchat_core.utils.DisplayUtils;
import com.pelridor.xchat_core.utils.SensitiveWorlPatternUtil;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.FastClickUtil;
import com.pelridor.xchat_framework.util.util.SoftInputUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.ui.room.widget.dialog.OnlineUserDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.RecruitDialog;
import com.lorlarel.xbd.ui.widget.LevelView;

import app.mvp.RequiresPresenter;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import app.game.sud.GameViewModel;

import ui.gamesettle.GameSettleDialog;

import app.dialog2.MessageDialog;

import app.room.KeyboardUtil;

import app.room.dialog.ShareRoomDialog;

import app.room2.RoomMsgDialog;

import app.room.helper.AvRoomHelper;

import app.logging.AppLog;

import app.ui.presenter.ThrottledClickListener700;

import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel;
import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState;

/**
 * The presenter answers through the IAvRoomView callbacks below, so every request made here
 * completes in one of those methods, not at the call site.
 */
@RequiresPresenter(AvRoomPresenter.class)
public class QuikStartGameActivity extends BaseMvpActivity<IAvRoomView, AvRoomPresenter> implements IAvRoomView {

    /**
     * Fixed cost shown by showConsumeNumber; it is only formatted into text here and is not sent
     * with any request.
     */
    private static final int GAME_CONSUME = 60;
    /**
     * Holds the projection granted for the capture in progress. It is stopped and cleared after
     * that capture, so each share asks for permission again.
     */
    private static MediaProjection mediaProjection;
    /**
     * One game session per activity instance; its viewRect must be assigned before enterGame is
     * called, and it is released in onDestroy.
     */
    private final GameViewModel gameViewModel = new GameViewModel();

    private LevelView levelView;
    private ImageView ivBg;
    private TextView tvMsgName, tvMsgCar, tvCpLoveTitle;
    private ConstraintLayout layoutComeMsg;
    private FrameLayout flCpJoinRoom;
    private SVGAImageView svgaRecruit;

    private ImageView ivMic,ivMatch;

    /**
     * Mirrors the recording volume: true after it is set to 100, false after it is set to 0; it is
     * reset to false each time the local user joins the game.
     */
    private boolean micEnabled;
    /**
     * Assigned in startScreenCapture just before the permission prompt is launched, and read again
     * in the result callback to turn the granted result into a projection.
     */
    private MediaProjectionManager projectionManager;
    private TextView tvConsumeNum,tvOnline,tvGameNum;
    private Chronometer chronometer;
    private TextView tvTitle,tvRoomId;
    private ImageView ivVolume,ivEdit;
    private EditText inputEdit;
    private ImageView inputSend;
    private LinearLayout inputLayout;
    private FrameLayout gameContainer;
    /**
     * True from the moment a match request is sent until it is cancelled by a tap, by room event
     * 1004 or by game state 1 when the local user is captain.
     */
    private boolean matching;

    private ActivityResultLauncher<Intent> screenCaptureLauncher;
    private static boolean firstCapture = true;
    /**
     * Blocks a second load of the recruit animation; only a parse error clears it, so after a
     * successful load later calls just show the toast.
     */
    private boolean svgaPlaying;

    /**
     * Zero until room info arrives; requestRoomInfoSuccessView sets it before enterRoom, so
     * enterGame later receives the real id as a string.
     */
    private long roomId = 0L;
    /**
     * Filled from room info; the matching, consumption check, exit-mic and recruit dialog calls
     * all pass it, so they need room info first.
     */
    private long ownerUid;
    /**
     * Taken from the "uid" extra that launch writes, and used to ask for room info; it stays 0 if
     * the extra is missing.
     */
    private long roomUid = 0L;
    /**
     * Passed unchanged to enterRoom, matching, consumption check and exit-mic requests.
     */
    private int gameType = 3;
    /**
     * Passed as the game id to enterGame.
     */
    private long gameId = 1472142640866779138L;

    // 用于跟踪进房横幅动画是否正在播放
    private boolean comeMsgAnimating = false;

    /**
     * 将Image数据转换为bitmap
     *
     * @param image 图片
     * @return 位图
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Bitmap imageToBitmap(Image image) {
        // A missing frame returns null, which captureScreen passes on, so the callers show the
        // retry toast.
        if (image == null) {
            System.out.println("image 为空");
            return null;
        }
        // The buffer rows can be wider than the image. For example, with width 1080, pixelStride 4
        // and rowStride 4352, rowPadding is 32 and bitmapWidth is 1088, so copyPixelsFromBuffer
        // fills complete rows and the crop below trims back to 1080.
        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        // Only plane 0 is read because RGBA_8888 frames, the format captureScreen requests, carry
        // all pixels in one plane.
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        int rowPadding = rowStride - pixelStride * width;
        int bitmapWidth = width + rowPadding / pixelStride;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // The image is closed here after its pixels are copied, so callers must not use it after
        // this call.
        image.close();
        return rowPadding == 0 ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }

    /**
     * Three straight pieces: slope a1 before x1, then a line starting at a2 with slope x3 until
     * x2, then a line starting at a3 with slope a4. Callers must pick the values so the pieces
     * meet at x1 and x2.
     */
    private static float piecewiseInterpolate(float x1, float a1, float x2, float a2, float x3, float a3, float a4, float x) {
        if (x < x1) {
            return a1 * x;
        } else if (x < x2) {
            return a2 + (x - x1) * x3;
        } else {
            return a3 + a4 * (x - x2);
        }
    }

    /**
     * The "uid" extra is the room owner's uid that init and onNewIntent read; both sides must use
     * the same key.
     */
    public static void launch(Context mContext, long uid) {
        Intent intent = new Intent(mContext, QuikStartGameActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init binds views with findViewById and uses
        // them at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sudgame);
        init();
        // registerForActivityResult has to run before the activity reaches STARTED, so the
        // launcher is created here in onCreate and not when the invite button is tapped.
        registerActivityLauncher();
    }

    /**
     * Does nothing while the presenter is missing; both requests carry ownerUid, which is still 0
     * before room info arrives.
     */
    private void requestMatching(boolean isMatching) {
        if (getMvpPresenter() != null) {
            if (isMatching) {
                getMvpPresenter().matchingPlayer(gameType, ownerUid);
            } else {
                getMvpPresenter().matchingCancel(gameType, ownerUid);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the game session first, then stops the recruit animation and frees the shared
        // SVGA sound manager.
        gameViewModel.release();
        svgaRecruit.stopAnimation(true);
        svgaRecruit.clear();
        SVGASoundManager.INSTANCE.release();
    }

    /**
     * Any change to the current user's info only refreshes the unread-message badge.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        updateUnreadBadge();
    }


    /**
     * A change in recent contacts may change the unread count, so the badge is recomputed.
     */
    @CoreClient(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> list) {
        updateUnreadBadge();
    }


    /**
     * 处理房间相关的事件
     */
    private void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) return;
        if (roomEvent.getEvent() == 0) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case 34:
            case 35:
                //在线人数
                updateOnlineNumber(roomEvent);
                break;
            case 1003:
                //游戏结算
                if (roomEvent.getSudGameAttachment() != null) {
                    SUDGameAttachment sudGameAttachment = roomEvent.getSudGameAttachment();
                    if (sudGameAttachment.getSudGameUserSettleVOS() != null && sudGameAttachment.getSudGameUserSettleVOS().size() > 0) {
                        showSettleDialog(sudGameAttachment.getSudGameUserSettleVOS());
                    }
                }
                break;
            case 1004:
                // The flag, timer, cancel request and start icon are reset together so the next
                // tap on the match button starts a new match.
                matching = false;
                stopTimer();
                requestMatching(false);
                ivMatch.setImageResource(R.mipmap.but_game_room_start);
                break;
            default:
                break;
        }
    }

    /**
     * 更新在线人数
     */
    private void updateOnlineNumber(RoomEvent roomEvent) {
        // Any missing part of the event leaves the online count unchanged.
        if (roomEvent.getChatRoomMessage() != null) {
            ChatRoomMessage chatRoomMessage = roomEvent.getChatRoomMessage();
            if (chatRoomMessage.getImChatRoomMember() != null) {
                IMChatRoomMember imChatRoomMember = chatRoomMessage.getImChatRoomMember();
                if (imChatRoomMember != null) {
                    tvOnline.setText(imChatRoomMember.getOnline_num() + "");
                }
            }
        }
    }

    private void showSettleDialog(List<SUDGameAttachment.SudGameUserSettleVO> list) {
        // A new settle dialog is shown for each settlement event with no tag, so two events show
        // two dialogs.
        GameSettleDialog.newInstance().setContext(this).setData(list).show(getSupportFragmentManager(), null);
    }

    /**
     * 成员进房，加入进房消息集合并播放动画
     */
    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onUserCome(ChatRoomMessage roomMessage) {
        RoomMemberComeInfo memberComeInfo = new RoomMemberComeInfo();
        if (roomMessage != null && roomMessage.getImChatRoomMember() != null) {
            memberComeInfo.setNickName(roomMessage.getImChatRoomMember().getNick());
            memberComeInfo.setExperLevel(roomMessage.getImChatRoomMember().getExperLevel());
            memberComeInfo.setCarName(roomMessage.getImChatRoomMember().getCar_name());
            memberComeInfo.setCarImgUrl(roomMessage.getImChatRoomMember().getCar_url());
            memberComeInfo.setCarVideoUrl(roomMessage.getImChatRoomMember().getCar_video_url());
            memberComeInfo.setCp_nick(roomMessage.getImChatRoomMember().getCp_nick());
            memberComeInfo.setEnter_room_type(roomMessage.getImChatRoomMember().getEnter_room_type());
            memberComeInfo.setCarHasInRoom(roomMessage.getImChatRoomMember().isCar_has_in_room());
        }
        AppLog.info("进房消息,添加到成员进房的消息集合里，等待fragment初始化完成后,处理");
        // Entries go into a queue in the shared room data manager; playComeMsgAnimation removes
        // them one at a time from the front.
        AvRoomDataManager.get().addMemberComeInfo(memberComeInfo);
        playComeMsgAnimation();
    }

    @Override
    public void requestRoomInfoSuccessView(RoomInfo roomInfo) {
        // roomId and ownerUid are stored before enterRoom so that the calls made after entering
        // use this room.
        if (roomInfo != null) {
            roomId = roomInfo.getRoomId();
            ownerUid = roomInfo.getUid();
            tvTitle.setText(roomInfo.title);
            boolean isRoomPwdEmpty = TextUtils.isEmpty(roomInfo.getRoomPwd());
            // For another user's room with a password nothing is entered here, though the title
            // and room number are still shown.
            boolean isMyRoom = roomInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
            //空密码或自己的房间才直接进房
            if (isRoomPwdEmpty || isMyRoom) {
                getMvpPresenter().enterRoom(roomInfo, gameType);
            }
            tvRoomId.setText(String.valueOf(roomInfo.getErbanNo()));
        } else {
            this.toast("房间信息为空，请退出重进 --> requestRoomInfoSuccessView");
        }
    }

    @Override
    public void requestRoomInfoFailView(String errorMsg) {
    }

    @Override
    public void enterRoomSuccess() {
        if (getMvpPresenter() != null) {
            getMvpPresenter().getPurseQuery();
        }
        initGameView();
        showConsumeNumber();
    }

    @Override
    public void enterRoomFail(int errno, String errMsg) {

    }

    @Override
    public void exitRoom(RoomInfo roomInfo) {
    }


    /**
     * 显示房间不存在的问题
     */
    @Override
    public void showFinishRoomView() {
        // Only a toast is shown; the screen stays open.
        toast("房间信息为空，清退出重试");
    }

    /**
     * 进房消息，座驾动画，进房横幅等动画播放
     */
    public void playComeMsgAnimation() {
        AppLog.info("进房消息,座驾动画，进房横幅等动画播放");
        if (comeMsgAnimating) return;
        RoomMemberComeInfo memberComeInfo = AvRoomDataManager.get().getAndRemoveFirstMemberComeInfo();
        if (memberComeInfo != null) {
            // The CP banner starts alongside the join banner and uses its own flag, so the two can
            // run at the same time.
            if (!StringUtils.isEmpty(memberComeInfo.getCp_nick())) {
                playCpJoinAnimation(memberComeInfo);
            }
            comeMsgAnimating = true;
            int level = memberComeInfo.getExperLevel();
            // A negative level shows no banner and clears the flag; any remaining entries wait for
            // the next call.
            if (level >= 0) {
                levelView.setExperLevel(level);
                // Backgrounds step every ten levels: 0 uses level_0, 1–10 level_1, 11–20 level_10,
                // and so on up to 91–100 level_90. Level 15 gives level_10, and above 100 the
                // previous background stays.
                if (level == 0) {
                    ivBg.setImageResource(R.mipmap.level_0);
                } else if (level < 11) {
                    ivBg.setImageResource(R.mipmap.level_1);
                } else if (level < 21) {
                    ivBg.setImageResource(R.mipmap.level_10);
                } else if (level < 31) {
                    ivBg.setImageResource(R.mipmap.level_20);
                } else if (level < 41) {
                    ivBg.setImageResource(R.mipmap.level_30);
                } else if (level < 51) {
                    ivBg.setImageResource(R.mipmap.level_40);
                } else if (level < 61) {
                    ivBg.setImageResource(R.mipmap.level_50);
                } else if (level < 71) {
                    ivBg.setImageResource(R.mipmap.level_60);
                } else if (level < 81) {
                    ivBg.setImageResource(R.mipmap.level_70);
                } else if (level < 91) {
                    ivBg.setImageResource(R.mipmap.level_80);
                } else if (level < 101) {
                    ivBg.setImageResource(R.mipmap.level_90);
                }
                tvMsgName.setText(memberComeInfo.getNickName());
                // mp4Url holds the car name, and an empty value selects the text without a car.
                String mp4Url = memberComeInfo.getCarName();
                if (memberComeInfo.getEnter_room_type() == 1) {
                    //通过推荐进入房间
                    String comeByRecommend = getString(R.string.by_recommendation);
                    if (!TextUtils.isEmpty(mp4Url)) {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(comeByRecommend);
                        // The highlight spans from index 2 to length minus 3 of the resource
                        // string, so it depends on that text's layout and needs a string of at
                        // least five characters.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFF35B)), 2, comeByRecommend.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvMsgCar.setText(spannableString);
                    } else {
                        tvMsgCar.setText(comeByRecommend);
                    }

                } else {
                    String tipTxt;
                    if (TextUtils.isEmpty(mp4Url)) {
                        tipTxt = getString(R.string.come_msg_tip_not_car);
                    } else {
                        tipTxt = getString(R.string.come_msg_tip_car, mp4Url);
                    }
                    if (!TextUtils.isEmpty(mp4Url)) {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(tipTxt);
                        // The highlight runs from index 3 to length minus 2, which is meant to
                        // cover the car name inside the formatted tip; changing the string
                        // resource moves these offsets.
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFF35B)), 3, tipTxt.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvMsgCar.setText(spannableString);
                    } else {
                        tvMsgCar.setText(tipTxt);
                    }
                }
                // The banner moves from the right screen edge to its own width past the left edge,
                // so it fully enters and fully leaves. With a 1080 px screen and a 600 px banner
                // it travels 1680 px in 4 seconds.
                int width = getResources().getDimensionPixelOffset(R.dimen.layout_come_msg_width);
                int screenWidth = ScreenUtil.getDisplayWidth();
                //水平动画
                Animation hTranslateAnimation = new TranslateAnimation(screenWidth, -width, 0, 0);
                hTranslateAnimation.setDuration(4000);
                // With these arguments the banner rushes in to 0.48 of the path by t = 0.16 (3 *
                // 0.16). It then creeps to 0.5274 by t = 0.95 (0.48 + 0.79 * 0.06) and finally
                // leaves at slope 9.452, reaching the end of the path at t = 1. Changing one
                // breakpoint means recomputing a2, a3 and a4 to keep the curve continuous.
                Interpolator interpolator = t -> piecewiseInterpolate(0.16f, 3, 0.95f, 0.48f, 0.06f, 0.5274f, 9.452f, t);
                hTranslateAnimation.setInterpolator(interpolator);
                //设置动画监听
                hTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        layoutComeMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Clearing the flag before the queue check lets the recursive call start
                        // the next banner; this is what drains the queue.
                        layoutComeMsg.setVisibility(View.INVISIBLE);
                        comeMsgAnimating = false;
                        if (AvRoomDataManager.get().getMemberComeSize() > 0) {
                            playComeMsgAnimation();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layoutComeMsg.startAnimation(hTranslateAnimation);
            } else {
                comeMsgAnimating = false;
            }
        } else {
            comeMsgAnimating = false;
        }
    }

    // 用于跟踪CP的入场动画是否正在播放
    private boolean cpJoinAnimating = false;

    //CP入场动画
    public void playCpJoinAnimation(RoomMemberComeInfo memberComeInfo) {
        if (cpJoinAnimating) return;

        if (memberComeInfo != null) {
            cpJoinAnimating = true;
            String nickNameM = memberComeInfo.getNickName();
            String nickNameF = memberComeInfo.getCp_nick();
            String yu = getString(R.string.yu);
            String comeTip = getString(R.string.sweet_sugar_iscoming);
            SpannableStringBuilder sb = new SpannableStringBuilder("");
            sb.append(nickNameM + yu + nickNameF + comeTip);
            // Four colored ranges: first nickname, connector, second nickname, then the rest. With
            // lengths 3, 1 and 2 the ranges are [0,3), [3,4), [4,6) and [6,end).
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF6E16)), 0, nickNameM.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_A44500)), nickNameM.length(), nickNameM.length() + yu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF6E16)), nickNameM.length() + yu.length(), nickNameM.length() + yu.length() + nickNameF.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_A44500)), nickNameM.length() + yu.length() + nickNameF.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCpLoveTitle.setText(sb);
            //水平动画
            int width = ScreenUtil.getDisplayWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_30);
            int screenWidth = ScreenUtil.getDisplayWidth();
            Animation hTranslateAnimation = new TranslateAnimation(screenWidth, -width, 0, 0);
            hTranslateAnimation.setDuration(4000);
            Interpolator interpolator = t -> piecewiseInterpolate(0.16f, 3, 0.95f, 0.48f, 0.06f, 0.5274f, 9.452f, t);
            hTranslateAnimation.setInterpolator(interpolator);
            hTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    flCpJoinRoom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end also calls playComeMsgAnimation to keep the queue moving; that call
                    // returns at once if a join banner is still running.
                    flCpJoinRoom.setVisibility(View.INVISIBLE);
                    cpJoinAnimating = false;
                    if (AvRoomDataManager.get().getMemberComeSize() > 0) {
                        playComeMsgAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            flCpJoinRoom.startAnimation(hTranslateAnimation);
        } else {
            cpJoinAnimating = false;
        }
    }

    /**
     * Prepares the view rect and view observer, enters the game with roomId and gameId, then wires
     * the listeners that depend on the game LiveData.
     */
    private void initGameView() {
        GameViewInfoModel.GameViewRectModel viewRect = new GameViewInfoModel.GameViewRectModel();
        viewRect.left = 0;
        // Top and bottom are 120dp and 160dp; left and right are 0.
        viewRect.top = DisplayUtils.dp2px(QuikStartGameActivity.this, 120);
        viewRect.right = 0;
        viewRect.bottom = DisplayUtils.dp2px(QuikStartGameActivity.this, 160);
        gameViewModel.viewRect = viewRect;
        gameViewModel.getGameConfig().ui.ping.hide = false;

        // The game supplies its view through LiveData: null clears the container, and any other
        // view fills it, since -1 is MATCH_PARENT for both sides.
        gameViewModel.viewLiveData.observe(this, new Observer<View>() {
            @Override
            public void onChanged(View view) {
                if (view == null) {
                    gameContainer.removeAllViews();
                } else {
                    AppLog.debug("添加游戏View");
                    gameContainer.addView(view, -1, -1);
                }
            }
        });

        gameViewModel.enterGame(QuikStartGameActivity.this, String.valueOf(roomId), gameId);

        GameConfigModel.GameUi gameUi = gameViewModel.gameConfig.ui;
        // Setting custom to true hands the ready button to the app, as the inline note says.
        // Settlement, level and version are hidden in the game UI, and settlement appears through
        // the app's own dialog on room event 1003.
        gameUi.ready_btn.custom = true; //true,准备按钮自己渲染
        gameUi.gameSettle.hide = true;
        gameUi.level.hide = true;
        gameUi.version.hide = true;
        initClickListeners();
    }

    @Override
    public void showBlackEnterRoomView() {

    }

    private void showConsumeNumber() {
        // The cost is formatted into the string resource, so with GAME_CONSUME at 60 the text
        // shows 60.
        tvConsumeNum.setText(getString(R.string.txt_youxixiaohao, GAME_CONSUME));
    }

    private void startGame() {

        // Reached only from isEnoughConsumption when the balance check passes.
        gameViewModel.start();
    }

    @Override
    public void onRoomOnlineNumberSuccess(int number) {
        tvOnline.setText(String.valueOf(number));
    }

    @Override
    public void onGetActionDialog(List<ActionDialogInfo> list) {

    }

    @Override
    public void onGetActionDialogError(String message) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.debug("生命周期 onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLog.debug("生命周期 onRestart");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    private void init() {
        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing, and requestRoomInfoIfNeeded then works with
            // 0.
            roomUid = getIntent().getLongExtra("uid", 0L);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvRoomId = findViewById(R.id.tv_roomid);
        ivVolume = findViewById(R.id.iv_volume);
        ivEdit = findViewById(R.id.iv_edit);
        inputEdit = findViewById(R.id.input_edit);
        inputSend = findViewById(R.id.input_send);
        inputLayout = findViewById(R.id.input_layout);
        svgaRecruit = findViewById(R.id.svga_zhaomu);
        tvConsumeNum = findViewById(R.id.tv_cunsume_num);
        tvOnline = findViewById(R.id.tv_online);
        tvGameNum = findViewById(R.id.tv_game_num);
        chronometer = findViewById(com.appsflyer.R.id.chronometer);
        ivMic = findViewById(R.id.iv_mic);
        ivMatch = findViewById(R.id.iv_pipei);
        gameContainer = findViewById(R.id.game_container);
        //进房相关控件
        flCpJoinRoom = findViewById(R.id.fl_cp_joinroom);
        tvCpLoveTitle = findViewById(R.id.tv_cplove_title);
        layoutComeMsg = findViewById(R.id.layout_come_msg);
        ivBg = findViewById(R.id.iv_bg);
        levelView = findViewById(R.id.level_view);
        tvMsgName = findViewById(R.id.tv_msg_name);
        tvMsgCar = findViewById(R.id.tv_msg_car);
        // Chat-room events are routed to onRoomEvent for the online count, settlement and code
        // 1004.
        IMNetEaseManager.get().subscribeChatRoomEventObservable(roomEvent -> onRoomEvent(roomEvent), this);
        playRecruitSvga();
        // Room info is requested last, after every view it updates is bound.
        requestRoomInfoIfNeeded();
        updateUnreadBadge();
    }

    //播放招募动画
    private void playRecruitSvga() {
        if (svgaPlaying) {
            ToastUtil.show("正在播放請稍後...");
            return;
        }
        if (svgaRecruit != null) {
            svgaPlaying = true;
            try {
                SvgaParserManager.Companion.getInstance().loadAsset("zhaomuling.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        svgaPlaying = false;
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaRecruit.setImageDrawable(drawable);
                        svgaRecruit.startAnimation();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The match button appears only when the captain event names the local user. A non-captain
     * event hides it whatever its uid, and a captain event for another user changes nothing.
     */
    private void updateCaptainIcon(SudMGPMGState.MGCommonPlayerCaptain captain) {
        if (captain != null) {
            if (captain.isCaptain) {
                AppLog.debug("是队长 id = " + captain.uid);
                if(captain.uid.equals(gameViewModel.getSelfUserId())){
                    ivMatch.setVisibility(View.VISIBLE);
                }
            } else {
                AppLog.debug("不是队长 id = " + captain.uid);
                ivMatch.setVisibility(View.GONE);
            }
        }
    }

    //检查游戏消耗是否足够
    private void requestConsumptionCheck(){
        if (getMvpPresenter() != null) {
            getMvpPresenter().isEnoughConsumption(gameType, ownerUid);
        }
    }

    @Override
    public void isEnoughConsumption(boolean isEnoughConsumption) {
        // The result is stored through the helper in both cases, but the game starts only when it
        // is true.
        AvRoomHelper.setAvRoomFlag(this, isEnoughConsumption);
        if (isEnoughConsumption){
           startGame();
        }
    }

    @Override
    public void getBalanceQuery(VirtualCurrencyInfo info) {
        // The helper receives the info even when it is null; only the point count on screen needs
        // a non-null value.
        AvRoomHelper.showVirtualCurrencyInfo(this, info);
        if (info != null) {
            tvGameNum.setText(String.valueOf(info.getPointNum()));
        }
    }

    // 玩家加入或退出游戏
    private void onPlayerIn(SudMGPMGState.MGCommonPlayerIn mgCommonPlayerIn){
        if(mgCommonPlayerIn.isIn){
            if(mgCommonPlayerIn.userId.equals(GameViewModel.selfUserId)){
                toast("請開麥交流哦~");
                RtcEngineManager.get().setRole1(true);
                RtcEngineManager.get().adjustRecordingSignalVolume(0);
                micEnabled = false;
                ivMic.setVisibility(View.VISIBLE);
                ivMic.setImageResource(R.mipmap.ic_game_room_bimai);

                AppLog.debug("队长， mgCommonPlayerIn.userId = " + mgCommonPlayerIn.userId + ",gameViewModel.getCaptainUserId() = " + gameViewModel.getCaptainUserId());
                // Without a known captain the match button keeps its current visibility; otherwise
                // only the captain sees it, and the others also have their timer stopped.
                if(gameViewModel.getCaptainUserId()!=null){
                    if(mgCommonPlayerIn.userId.equals(gameViewModel.getCaptainUserId())){
                        ivMatch.setVisibility(View.VISIBLE);
                    }else{
                        ivMatch.setVisibility(View.GONE);
                        stopTimer();
                    }
                }

            }
        }else{
            if(mgCommonPlayerIn.userId.equals(GameViewModel.selfUserId)){
                RtcEngineManager.get().setRole1(false);
                ivMic.setVisibility(View.GONE);
                ivMatch.setVisibility(View.GONE);
                stopTimer();
                exitGameMic2();
            }
        }
    }

    /**
     * The reply comes back in requestRoomInfoSuccessView or requestRoomInfoFailView.
     */
    private void requestRoomInfo(long roomUid) {
        getMvpPresenter().requestRoomInfoFromService(String.valueOf(roomUid));
    }

    private void exitGameMic2() {
        if (getMvpPresenter() != null) {
            getMvpPresenter().exitGameMic(gameType, ownerUid);
        }
    }

    private void updateUnreadBadge() {
        // Any unread count above zero shows the badge dot; zero hides it.
        if (CoreManager.getCore(IIMMessageCore.class).queryUnreadMsg() > 0) {
            findViewById(R.id.iv_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_tips).setVisibility(View.GONE);
        }
    }

    /**
     * Called once, from initGameView. Every click handler set here is wrapped in
     * ThrottledClickListener700, and the game LiveData observers are tied to this activity's
     * lifecycle.
     */
    private void initClickListeners() {
        svgaRecruit.setOnClickListener(new ThrottledClickListener700() {
            @Override
                public void onThrottledClick(View v) {
                new RecruitDialog(QuikStartGameActivity.this).setRoomUid(ownerUid).setRecruitType(gameType).show();
            }
        });

        inputSend.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo != null) {
                    // When public chat is switched off for the room, the message is neither sent
                    // nor cleared.
                    if (roomInfo.getPublicChatSwitch() == 1) {
                        toast(getString(R.string.forbidden_by_the_administrator));
                        return;
                    }
                }
                // Blank input is not sent, and the field is still cleared below.
                String content = inputEdit.getText().toString().trim();
                if (getMvpPresenter() != null) {
                    if (!TextUtils.isEmpty(content)) {
                        //过滤文本信息里的敏感词
                        content = SensitiveWorlPatternUtil.SensitiveWordCompile(content);
                        getMvpPresenter().sendTextMsg(content);
                        hideKeyboard();
                    }
                }
                inputEdit.setText("");
            }
        });
        ivEdit.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // A second fast-click check on top of the throttled listener.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The input row is shown and focused before showKeyboard, whose delayed task then
                // opens the keyboard for the focused field.
                inputLayout.setVisibility(View.VISIBLE);
                inputEdit.setText("");
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
                showKeyboard();
                CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid(), true);

            }
        });

        findViewById(R.id.iv_message).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                new RoomMsgDialog().show(getSupportFragmentManager(), null);
            }
        });

        tvRoomId.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                copyRoomId();
            }
        });

        findViewById(R.id.iv_yaoqing).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                requestScreenCapture();
            }
        });

        tvOnline.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                OnlineUserDialog.newInstance(QuikStartGameActivity.this).show(getSupportFragmentManager());
            }
        });
        ivVolume.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // The icon is picked from the state before the toggle, so it always shows the
                // state after the toggle.
                if (RtcEngineManager.get().isRemoteMute()) {
                    ivVolume.setImageResource(R.mipmap.ic_game_room_kaiyin);
                } else {
                    ivVolume.setImageResource(R.mipmap.ic_game_room_jingyin);
                }
                RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute());
            }
        });

        ivMic.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Switches recording volume between 0 and 100; the flag and icon follow so the
                // next tap reverses it.
                if (micEnabled) {
                    RtcEngineManager.get().adjustRecordingSignalVolume(0);
                    micEnabled = false;
                    ivMic.setImageResource(R.mipmap.ic_game_room_bimai);
                } else {
                    RtcEngineManager.get().adjustRecordingSignalVolume(100);
                    micEnabled = true;
                    ivMic.setImageResource(R.mipmap.ic_game_room_kaimai);
                }
            }
        });
        findViewById(R.id.iv_colse).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                showExitDialog();
            }
        });

        // The same view as ivMatch. Each tap flips matching, and the timer, request and icon
        // always change together.
        findViewById(R.id.iv_pipei).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (matching) {
                    matching = false;
                    stopTimer();
                    requestMatching(false);
                    ivMatch.setImageResource(R.mipmap.but_game_room_start);

                } else {
                    matching = true;
                    startTimer();
                    requestMatching(true);
                    ivMatch.setImageResource(R.mipmap.but_game_room_cancel);
                }
            }
        });

        // Click events on the local player are observed without changing anything on screen.
        gameViewModel.selfClickLiveData.observe(this, selfClick -> {
            StringUtils.isEmpty(selfClick.uid);
        });

        gameViewModel.gameStateLiveData.observe(this, mgCommonGameState -> {
            // State 1 makes the captain stop matching and hides the match button, state 0 shows it
            // again for the captain, other values are ignored, and both handled states refresh the
            // balance.
            if (mgCommonGameState.gameState == 1) {
                // The captain id is checked for null first; getSelfUserId is expected to be
                // non-null here.
                if(gameViewModel.getCaptainUserId()!=null && gameViewModel.getSelfUserId().equals(gameViewModel.getCaptainUserId())){
                    matching = false;
                    stopTimer();
                    requestMatching(false);
                    ivMatch.setImageResource(R.mipmap.but_game_room_start);
                    ivMatch.setVisibility(View.GONE);
                }

                if (getMvpPresenter() != null) {
                    getMvpPresenter().getPurseQuery();
                }

            } else if (mgCommonGameState.gameState == 0) {
                if(gameViewModel.getCaptainUserId()!=null && gameViewModel.getSelfUserId().equals(gameViewModel.getCaptainUserId())){
                    ivMatch.setVisibility(View.VISIBLE);
                }

                if (getMvpPresenter() != null) {
                    getMvpPresenter().getPurseQuery();
                }

            }
        });

        gameViewModel.playerInLiveData.observe(this, (mgCommonPlayerIn) -> {
            onPlayerIn(mgCommonPlayerIn);
        });

        gameViewModel.placeholderLiveData.observe(this, object -> {
        });

        gameViewModel.consumptionCheckLiveData.observe(this, object -> {
            requestConsumptionCheck();
        });

        gameViewModel.captainLiveData.observe(this, mgCommonPlayerCaptain -> {
            updateCaptainIcon(mgCommonPlayerCaptain);
        });

        // Any touch on the input overlay closes it and the keyboard. Returning false lets the
        // touch keep going to the views it reaches.
        inputLayout.setOnTouchListener((v, event) -> {
            inputEdit.clearFocus();
            inputLayout.setVisibility(View.GONE);
            hideKeyboard();
            return false;
        });
        // When the keyboard hides, keyboardListener hides the input row, so the row only shows
        // while typing.
        registerKeyboardListener();
    }

    private void showExitDialog () {
        // The dialog is a shared instance, so a second tap while it is showing is ignored; only
        // confirm leaves the room, and cancel does nothing.
        if (!MessageDialog.getInstance().isShowing()) {
            MessageDialog.getInstance().setSubtitle(null)
                    .setMessage(getResources().getString(R.string.txt_quedingyaotuichufangjian))
                    .setConfirmText(getResources().getString(R.string.add))
                    .setIconRes(0)
                    .setCallback(new MessageDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            exitRoomAndFinish();
                        }
                    }).showDialog(getSupportFragmentManager(), "QuikStartGameActivity");
        }
    }

    /**
     * The screen finishes even when there is no presenter to send the exit request.
     */
    public void exitRoomAndFinish() {
        AppLog.info("toBack()方法调用--》退房");

        if (getMvpPresenter() != null) {
            getMvpPresenter().exitRoom();
        }
        finish();
    }

    /**
     * 开始计时
     */
    private void startTimer() {
        // Setting the base to now starts the count from zero, and the "%s" format shows only the
        // elapsed time; the label tv1 appears and disappears with it.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setFormat("%s");// 显示格式
        chronometer.start();
        chronometer.setVisibility(View.VISIBLE);
        findViewById(R.id.tv1).setVisibility(View.VISIBLE);
    }

    /**
     * 停止计时
     */
    private void stopTimer() {
        chronometer.stop();
        // Resetting the base makes the next show start from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setVisibility(View.GONE);
        findViewById(R.id.tv1).setVisibility(View.GONE);
    }

    private void requestScreenCapture() {
        // Below Android M nothing happens on tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clearFirstCapture();
            startScreenCapture();
        }
    }

    private void showShareDialog(Bitmap bitmap) {
        // A shared dialog instance: while it is showing, a new screenshot is not shown.
        if (!ShareRoomDialog.getInstance().isShowing()) {
            ShareRoomDialog.getInstance()
                    .setShareType(2)
                    .setBitmapData(getBaseContext(), bitmap)
                    .showDialog(getSupportFragmentManager(), null);
        }
    }

    public void hideKeyboard() {
        SoftInputUtil.hideSoftInput(QuikStartGameActivity.this, inputEdit);
    }

    private void registerKeyboardListener() {
        KeyboardUtil.register(this, keyboardListener);
    }

    /**
     * Only the hidden event is used, to close the input row when the keyboard goes away by any
     * means.
     */
    private KeyboardUtil.KeyboardListener keyboardListener = new KeyboardUtil.KeyboardListener() {

        @Override
        public void onKeyboardShown(int keyboardHeightPx) { }

        @Override
        public void onKeyboardHidden(int keyboardHeightPx) {
            inputLayout.setVisibility(View.GONE);
        }
    };

    public void showKeyboard() {

        // The 80 ms delay runs after the focus request made in the edit click handler.
        inputLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 80);
    }

    private void copyRoomId() {
        // 剪贴板管理工具类
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个新的ClipData对象
        ClipData clipData = ClipData.newPlainText(getString(R.string.copy_success), tvRoomId.getText().toString());
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(clipData);
        toast(getString(R.string.copy_success));
    }

    public void clearFirstCapture() {
        if (firstCapture) {
            firstCapture = false;
        }
    }

    /**
     * A relaunch while this screen exists brings a uid that room info is requested for; the reply
     * goes through requestRoomInfoSuccessView as on first start.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long roomUid = intent.getLongExtra("uid", 0L);
        AppLog.debug("游戏房 RoomUid = " + roomUid);
        if (!AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
            requestRoomInfo(roomUid);
        } else {
            requestRoomInfo(roomUid);
        }
    }

    /**
     * Room info is asked for only when the data manager reports a first entry or a different room,
     * and only when a presenter exists; otherwise nothing is requested and the game is not entered
     * from here.
     */
    private void requestRoomInfoIfNeeded() {
        if (getMvpPresenter() != null) {
            if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
                requestRoomInfo(roomUid);
            }
        }
    }

    private void registerActivityLauncher() {
        // The callback runs after the system capture prompt. Only RESULT_OK with data leads to a
        // capture, and the other outcomes show separate toasts.
        screenCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            if (result.getData() != null){
                                // The granted projection is used for one capture, then stopped and
                                // cleared, so the next capture launches the prompt again.
                                mediaProjection = projectionManager.getMediaProjection(RESULT_OK, result.getData());
                                // captureScreen sleeps 500 ms on the calling thread before it
                                // reads a frame.
                                Bitmap bitmap = captureScreen(mediaProjection);
                                mediaProjection.stop();
                                mediaProjection = null;
                                if (bitmap != null) {
                                    showShareDialog(bitmap);
                                } else{
                                    toast("截图有误，请稍等重试");
                                }
                            } else {
                                toast("截图权限，内容为空");
                            }
                        } else {
                            toast("未获取截图权限");
                        }
                    }
                });
    }

    /**
     * 申请截屏权限
     */
    private void startScreenCapture() {
        // When no projection is held the prompt is launched and the capture happens in the
        // launcher callback. Otherwise the capture runs here at once with the held projection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The system prompt is shown only while no projection is held. A projection is held
            // only during a capture, so each share shows the prompt.
            if (mediaProjection == null) {
                // Stored in the field because the launcher callback needs it to turn the granted
                // result into a projection.
                projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                if (projectionManager != null) {
                    Intent intent = projectionManager.createScreenCaptureIntent();
                    screenCaptureLauncher.launch(intent);
                }
            } else {
                Bitmap bitmap = captureScreen(mediaProjection);
                if (bitmap != null) {
                    showShareDialog(bitmap);
                }else{
                    toast("截图有误，请稍等重试");
                }
            }
        }
    }

    /**
     * 截屏
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Bitmap captureScreen(MediaProjection mediaProjection) {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        Objects.requireNonNull(mediaProjection);
        // The reader matches the screen size and RGBA_8888 format, which imageToBitmap's
        // single-plane stride math relies on; maxImages is 1 because only one frame is read.
        ImageReader mImageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        VirtualDisplay mVirtualDisplay = mediaProjection.createVirtualDisplay("screen",
                screenWidth, screenHeight, 1,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(), null, null);
        // The wait gives the mirrored display time to deliver a frame; acquireLatestImage returns
        // null if none has arrived yet.
        SystemClock.sleep(500);
        Image image = mImageReader.acquireLatestImage();
        // The display is released right after one frame, so every capture builds a new virtual
        // display from the projection it is given.
        mVirtualDisplay.release();
        // The frame is converted, which also closes it, before the reader is closed, because
        // closing an ImageReader frees the images it produced.
        Bitmap bitmap = imageToBitmap(image);
        mImageReader.close();
        return bitmap;
    }

}
