/*
 * Shows a room red packet in one of three stacked layouts chosen by stateType. State 0 is the
 * closed packet with an open button, state 1 the opened packet with its gold amount, and states 2
 * or 3 a packet that can no longer be grabbed. Callers configure it through chained setters before
 * show(); onCreate binds the views and updateContent fills only the current state's layout.
 * Tapping the open image plays a sound and spins it, and when the spin ends grabRedPacket calls
 * the server. A success either slides the closed layout away to reveal the amount, or saves the
 * result and enters the packet's room, while error code 20009 slides to the third layout. The
 * slides are posted to a main-thread Handler whose pending posts are dropped on detach.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.AppLogger;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.me.bills.activity.NewBillActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.HongBaoDetailsActivity;
import app.common.ImageLoader;
import app.common.RoomNavigator;
import app.common.SoundPlayer;
import app.ui.presenter.ThrottledClickListener700;
import params.RequestParams;
import animation.AnimatorListener;
import animation.AnimatorSetBuilder;
import animation.AnimatorSetHandle;
import animation.PropertyAnimator;

import java.util.Map;

/**
 * 抢红包对话框
 * 功能描述：房间红包抢夺功能的 Dialog 实现
 * 
 * 主要功能：
 * - 红包界面展示
 * - 抢红包动画效果
 * - 网络请求处理
 * - 多种状态切换
 * - 结果展示
 */
public class RedPacketDialog extends Dialog {
    // ==================== 成员变量 ====================

    private Context context;
    // UI 组件
    private CircleImageView avatar1;
    private CircleImageView avatar2;
    private CircleImageView avatar3;
    private TextView nick1;
    private TextView nick2;
    private TextView nick3;
    private TextView horn1;
    private TextView horn2;
    private TextView goldText;
    private ImageView openImage;
    private TextView messageText;
    private ConstraintLayout layoutFirst;
    private ConstraintLayout layoutSecond;
    private ConstraintLayout layoutThird;
    private TextView result1;
    private TextView result2;
    private TextView result3;
    private ImageView bgImage1;
    private ImageView bgImage2;
    private ImageView bgImage3;
    private View divider;
    // 控制变量
    private boolean showResultView;
    /**
     * When true, a successful grab may move the user into the packet's room instead of showing the
     * result in place. It is cleared on the first success.
     */
    private boolean grabPending;
    /**
     * 0 closed, 1 opened, 2 run out, 3 older than 24 hours. Any other value makes none of the
     * three layouts visible in updateContent.
     */
    private int stateType;
    // 数据
    private String avatarUrl;
    private String nickName;
    private int goldAmount;
    private String hornMessage;
    // 房间数据
    private long roomUid;
    private int grabType;
    private int redPacketId;
    /**
     * textColor1 colours the closed layout's nickname, horn and result texts. textColor2 colours
     * the opened layout's amount, result text and divider.
     */
    private String textColor2;
    private String textColor1;
    /**
     * bgUrl1 and bgUrl2 are the backgrounds of the closed and opened layouts, and openImageUrl is
     * the open button's image. Empty values fall back to bundled mipmaps.
     */
    private String bgUrl2;
    private String bgUrl1;
    private String openImageUrl;
    // 工具
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // ==================== 构造方法 ====================

    public RedPacketDialog(@NonNull Context context) {
        super(context, R.style.userdialog);
        this.context = context;
    }

    // ==================== 私有方法 ====================

    private void bindViews() {
        avatar1 = findViewById(R.id.avatar);
        avatar2 = findViewById(R.id.avatar2);
        avatar3 = findViewById(R.id.avatar3);

        nick1 = findViewById(R.id.tv_nick);
        nick2 = findViewById(R.id.tv_nick2);
        nick3 = findViewById(R.id.tv_nick3);

        horn1 = findViewById(R.id.tv_horn);
        horn2 = findViewById(R.id.tv_horn2);

        goldText = findViewById(R.id.tv_goldnum);
        openImage = findViewById(R.id.iv_open);
        messageText = findViewById(R.id.tv_txt);

        layoutFirst = findViewById(R.id.layout);
        layoutSecond = findViewById(R.id.layout2);
        layoutThird = findViewById(R.id.layout3);

        result1 = findViewById(R.id.tv_result);
        result2 = findViewById(R.id.tv_result2);
        result3 = findViewById(R.id.tv_result3);

        bgImage1 = findViewById(R.id.iv_bg1);
        bgImage2 = findViewById(R.id.iv_bg2);
        bgImage3 = findViewById(R.id.iv_bg3);

        divider = findViewById(R.id.line2);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

        // Unlike RecruitDialog, the window wraps its content in both directions and stays centred.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void setClickListeners() {
        // The click itself sends nothing: grabRedPacket runs from the spin animation's end
        // listener.
        openImage.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                SoundPlayer.playSound(R.raw.red);
                startOpenAnimation();
            }
        });

        result1.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // All three result texts open the same details page for this packet and room.
                HongBaoDetailsActivity.start(context, redPacketId, roomUid);
            }
        });

        result2.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                HongBaoDetailsActivity.start(context, redPacketId, roomUid);
            }
        });

        result3.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                HongBaoDetailsActivity.start(context, redPacketId, roomUid);
            }
        });

        findViewById(R.id.tv_wallet).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                NewBillActivity.start(context, 3);
            }
        });
    }

    /**
     * The avatar and nickname go to the first, second or third layout by state, with states 2 and
     * 3 sharing the third, and empty strings leave the view as inflated. The horn message is set
     * only for states 0 and 1.
     */
    private void updateContent() {
        if (!StringUtil.isEmpty(this.avatarUrl)) {
            int stateType = this.stateType;
            if (stateType == 0) {
                ImageLoader.displayAvatar(this.context, this.avatarUrl, this.avatar1);
            } else if (stateType == 1) {
                ImageLoader.displayAvatar(this.context, this.avatarUrl, this.avatar2);
            } else if (stateType == 2 || stateType == 3) {
                ImageLoader.displayAvatar(this.context, this.avatarUrl, this.avatar3);
            }
        }
        if (!StringUtil.isEmpty(this.nickName)) {
            int stateType = this.stateType;
            if (stateType == 0) {
                this.nick1.setText(this.nickName);
            } else if (stateType == 1) {
                this.nick2.setText(this.nickName);
            } else if (stateType == 2 || stateType == 3) {
                this.nick3.setText(this.nickName);
            }
        }
        if (!StringUtil.isEmpty(this.hornMessage)) {
            int stateType = this.stateType;
            if (stateType == 0) {
                this.horn1.setText(this.hornMessage);
            } else if (stateType == 1) {
                this.horn2.setText(this.hornMessage);
            }
        }
        // States other than 0 and 1 are handled first and return. State 1 then falls through to
        // the opened layout and returns, so only state 0 reaches the closed-layout code at the
        // end.
        int stateType = this.stateType;
        if (stateType != 0) {
            if (stateType != 1) {
                if (stateType == 2) {
                    this.layoutThird.setVisibility(View.VISIBLE);
                    this.messageText.setText("手慢了，紅包派完啦");
                    if (this.showResultView) {
                        this.result3.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (stateType == 3) {
                    this.layoutThird.setVisibility(View.VISIBLE);
                    this.messageText.setText("該紅包已超過24h");
                    if (this.showResultView) {
                        this.result3.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            this.layoutSecond.setVisibility(View.VISIBLE);
            this.goldText.setText(String.valueOf(this.goldAmount));
            if (this.showResultView) {
                this.result2.setVisibility(View.VISIBLE);
                this.divider.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(this.textColor2)) {
                // Only lengths 7 or 9 are parsed, matching the #RRGGBB and #AARRGGBB forms
                // Color.parseColor accepts. A non-empty string of any other length leaves the
                // layout's own colours, not the resource fallbacks.
                if (this.textColor2.length() == 7 || this.textColor2.length() == 9) {
                    this.goldText.setTextColor(Color.parseColor(this.textColor2));
                    this.result2.setTextColor(Color.parseColor(this.textColor2));
                    this.divider.setBackgroundColor(Color.parseColor(this.textColor2));
                }
            } else {
                this.goldText.setTextColor(getContext().getResources().getColor(R.color.color_FFD5A868));
                this.result2.setTextColor(getContext().getResources().getColor(R.color.color_FFFBCC73));
                this.divider.setBackgroundColor(getContext().getResources().getColor(R.color.color_FFFBCC73));
            }
            if (!StringUtil.isEmpty(this.bgUrl2)) {
                ImageLoader.displayAutoSize(getContext(), this.bgUrl2, this.bgImage2);
                return;
            } else {
                this.bgImage2.setImageResource(R.mipmap.bg_packet_hongbao_open);
                return;
            }
        }
        this.layoutFirst.setVisibility(View.VISIBLE);
        if (this.showResultView) {
            this.result1.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(this.bgUrl1)) {
            ImageLoader.displayAutoSize(getContext(), this.bgUrl1, this.bgImage1);
        } else {
            this.bgImage1.setImageResource(R.mipmap.bg_packet_hongbao);
        }
        if (!StringUtil.isEmpty(this.openImageUrl)) {
            ImageLoader.displayAutoSize(getContext(), this.openImageUrl, this.openImage);
        } else {
            this.openImage.setImageResource(R.mipmap.ic_packet_hongbao_open);
        }
        if (!StringUtil.isEmpty(this.textColor1)) {
            // A textColor1 of another length also returns without colouring; only an empty one
            // reaches the resource colours below.
            if (this.textColor1.length() == 7 || this.textColor1.length() == 9) {
                this.nick1.setTextColor(Color.parseColor(this.textColor1));
                this.horn1.setTextColor(Color.parseColor(this.textColor1));
                this.result1.setTextColor(Color.parseColor(this.textColor1));
                return;
            }
            return;
        }
        this.nick1.setTextColor(getContext().getResources().getColor(R.color.color_FFFFE0A6));
        this.horn1.setTextColor(getContext().getResources().getColor(R.color.color_FFFFE0A6));
        this.result1.setTextColor(getContext().getResources().getColor(R.color.color_FFFBCC73));
    }

    /**
     * 红包翻转动画，结束后发起抢红包请求
     */
    private void startOpenAnimation() {
        // Spins the open image one full turn about its vertical axis in 500 ms.
        PropertyAnimator propertyAnimatorPlay = PropertyAnimator.create(openImage, "rotationY", 0.0F, 360.0F);
        AnimatorSetBuilder animatorSetBuilder = new AnimatorSetBuilder();
        animatorSetBuilder.play(propertyAnimatorPlay);
        animatorSetBuilder.setDuration(500L);
        animatorSetBuilder.start();
        // The grab request is sent only when this spin finishes.
        animatorSetBuilder.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(AnimatorSetHandle animatorSetHandle) {
                super.onAnimationEnd(animatorSetHandle);
                grabRedPacket();
            }
        });
    }


    /**
     * Measurements are read before any movement. The closed layout slides up by its own height
     * over 1000 ms while the opened layout appears and moves from the closed layout's bottom to
     * minus its top in 700 ms. Example: with top 100, bottom 600 and height 500, the outgoing
     * layout goes from 0 to -500 and the incoming one from 600 to -100.
     */
    private void slideOutToLayoutSecond() {
        ConstraintLayout outgoing = this.layoutFirst;
        int translationY = (int) outgoing.getTranslationY();
        int height = outgoing.getHeight();
        int bottom = outgoing.getBottom();
        int top = outgoing.getTop();
        PropertyAnimator slideOut = PropertyAnimator.create(outgoing, "translationY", translationY, -height);
        slideOut.setDuration(1000);
        slideOut.start();

        ConstraintLayout incoming = this.layoutSecond;
        incoming.setVisibility(View.VISIBLE);
        PropertyAnimator slideIn = PropertyAnimator.create(incoming, "translationY", bottom, -top);
        slideIn.setDuration(700);
        slideIn.start();
    }

    /**
     * Same slide and timings as slideOutToLayoutSecond, ending on the third layout.
     */
    private void slideOutToLayoutThird() {
        ConstraintLayout outgoing = this.layoutFirst;
        int translationY = (int) outgoing.getTranslationY();
        int height = outgoing.getHeight();
        int bottom = outgoing.getBottom();
        int top = outgoing.getTop();
        PropertyAnimator slideOut = PropertyAnimator.create(outgoing, "translationY", translationY, -height);
        slideOut.setDuration(1000);
        slideOut.start();

        ConstraintLayout incoming = this.layoutThird;
        incoming.setVisibility(View.VISIBLE);
        PropertyAnimator slideIn = PropertyAnimator.create(incoming, "translationY", bottom, -top);
        slideIn.setDuration(700);
        slideIn.start();
    }

    /**
     * Posting runs the slide on the main looper after the current message, and lets
     * onDetachedFromWindow drop it if the dialog closes first.
     */
    private void postSlideToLayoutSecond() {
        this.mainHandler.post(() -> slideOutToLayoutSecond());
    }

    private void postSlideToLayoutThird() {
        this.mainHandler.post(() -> slideOutToLayoutThird());
    }

    // ==================== 生命周期方法 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qianghongbao_dialog);

        // 设置 Dialog 属性
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 初始化组件
        setupWindow();
        bindViews();
        setClickListeners();
        // updateContent must follow bindViews because it writes to the bound views. It runs only
        // here, so setters called after the first show() do not refresh what is drawn.
        updateContent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理 Handler
        if (mainHandler != null) {
            // Drops pending slide posts so no animation starts on a detached window.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    // ==================== Setter 方法 ====================
    // 这些方法提供了流畅的接口来配置 Dialog

    public RedPacketDialog setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public RedPacketDialog setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public RedPacketDialog setHornMessage(String message) {
        this.hornMessage = message;
        return this;
    }

    public RedPacketDialog setGoldAmount(int amount) {
        this.goldAmount = amount;
        return this;
    }

    public RedPacketDialog setStateType(int stateType) {
        this.stateType = stateType;
        return this;
    }

    public RedPacketDialog setGrabType(int grabType) {
        this.grabType = grabType;
        return this;
    }

    public RedPacketDialog setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
        return this;
    }

    public RedPacketDialog setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }

    /**
     * The first argument is stored as textColor2 (opened layout) and the second as textColor1
     * (closed layout).
     */
    public RedPacketDialog setTextColors(String color1, String color2) {
        this.textColor2 = color1;
        this.textColor1 = color2;
        return this;
    }

    /**
     * The first URL is stored as bgUrl2 (opened background) and the second as bgUrl1 (closed
     * background); openImageUrl keeps its place.
     */
    public RedPacketDialog setImageUrls(String bgUrl1, String bgUrl2, String openImageUrl) {
        this.bgUrl2 = bgUrl1;
        this.bgUrl1 = bgUrl2;
        this.openImageUrl = openImageUrl;
        return this;
    }

    public RedPacketDialog setGrabPending(boolean pending) {
        this.grabPending = pending;
        return this;
    }

    public RedPacketDialog setShowResultView(boolean showResultView) {
        this.showResultView = showResultView;
        return this;
    }

    // ==================== 网络请求方法 ====================

    /**
     * 执行抢红包请求
     */
    @SuppressLint("CheckResult")
    private void grabRedPacket() {
        Map<String, String> params = RequestParams.create();
        params.put("roomUid", String.valueOf(roomUid));
        params.put("grabType", String.valueOf(grabType));
        params.put("redpacketId", String.valueOf(redPacketId));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");

        // The request carries roomUid, grabType and redPacketId, and the (result, error) pair is
        // handled in onGrabResult.
        RxNet.create(MomiApi.class).getHongbao(roomUid, grabType, redPacketId).compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(context))
                .subscribe((result, error) -> onGrabResult(result, error));
    }

    /**
     * 处理抢红包结果
     */
    private void onGrabResult(ServiceResult result, Throwable error) throws Throwable {
        if (error != null) {
            ToastUtil.show(error.getMessage());
            return;
        }

        if (result.isSuccess()) {
            // Clearing the flag first means any later success shows its result in place instead of
            // navigating again.
            if (grabPending) {
                grabPending = false;
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    // The user is already in the packet's room, so the amount is shown here
                    // without navigating.
                    if (AvRoomDataManager.get().mCurrentRoomInfo.getUid() == roomUid) {
                        AppLogger.log("红包功能 -- 同一房间");
                        showGrabResult((HongBaoInfo) result.getData());
                    } else {
                        // In a different room: the result is saved as JSON under "RoomHongBaoInfo"
                        // before switching rooms, and the dialog closes.
                        PreferenceUtils.putString(context, "RoomHongBaoInfo", new Gson().toJson(result.getData()));
                        RoomNavigator.enterRoomWithMode(getContext(), roomUid, 0, 1);
                        dismiss();
                    }
                } else {
                    // Not in any room: the same data is saved, then enterRoom runs without the
                    // extra mode argument.
                    PreferenceUtils.putString(context, "RoomHongBaoInfo", new Gson().toJson(result.getData()));
                    RoomNavigator.enterRoom(getContext(), roomUid, 0);
                    dismiss();
                }
            } else {
                showGrabResult((HongBaoInfo) result.getData());
            }
        } else {
            // Code 20009 switches to the third layout. Any other failure only shows the server's
            // message and leaves the closed layout in place.
            if (result.getCode() == 20009) {
                showExpiredState();
            } else {
                ToastUtil.show(result.getMessage());
            }
        }
    }

    /**
     * 显示抢红包成功结果
     */
    private void showGrabResult(HongBaoInfo hongBaoInfo) {
        // Null data does nothing: there is no slide, and the closed layout stays.
        if (hongBaoInfo == null) return;
        AppLogger.log("红包功能 -- 红包结果 赋值");
        if (!StringUtil.isEmpty(hongBaoInfo.getUserAvatar())) {
            ImageLoader.displayAvatar(this.context, hongBaoInfo.getUserAvatar(), avatar2);
        }
        if (!StringUtil.isEmpty(hongBaoInfo.getUserNick())) {
            nick2.setText(hongBaoInfo.getUserNick());
        }
        if (!StringUtil.isEmpty(hongBaoInfo.getMsg())) {
            horn2.setText(hongBaoInfo.getMsg());
        }
        // An amount of 0 or less keeps whatever goldText already shows.
        if (hongBaoInfo.getRedAmount() > 0) {
            goldText.setText(String.valueOf(hongBaoInfo.getRedAmount()));
        }
        // Repeats updateContent's opened-layout styling, because a dialog created in state 0 has
        // only styled the closed layout.
        if (!StringUtil.isEmpty(bgUrl2)) {
            ImageLoader.displayAutoSize(context, bgUrl2, bgImage2);
        } else {
            bgImage2.setImageResource(R.mipmap.bg_packet_hongbao_open);
        }
        if (!StringUtil.isEmpty(textColor2)) {
            if (textColor2.length() == 7 || textColor2.length() == 9) {
                goldText.setTextColor(Color.parseColor(textColor2));
                result2.setTextColor(Color.parseColor(textColor2));
                divider.setBackgroundColor(Color.parseColor(textColor2));
            }
        } else {
            goldText.setTextColor(getContext().getResources().getColor(R.color.color_FFD5A868));
            result2.setTextColor(getContext().getResources().getColor(R.color.color_FFFBCC73));
            divider.setBackgroundColor(getContext().getResources().getColor(R.color.color_FFFBCC73));
        }
        // The result text and divider show here whatever showResultView holds.
        result2.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        postSlideToLayoutSecond();
    }

    /**
     * 显示红包已过期/派完状态
     */
    private void showExpiredState() {
        // Fills the third layout from the dialog's own fields, not from the server response, then
        // slides to it.
        if (!StringUtil.isEmpty(avatarUrl)) {
            ImageLoader.displayAvatar(this.context, avatarUrl, avatar3);
        }
        if (!StringUtil.isEmpty(nickName)) {
            nick3.setText(nickName);
        }
        if (!StringUtil.isEmpty(hornMessage)) {
            horn2.setText(hornMessage);
        }
        result3.setVisibility(View.VISIBLE);
        postSlideToLayoutThird();
    }
}
