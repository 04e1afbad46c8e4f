/*
 * Plays a room video with ExoPlayer in a small floating window that can be dragged, enlarged and
 * closed. Every size or position change goes through updateViewLayout with the layout params taken
 * from the application object, so the view must already be attached to the window manager with
 * those params. When the video size becomes known, a listener sets the window to 600 pixels wide
 * at the video's aspect ratio. closeWindow releases the player and removes the view. The close
 * button, the fullscreen button and the two CoreManager room events all lead to closeWindow.
 */
package app.room.floatvideo;

import app.common.RoomNavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;

import com.pelridor.xchat_framework.util.util.ScreenUtils;
import app.logging.AppLog;

import app.ui.presenter.ThrottledClickListener700;

/**
 * 视频悬浮窗
 */

public class FloatVideoView extends ConstraintLayout {

    /**
     * Screen coordinates of the latest touch event, used to place the window while dragging.
     */
    private float rawTouchX, rawTouchY;
    /**
     * Screen position at finger down; together with the up position it tells a still tap from a
     * drag.
     */
    private float downRawX, downRawY;
    private float upRawX, upRawY;
    //手指按上去触摸的起始XY
    private float touchStartX, touchStartY;
    //window窗口管理对象
    private WindowManager windowManager;
    //window的布局参数对象
    private WindowManager.LayoutParams layoutParams;
    private PlayerView playerView;
    private Paint paint;
    private RectF videoRect;

    private float scale = 1;// 视频的宽高比，默认为1为方形
    private float minScale = 0.4f;

    /**
     * Static, so all instances share one player; each initView overwrites it, and closeWindow on
     * any instance releases it and sets it to null.
     */
    private static ExoPlayer player;

    private GestureDetector gestureDetector;

    private Player.Listener videoSizeListener;

    /**
     * Time of finger down and finger up; a gap under 800 ms is needed for a tap.
     */
    private long touchDownTime, touchUpTime;

    private ConstraintLayout controlLayout;
    /**
     * Starts false, and each tap flips it together with the visibility of controlLayout.
     */
    private boolean controlsVisible;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stays 0 when the platform has no status_bar_height dimension.
     */
    private int statusBarHeight;

    public FloatVideoView(@NonNull Context context) {
        this(context, null);
    }

    public FloatVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 1:移动
     * 2:放大缩小
     */
    private int moveType;

    /**
     * Distance between the first two fingers, stored when a second finger goes down.
     */
    private float pinchDistance;
    /**
     * Needs at least two pointers in the event; fingers at (0,0) and (30,40) give a distance of
     * 50.
     */
    private float getPinchDistance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        // 计算两个触摸点之间的距离
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Reset on each finger down and set by any drag move.
     */
    private boolean moved = false;
    public FloatVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The cast requires the application object to be an XChatApplication.
        layoutParams = ((XChatApplication) getContext().getApplicationContext()).getWindowLayoutParams();

        initView();

    }

    @OptIn(markerClass = UnstableApi.class)
    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_videofloat, this);

        // 获取屏幕尺寸
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // 获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, so the height is read only when
        // it exists.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        playerView = findViewById(R.id.playerview);
        controlLayout = findViewById(R.id.layout1);

        // Repeat mode is off, so playback stops at the end of the video instead of looping.
        player = new ExoPlayer.Builder(getContext()).build();
        player.setRepeatMode(Player.REPEAT_MODE_OFF);

        playerView.setPlayer(player);
        player.setVolume(0.5f);
        playerView.hideController();
        playerView.setControllerAutoShow(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // getWidth and getHeight are 0 before layout, so the rectangle starts empty; onSizeChanged
        // sets its right and bottom edges later.
        videoRect = new RectF(0, 0, getWidth(), getHeight());

        // This must follow the player's creation, because initListeners attaches videoSizeListener
        // to the player.
        initListeners();
        CoreManager.register(this);
    }

    private void initListeners() {
        videoSizeListener = new Player.Listener() {
            @Override
            public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
                int w = videoSize.width;
                int h = videoSize.height;

                AppLog.debug("视频悬浮窗-->日志", "视频宽高  w = " + w + " , h = " + h);
                // Unknown or zero sizes are skipped, which also prevents dividing by zero when
                // scale is computed.
                if (w <= 0 || h <= 0) {
                    return;
                }

                // A 1280x720 video gives a scale of about 1.778, so the height is (int)(600 /
                // 1.778) = 337 and the window becomes 600x337.
                scale = ((float) w) / h;
                int height = (int) (600 / scale);

                AppLog.debug("视频悬浮窗-->日志", "视频比例后宽高  w = 600 , h = " + height + ", scale = " + scale);

                layoutParams.width = 600;
                layoutParams.height = height;

                windowManager.updateViewLayout(FloatVideoView.this, layoutParams);
            }
        };
        player.addListener(videoSizeListener);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                AppLog.debug("视频悬浮窗", "双击事件");
                // Each double tap multiplies both sides by 1.5, so 600x337 becomes 900x505;
                // resizeWindow handles sizes that outgrow the screen.
                resizeWindow(layoutParams.width * 1.5f, layoutParams.height * 1.5f);
                return super.onDoubleTap(e);
            }
        });

        findViewById(R.id.iv_fullscreen).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // The current position is stored in whole seconds, so 75400 ms becomes 75.
                // closeWindow(false) then removes the window while staying in the room.
                if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().getVideoInfo() != null) {
                    AvRoomDataManager.get().getVideoInfo().setPlayDuration((int) (player.getCurrentPosition() / 1000));
                    RoomNavigator.enterRoom(getContext(), AvRoomDataManager.get().mCurrentRoomInfo.getUid(), 0);
                    //退出小窗
                    closeWindow(false);
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                closeWindow(true);
            }
        });
    }

    /**
     * When isExitRoom is true, the context must be an AVRoomActivity2, or the cast throws. Nulling
     * the player and windowManager makes a repeated call skip release and removal.
     */
    public void closeWindow(boolean isExitRoom) {
        if (isExitRoom) {
            ((AVRoomActivity2) getContext()).exitAllRooms();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (windowManager != null) {
            windowManager.removeView(this);
            windowManager = null;
        }
    }

    public void playVideo(String videoUrl, long position) {
        // The request is ignored unless a room is open and the URL equals the room's current video
        // play URL.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null || AvRoomDataManager.get().getVideoInfo() == null || !videoUrl.equals(AvRoomDataManager.get().getVideoInfo().getPlayUrl())) {
            return;
        }
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        player.setMediaItem(mediaItem);
        player.prepare();
        // The position is in milliseconds. A play status of 1 or 2 starts playback, and any other
        // status leaves the video paused at that position.
        player.seekTo(position);
        if (AvRoomDataManager.get().getVideoInfo().getPlayStatus() == 2 || AvRoomDataManager.get().getVideoInfo().getPlayStatus() == 1) {
            player.play();
        } else {
            player.pause();
        }
        if (AvRoomDataManager.get().getIsMuteVideoRoom()) {
            player.setVolume(0.0f);
        } else {
            player.setVolume(0.5f);
        }
    }

    /**
     * 重新调整窗口大小
     */
    public void resizeWindow(final float width, final float height) {
        float w = width;
        float h = height;
        //宽度是否超过屏幕宽度
        if (w > ScreenUtils.getScreenWidth(getContext())) {
            w = 450;
            h = w / (scale == 0 ? 1 : scale);
        }
        //高度是否超过屏幕高度
        if (h > ScreenUtils.getScreenHeight(getContext())) {
            w = 450;
            h = w / (scale == 0 ? 1 : scale);
        }
        layoutParams.width = (int) w;
        layoutParams.height = (int) h;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.unregister(this);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Draws a rectangle with 20-pixel corner radii over the whole view, using the paint's
        // default colour and fill style.
        canvas.drawRoundRect(videoRect, 20, 20, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Left and top stay at 0, so the rectangle always covers the view exactly.
        videoRect.right = w;
        videoRect.bottom = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawTouchX = event.getRawX();
        rawTouchY = event.getRawY();
        if (gestureDetector != null) {
            // Every event goes to the detector first, so a double tap is still recognised while
            // this method handles drags.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveType = 1;
                // The finger's offset inside the view is kept so the grab point stays under the
                // finger. With an offset of (50,30) and the finger at screen (400,800), the window
                // moves to x=350, y=770.
                touchStartX = event.getX();
                touchStartY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                touchDownTime = System.currentTimeMillis();
                moved = false;
                AppLog.info("视频悬浮窗", "mTouchStartX = " + touchStartX + ", mTouchStartY = " + touchStartY + ",moveType = " + moveType);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveType == 1) {
                    // 手指移动的时候更新小悬浮窗的位置
                    layoutParams.x = (int) (rawTouchX - touchStartX);
                    layoutParams.y = (int) (rawTouchY - touchStartY);
                    windowManager.updateViewLayout(this, layoutParams);

                    moved = true;

                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to mode 2, which stops dragging for the rest of the
                // gesture because only ACTION_DOWN sets mode 1 again.
                moveType = 2;
                pinchDistance = getPinchDistance(event);
                break;
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                touchUpTime = System.currentTimeMillis();

                // A down at (100,100) and an up at (105,96) 300 ms later counts as a tap and
                // toggles the controls; a move of 10 pixels or more, or a hold of 800 ms or more,
                // does not.
                if (touchUpTime - touchDownTime < 800 && Math.abs(downRawX - upRawX) < 10 && Math.abs(downRawY - upRawY) < 10) {
                    if (controlsVisible) {
                        controlsVisible = false;
                        controlLayout.setVisibility(GONE);
                    } else {
                        controlsVisible = true;
                        controlLayout.setVisibility(VISIBLE);
                    }
                }

                break;
            default:
                break;
        }
        // Every event is consumed, so this view receives the whole gesture, including moves and
        // the final up.
        return true;
    }

    /**
     * Called through CoreManager while this view is registered; if a room is open, it closes the
     * window and exits all rooms.
     */
    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onUpdateRoomType() {
        if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            closeWindow(true);
        }
    }

    public void setExoPlayer(ExoPlayer mediaPlayer) {
        // When a different player is passed in, the old one loses the size listener and is
        // released, and the new one gains the listener. Passing the same instance adds no second
        // listener.
        if (player != mediaPlayer) {
            if (player != null) {
                player.removeListener(videoSizeListener);
                player.release();
            }
            mediaPlayer.addListener(videoSizeListener);
        }
        player = mediaPlayer;
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        playerView.setPlayer(mediaPlayer);
        player.setVolume(0.5f);
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void startActivity(int type) {
        // Only type 3 closes the window and exits all rooms; every other type is ignored.
        if (type == 3) {
            AppLog.debug("跳转房间页面");
            closeWindow(true);
        }
    }

}
