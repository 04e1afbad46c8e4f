/*
 * Shows a transparent, bottom-anchored dialog that fans out three image buttons one after another,
 * then folds them back in before it closes. onCreate sizes the window, finds the views, converts
 * the dp offsets to pixels and, after 100 ms, starts the room button's show animation. That
 * animation queues the activity and match shows through the handler at 150 ms and 300 ms. Tapping
 * close or the background runs the steps in reverse: match hides first, then activity and room
 * follow through handler messages, and the last frame of the room hide dismisses the dialog.
 * onDismiss stops every animator and drops queued messages, and button taps are passed on to an
 * IMainView.
 */
package app.dialog3;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.home.view.IMainView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;

public class QuickEntryDialog extends Dialog implements DialogInterface.OnDismissListener {
    //= = = = = common value
    private Context context;

    //= = = = = view
    private ImageView closeView;
    private ImageView createRoomView;
    private ImageView createActivityView;
    private ImageView createMatchView;
    private FrameLayout rootLayout;

    //= = = = = animation value
    private float roomOffset = 25;// 按钮纵向位移距离
    private float activityOffset = 105;// 活动按钮纵向位移距离
    private float matchOffset = 100;// 按钮横向位移距离
    private float viewSize;// 各浮动按钮直径大小
    /**
     * Also the end value of every animator, so each animation counts from 0 up to 400 and the
     * per-step values below are worked out per unit of that count.
     */
    private long animDuration = 400;
    /**
     * Shared scale step of (1 - 0.3) / 400 = 0.00175 per unit; every play method writes the same
     * value, and the update listeners read the field on each frame.
     */
    float alphaStep;
    /**
     * Smallest size factor in the show animations, so a button first appears at 30% of viewSize.
     */
    float alphaBase = 0.3f;
    /**
     * Stays in dp and is converted with dpToPx on each frame where it is used.
     */
    private float baseOffset = 20;// 各按钮底部位移基准值

    private ValueAnimator roomShowAnimator;// 开启语音房按钮显示动画
    private ValueAnimator activityShowAnimator;// 开启活动按钮显示动画
    private ValueAnimator matchShowAnimator;// 开启速配按钮显示动画
    private ValueAnimator matchHideAnimator;// 速配按钮隐藏动画
    private ValueAnimator activityHideAnimator;// 开启活动按钮隐藏动画
    private ValueAnimator roomHideAnimator;// 开启语音房按钮隐藏动画
    /**
     * Null until setMainView is called; while it is null, button taps do nothing and the dialog
     * stays open.
     */
    IMainView mainView;

    /**
     * Created with no Looper, so it runs on the looper of the thread that builds the dialog. Codes
     * 1 and 2 come from playRoomShow and codes 3 and 4 from hideMatchButton.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    playActivityShow();
                    break;
                case 2:
                    playMatchShow();
                    break;
                case 3:
                    playActivityHide();
                    break;
                case 4:
                    playRoomHide();
                    break;
            }
        }
    };

    public QuickEntryDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Content has to be set before bindViews, or the lookups in the decor view find nothing.
        setContentView(R.layout.dialog_home_quick_entry);
        bindViews(getWindow().getDecorView());
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Fills the width and takes the screen height minus the status bar, e.g. 2340 - 80 =
            // 2260 px.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    getScreenHeight() - getStatusBarHeight());
        }
        setCancelable(true);
        // Since setCancelable is true, a back press cancels the dialog, which also dismisses it,
        // so onDismiss cleanup runs for that path as well.
        setOnDismissListener(this);
        initViews();
        // Needs rootLayout, which only bindViews looks up.
        bindClickListeners();
    }

    /**
     * Searches the whole decor view; this is the only place rootLayout is assigned.
     */
    private void bindViews(View root) {
        createRoomView = (ImageView) root.findViewById(R.id.tv_create_room);
        createActivityView = (ImageView) root.findViewById(R.id.tv_create_activity);
        createMatchView = (ImageView) root.findViewById(R.id.tv_create_match);
        closeView = (ImageView) root.findViewById(R.id.iv_quick_entry_close);
        rootLayout = (FrameLayout) root.findViewById(R.id.fl_root);
    }

    /**
     * Converts the offset fields from dp to pixels in place, so it must run only once per
     * instance, because a second call would scale pixel values again.
     */
    private void initViews() {
        closeView = (ImageView) findViewById(R.id.iv_quick_entry_close);
        createRoomView = (ImageView) findViewById(R.id.tv_create_room);
        createActivityView = (ImageView) findViewById(R.id.tv_create_activity);
        createMatchView = (ImageView) findViewById(R.id.tv_create_match);
        viewSize = ScreenUtil.dpToPx(75.0F);
        roomOffset = ScreenUtil.dpToPx(roomOffset);
        activityOffset = ScreenUtil.dpToPx(activityOffset);
        matchOffset = ScreenUtil.dpToPx(matchOffset);
        // Posted on the same handler, so removeCallbacksAndMessages(null) in hideMatchButton or
        // onDismiss also drops this start if it has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playRoomShow();
            }
        }, 100);
    }

    private void bindClickListeners() {
        createMatchView.setOnClickListener(view -> onSpeedMatchClick(view));
        createActivityView.setOnClickListener(view -> onMyActivityClick(view));
        createRoomView.setOnClickListener(view -> onMyRoomClick(view));
        closeView.setOnClickListener(view -> onCloseClick(view));
        rootLayout.setOnClickListener(view -> onRootClick(view));
    }

    /**
     * Close does not dismiss at once; it starts the collapse, and the room hide's last frame ends
     * the dialog.
     */
    private void onCloseClick(View v) {
        hideMatchButton();
    }

    private void onRootClick(View v) {
        hideMatchButton();
    }

    private void onMyActivityClick(View v) {
        if (mainView != null) {
            // Clears queued show or hide steps before the dialog goes away; dismiss also clears
            // them through onDismiss.
            handler.removeCallbacksAndMessages(null);
            mainView.onOpenMyActivity();
            dismiss();
        }
    }

    private void onMyRoomClick(View v) {
        if (mainView != null) {
            mainView.onOpenMyRoom();
            dismiss();
        }
    }

    private void onSpeedMatchClick(View v) {
        if (mainView != null) {
            mainView.onOpenSpeedMatch();
            dismiss();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.removeListener(this);
    }

    /**
     * For each animator that was created, end() first jumps a running one to its final frame so
     * its last layout is applied, and cancel() follows. Animators that never started are still
     * null and are skipped. Clearing the handler afterwards keeps queued steps from touching views
     * after dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (roomShowAnimator != null) {
            if (roomShowAnimator.isRunning()) {
                roomShowAnimator.end();
            }
            roomShowAnimator.cancel();
        }
        if (activityShowAnimator != null) {
            if (activityShowAnimator.isRunning()) {
                activityShowAnimator.end();
            }
            activityShowAnimator.cancel();
        }
        if (matchShowAnimator != null) {
            if (matchShowAnimator.isRunning()) {
                matchShowAnimator.end();
            }
            matchShowAnimator.cancel();
        }

        if (matchHideAnimator != null) {
            if (matchHideAnimator.isRunning()) {
                matchHideAnimator.end();
            }
            matchHideAnimator.cancel();
        }
        if (activityHideAnimator != null) {
            if (activityHideAnimator.isRunning()) {
                activityHideAnimator.end();
            }
            activityHideAnimator.cancel();
        }
        if (roomHideAnimator != null) {
            if (roomHideAnimator.isRunning()) {
                roomHideAnimator.end();
            }
            roomHideAnimator.cancel();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void hideMatchButton() {
        // Drops pending show messages so a button that has not appeared yet does not start showing
        // during the collapse.
        handler.removeCallbacksAndMessages(null);
        matchHideAnimator = ValueAnimator.ofFloat(0, animDuration);
        matchHideAnimator.setInterpolator(new AccelerateInterpolator());

        alphaStep = (1 - alphaBase) / animDuration;
        final float offsetXStep = matchOffset / animDuration;
        final float offsetYStep = roomOffset / animDuration;
        matchHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // Moves from matchOffset - viewSize/2 = 100dp - 37.5dp = 62.5dp at value 0 down to
                // -37.5dp at value 400.
                float offsetX = matchOffset - offsetXStep * curValue - viewSize / 2;
                // Falls from 25dp to 0; the check below keeps it at no less than 20dp.
                float offsetY = roomOffset - offsetYStep * curValue;

                // Size factor shrinks from 0.7 at the start to 1 - 0.7 - 0.3 = 0 at the end.
                float alpha = 1 - alphaStep * curValue - alphaBase;
                if (offsetY <= ScreenUtil.dpToPx(baseOffset)) {
                    offsetY = ScreenUtil.dpToPx(baseOffset);
                }
                updateMatchLayout(offsetX, offsetY, alpha);
            }
        });
        matchHideAnimator.start();

        // Staggers the rest of the collapse: activity hides at 150 ms and room at 300 ms.
        handler.sendEmptyMessageDelayed(3, 150);
        handler.sendEmptyMessageDelayed(4, 300);
    }

    private void playMatchShow() {
        // Made visible before the first frame, so it appears at 30% size at the center.
        createMatchView.setVisibility(View.VISIBLE);
        matchShowAnimator = ValueAnimator.ofFloat(0, animDuration);
        matchShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        matchShowAnimator.setDuration(animDuration);

        alphaStep = (1 - alphaBase) / animDuration;
        final float offsetXStep = matchOffset / animDuration;
        final float offsetYStep = roomOffset / animDuration;
        matchShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // At value 200 this gives offsetX 50dp, offsetY 12.5dp + 20dp = 32.5dp and a size
                // factor of 0.65, i.e. 48.75dp.
                float offsetX = offsetXStep * curValue;
                float offsetY = offsetYStep * curValue + ScreenUtil.dpToPx(baseOffset);

                float alpha = alphaStep * curValue + alphaBase;
                updateMatchLayout(offsetX, offsetY, alpha);
            }
        });
        matchShowAnimator.start();
    }

    /**
     * Moves the activity button's bottom margin from 105dp down to 0 with no lower clamp, and
     * shrinks its size factor from 0.7 to 0.
     */
    private void playActivityHide() {
        activityHideAnimator = ValueAnimator.ofFloat(0, animDuration);
        activityHideAnimator.setInterpolator(new AccelerateInterpolator());

        alphaStep = (1 - alphaBase) / animDuration;
        final float offsetYStep = activityOffset / animDuration;
        activityHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                float alpha = 1 - alphaStep * curValue - alphaBase;
                float offsetY = activityOffset - offsetYStep * curValue;

                updateActivityLayout(0, offsetY, alpha);
            }
        });
        activityHideAnimator.start();
    }

    private void playActivityShow() {
        createActivityView.setVisibility(View.VISIBLE);
        activityShowAnimator = ValueAnimator.ofFloat(0, animDuration);
        activityShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        activityShowAnimator.setDuration(animDuration);

        alphaStep = (1 - alphaBase) / animDuration;
        final float offsetYStep = activityOffset / animDuration;
        activityShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                float alpha = alphaStep * curValue + alphaBase;
                float offsetY = offsetYStep * curValue;
                // For values below about 76 (20/105 of 400), the raw offset is under 20dp, so
                // those early frames stay at baseOffset.
                if (offsetY < ScreenUtil.dpToPx(baseOffset)) {
                    offsetY = ScreenUtil.dpToPx(baseOffset);
                }
                updateActivityLayout(0, offsetY, alpha);
            }
        });
        activityShowAnimator.start();
    }

    /**
     * Same path and scaling as the match hide, but applied to the room button's right margin.
     */
    private void playRoomHide() {
        roomHideAnimator = ValueAnimator.ofFloat(0, animDuration);
        roomHideAnimator.setInterpolator(new AccelerateInterpolator());

        alphaStep = (1 - alphaBase) / animDuration;
        final float offsetXStep = matchOffset / animDuration;
        final float offsetYStep = roomOffset / animDuration;
        roomHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                float offsetX = matchOffset - offsetXStep * curValue - viewSize / 2;
                float offsetY = roomOffset - offsetYStep * curValue;
                float alpha = 1 - alphaStep * curValue - alphaBase;

                if (offsetY <= ScreenUtil.dpToPx(baseOffset)) {
                    offsetY = ScreenUtil.dpToPx(baseOffset);
                }
                updateRoomLayout(offsetX, offsetY, alpha);
                // The animated value reaches animDuration only on the final frame, so this is the
                // step that closes the dialog after the collapse.
                if (curValue >= animDuration) {
                    dismiss();
                }
            }
        });
        roomHideAnimator.start();
    }

    private void playRoomShow() {
        // Room button moves from 0 to 100dp off center and from 20dp to 45dp above the bottom,
        // growing from 0.3 to 1.0 of viewSize.
        createRoomView.setVisibility(View.VISIBLE);
        roomShowAnimator = ValueAnimator.ofFloat(0, animDuration);
        roomShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        roomShowAnimator.setDuration(animDuration);

        alphaStep = (1 - alphaBase) / animDuration;
        final float offsetXStep = matchOffset / animDuration;
        final float offsetYStep = roomOffset / animDuration;
        roomShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                float alpha = alphaStep * curValue + alphaBase;
                float offsetX = offsetXStep * curValue;
                float offsetY = offsetYStep * curValue + ScreenUtil.dpToPx(baseOffset);

                updateRoomLayout(offsetX, offsetY, alpha);
            }
        });
        roomShowAnimator.start();

        // Chains the activity show at 150 ms and the match show at 300 ms after the room show
        // starts.
        handler.sendEmptyMessageDelayed(1, 150);
        handler.sendEmptyMessageDelayed(2, 300);
    }

    /**
     * Treats alpha as a size factor for width and height rather than as transparency; margins and
     * size are cut to int. With horizontal-center gravity, a leftMargin moves the view to the
     * right of center.
     */
    private void updateMatchLayout(float offsetX, float offsetY, float alpha) {
        if (createMatchView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) createMatchView.getLayoutParams();
        params.leftMargin = (int) offsetX;
        params.bottomMargin = (int) offsetY;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.width = (int) (viewSize * alpha);
        params.height = (int) (viewSize * alpha);
        createMatchView.setLayoutParams(params);
    }

    /**
     * Uses rightMargin, which moves the room button to the left of center, mirroring the match
     * button.
     */
    private void updateRoomLayout(float offsetX, float offsetY, float alpha) {
        if (createRoomView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) createRoomView.getLayoutParams();
        params.rightMargin = (int) offsetX;
        params.bottomMargin = (int) offsetY;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.width = (int) (viewSize * alpha);
        params.height = (int) (viewSize * alpha);
        createRoomView.setLayoutParams(params);
    }

    /**
     * Ignores offsetX, so the activity button stays centered; topMargin is set to activityOffset
     * on every frame.
     */
    private void updateActivityLayout(float offsetX, float offsetY, float alpha) {
        if (createActivityView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) createActivityView.getLayoutParams();
        params.bottomMargin = (int) offsetY;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.topMargin = (int) activityOffset;
        params.width = (int) (viewSize * alpha);
        params.height = (int) (viewSize * alpha);
        createActivityView.setLayoutParams(params);
    }

    public int getScreenHeight() {
        // Default display height in pixels, as reported by the WindowManager service.
        return ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Reads the platform dimen status_bar_height; if the identifier is not found, getIdentifier
     * gives 0 and the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setMainView(IMainView mainView) {
        this.mainView = mainView;
    }
}
