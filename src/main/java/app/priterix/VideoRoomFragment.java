/*
 * Video-only room page: it shows the room's video player above the mic list, chat, gift and bottom
 * controls, and keeps them in step with room callbacks from the base fragment and with
 * `@CoreEvent` handlers. Every view field is assigned in `onFindViews`, and the other methods use
 * those fields. The video has three presentations: an in-page 210dp-high player with the control
 * group visible, a full-size player with controls hidden (full screen or picture-in-picture), and
 * a floating overlay window that replaces the activity. The minimize, video info and full-screen
 * state live in the `AvRoomDataManager` singleton. The `stoppedInBackground` field links `onStop`
 * to `onPictureInPictureModeChanged`.
 */
package app.priterix;

import app.common.ImageLoader;
import app.common.PermissionHelper;
import app.logging.AppLog;
import app.room.floatvideo.FloatVideoView;
import app.room.floatvideo.VideoPlayViewHelper;
import app.ui.presenter.ThrottledClickListener700;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Rational;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.OptIn;
import androidx.constraintlayout.widget.Group;
import androidx.media3.common.util.UnstableApi;

import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomMemberComeInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.RoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.TrickyGiftAttachment;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;
import com.lorlarel.xbd.ui.room.avroom.adapter.VideoRoomMicAdapter;
import com.lorlarel.xbd.ui.room.avroom.widget.CPInRoomTipView;
import com.lorlarel.xbd.ui.room.avroom.widget.CPUpMicTipsView;
import com.lorlarel.xbd.ui.room.avroom.widget.GiftV2View;
import com.lorlarel.xbd.ui.room.avroom.widget.InRoomTipsView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoomBottomView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoominputEditTextView;
import com.lorlarel.xbd.ui.room.customview.MicRecyclerView;
import com.lorlarel.xbd.ui.room.customview.PublicChatView;
import com.lorlarel.xbd.ui.room.customview.RoomGamePlayView;
import com.lorlarel.xbd.ui.room.customview.VideoPlayView;
import com.lorlarel.xbd.ui.room.widget.dialog.GiftRecordDialog;

import java.util.List;

/**
 * Description: 只有视频（视频房间）的房间页面使用
 */
@UnstableApi
public class VideoRoomFragment extends BaseAvRoomFragment {

    private VideoPlayView videoPlayView;
    private MicRecyclerView micRecyclerView;
    private RoomBottomView bottomView;
    // 输入文字
    private RoominputEditTextView roomInputView;
    private InRoomTipsView inRoomTipsView;
    private CPUpMicTipsView cpUpMicTipsView;
    private CPInRoomTipView cpInRoomTipView;
    private TextView sendGiftText;
    private RoomGamePlayView gamePlayView;
    private ImageView backgroundImageView;
    private GiftV2View giftAnimationView;
    private Group controlGroup;
    private View topView;
    private PublicChatView publicChatView;
    /**
     * Holds the latest value passed to `onPictureInPictureModeChanged`; the same value is also
     * pushed to `AvRoomDataManager`.
     */
    private boolean inPictureInPicture;
    /**
     * Set in onStop and cleared in onStart. While it is true, leaving PiP exits all
     * rooms.
     */
    private boolean stoppedInBackground;

    /**
     * Entry point used by the video view's close option 3. It runs the same path as the
     * `onRoomVideoWindow` event.
     */
    static void onMinimizeRequested(VideoRoomFragment fragment) {
        fragment.minimizeToFloatingWindow();
    }

    /**
     * Without overlay permission, this shows a toast and opens the overlay settings instead. With
     * permission but on an API level below O, it does nothing. Otherwise it sizes the
     * application's shared window params to a 600x350 window at (100,100) and starts the floating
     * player. It marks the room as minimized and finishes the activity. The overlay view is then
     * added through the application context's window manager, so adding it does not depend on the
     * finished activity's window.
     */
    private void minimizeToFloatingWindow() {
        if (PermissionHelper.hasOverlayPermission(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams mWindowManagerParams = ((XChatApplication) getActivity().getApplication()).getWindowParams();
                mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                mWindowManagerParams.format = PixelFormat.RGBA_8888;
                mWindowManagerParams.flags = 82344;
                mWindowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
                mWindowManagerParams.x = 100;
                mWindowManagerParams.y = 100;
                mWindowManagerParams.width = 600;
                mWindowManagerParams.height = 350;
                // One floating view is kept in a static field and reused on later minimizes.
                if (XChatApplication.floatVideoView == null) {
                    XChatApplication.floatVideoView = new FloatVideoView(context);
                }
                if (AvRoomDataManager.get() != null) {
                    if (AvRoomDataManager.get().getVideoInfo() != null) {
                        // Passing the in-page player's current position lets the floating player
                        // continue from the same point. With no video info, the overlay is still
                        // added but no video is started.
                        XChatApplication.floatVideoView.playVideo(AvRoomDataManager.get().getVideoInfo().getPlayUrl(), videoPlayView.getCurrentPosition());
                    }
                }
                AvRoomDataManager.get().setMinimize(true);//视频房间缩小成悬浮窗
                getActivity().finish();
                mWindowManager.addView(XChatApplication.floatVideoView, mWindowManagerParams);
            }
        } else {
            toast("最小化功能，需要悬浮窗权限，请设置");
            PermissionHelper.openOverlaySettings(context);
        }
    }

    /**
     * Sets `topView`'s height to the system status bar height, looked up by resource name. It must
     * run after `onFindViews`, because it uses `topView`.
     */
    private void adjustTopViewHeight() {
        //获取屏幕高度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // `getIdentifier` returns 0 when no such resource exists; in that case `topView` keeps its
        // layout height.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int height = getResources().getDimensionPixelSize(resourceId);
            AppLog.debug("视频房间日志", "通知栏高度 = " + height);
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = height;
            topView.setLayoutParams(params);
        }
    }

    /**
     * Room type 1 gets a different default background from every other type. That default serves
     * as both placeholder and error image. The background URL is preferred and the other picture
     * field is the fallback. A null `roomInfo` changes nothing here.
     */
    @Override
    public void onRoomInfoChanged(RoomInfo roomInfo) {
        super.onRoomInfoChanged(roomInfo);
        if (roomInfo != null) {
            // 房间背景
            int defResource;
            if (roomInfo.getType() == 1) {
                defResource = R.drawable.img_auction_room_bg;
            } else {
                defResource = R.drawable.ic_room_bg_default;
            }
            if (StringUtils.isNotEmpty(roomInfo.getBackPicUrl())) {
                ImageLoader.displayUrlWithPlaceholder(getContext(), roomInfo.getBackPicUrl(), backgroundImageView, defResource, defResource);
            } else {
                ImageLoader.displayUrlWithPlaceholder(getContext(), roomInfo.getBackPic(), backgroundImageView, defResource, defResource);
            }
            videoPlayView.refreshRoomInfo();
        }
    }

    /**
     * The base animation runs first, then the same info also drives the CP tip view.
     */
    @Override
    public void showMemberComeAnimation(RoomMemberComeInfo info) {
        super.showMemberComeAnimation(info);
        cpInRoomTipView.show(info);
    }

    /**
     * The list argument is not passed on; the video view fetches its play list itself.
     */
    @Override
    public void onVideoPlayListUpdated(List<VideoInfo> videoInfoList) {
        super.onVideoPlayListUpdated(videoInfoList);
        videoPlayView.getVideoPlayList();
    }

    @Override
    public void onActionDialogs(List<ActionDialogInfo> list) {
        super.onActionDialogs(list);
        gamePlayView.setActivityViewInfo(list);
    }

    /**
     * The pat animation plays only when the current user started the pat and is not its target.
     * Adapter items are offset by one from mic positions. For example, mic position 2 refreshes
     * adapter item 3, the reverse of the `-1` in `onMicLongPress`.
     */
    @Override
    public void onPathRock(long parUserId, long patUserId) {
        super.onPathRock(parUserId, patUserId);
        AppLog.debug("拍一拍 uid = " + patUserId + ", id = " + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (micRecyclerView != null && micRecyclerView.getVideoRoomMicAdapter() != null && CoreManager.getCore(IAuthCore.class).getCurrentUid() != patUserId) {
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == parUserId) {
                //播放拍一拍动画
                micRecyclerView.getVideoRoomMicAdapter().setCurrentUid(parUserId);
                int position = AvRoomDataManager.get().getMicPosition(parUserId);
                AppLog.debug("拍一拍 pos = " + position);
                micRecyclerView.getVideoRoomMicAdapter().notifyItemChanged(position + 1);
            }
        }
    }

    @Override
    public void onTapSwitchChanged(boolean isShow) {
        super.onTapSwitchChanged(isShow);
        gamePlayView.setDiaoYuVisibility(isShow);
    }

    @Override
    public void updateRedPacketButton(boolean isOpened) {
        super.updateRedPacketButton(isOpened);
        gamePlayView.setRedPacketMode(isOpened);
    }

    @Override
    public void getPlayVideoInfo(VideoInfo item) {
        // This always starts playback as a new video, unlike event 1006, which compares ids first.
        super.getPlayVideoInfo(item);
        //播放视频
        videoPlayView.playVideo(true);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_videoroom;
    }

    /**
     * Shares this fragment's child fragment manager with the video, bottom, input and game views.
     * It also applies the red-packet visibility constant and sizes the top spacer.
     */
    @Override
    public void initiate() {
        super.initiate();
        videoPlayView.setFragmentManager(getChildFragmentManager());
        bottomView.setFragmentManager(getChildFragmentManager());

        roomInputView.setActivity(getActivity());
        roomInputView.setFragmentManager(getChildFragmentManager());

        gamePlayView.setFragmentManager(getChildFragmentManager());
        gamePlayView.setHongBaoVisibility(Constants.REDPACKETENABLE);
        adjustTopViewHeight();
    }

    /**
     * Passes both the list position and the position inside its group on to the player's
     * selection.
     */
    @Override
    public void onVideoRemoved(int position, int posInGroup) {
        super.onVideoRemoved(position, posInGroup);
        videoPlayView.selectVideoItem(position, posInGroup);
    }

    /**
     * The base handler runs first. MIC_QUEUE_STATE_CHANGE refreshes the mic list, mic button and
     * bottom bar. ROOM_INFO_UPDATE leaves the mic list alone.
     */
    @Override
    public void onOtherRoomEvent(RoomEvent roomEvent) {
        super.onOtherRoomEvent(roomEvent);
        switch (roomEvent.getEvent()) {
            // DOWN_MIC and UP_MIC both refresh the mic list. For the current user, DOWN_MIC hides
            // the mic button and UP_MIC shows it.
            case RoomEvent.DOWN_MIC:
            case RoomEvent.UP_MIC: {
                //上下麦
                AppLog.debug("视频房间日志", "上下麦IM");
                refreshMicView(micRecyclerView);
                updateMicButton(bottomView);
                String currentUid = roomEvent.getAccount();
                // The account must parse as a long. A non-numeric account throws after the mic
                // list is refreshed but before the button changes.
                if (Long.parseLong(currentUid) == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    if (RoomEvent.DOWN_MIC == roomEvent.getEvent()) {
                        bottomView.setMicVisible(false);
                    } else {
                        bottomView.setMicVisible(true);
                    }
                }
            }
            break;
            case RoomEvent.MIC_QUEUE_STATE_CHANGE:
                refreshMicView(micRecyclerView);
                updateMicButton(bottomView);
                refreshBottomView(bottomView);
                break;
            case RoomEvent.ROOM_INFO_UPDATE:
                updateMicButton(bottomView);
                refreshBottomView(bottomView);
                break;
            // Only acts when the player exists.
            case 1006: {
                if (videoPlayView != null) {
                    // The video counts as new when there is no current video or when the ids
                    // differ. For example, current id 7 and event id 7 give false, while current
                    // id 7 and event id 8 give true. The comparison has to happen before
                    // `setVideoInfo` overwrites the current info; otherwise the ids would always
                    // match.
                    boolean isNewVideo;
                    if (AvRoomDataManager.get() == null || AvRoomDataManager.get().getVideoInfo() == null) {
                        isNewVideo = true;
                    } else {
                        isNewVideo = roomEvent.getVideoInfo().getId() != AvRoomDataManager.get().getVideoInfo().getId();
                    }
                    AvRoomDataManager.get().setVideoInfo(roomEvent.getVideoInfo());//更新Video
                    videoPlayView.playVideo(isNewVideo);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Releases the player and the gift animation after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayView.releasePlayer();
        giftAnimationView.release();
    }

    /**
     * Every view field except `inPictureInPicture` and `stoppedInBackground` is bound here from
     * the root layout. Methods that touch these views depend on this having run.
     */
    @Override
    public void onFindViews() {
        super.onFindViews();
        videoPlayView = rootView.findViewById(R.id.video_layout);
        micRecyclerView = rootView.findViewById(R.id.mic_layout);
        bottomView = rootView.findViewById(R.id.view_bottom);
        roomInputView = rootView.findViewById(R.id.bottom_edit);
        inRoomTipsView = rootView.findViewById(R.id.inroomtips_view);
        sendGiftText = rootView.findViewById(R.id.tv_sendgift_give);
        gamePlayView = rootView.findViewById(R.id.roomgameplay_view);
        backgroundImageView = rootView.findViewById(R.id.iv_bg);
        giftAnimationView = rootView.findViewById(R.id.gift_animation_view);
        controlGroup = rootView.findViewById(R.id.group1);
        topView = rootView.findViewById(R.id.view_top);
        cpUpMicTipsView = rootView.findViewById(R.id.cpupmic_tipsview);
        cpInRoomTipView = rootView.findViewById(R.id.cpinroom_tipsview);
        publicChatView = rootView.findViewById(R.id.view2);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.debug("画中画模式", "onPause");
    }

    /**
     * Entering picture-in-picture hides the controls, forces the player visible, marks the room
     * minimized and switches the player's controller mode on. Leaving clears both the minimize
     * flag and the controller mode. Outside full screen, it restores the same 210dp layout that
     * `onRoomVideoOrientation` uses for the non-full-screen case.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        inPictureInPicture = isInPictureInPictureMode;
        AvRoomDataManager.get().setVideoInPictureInPictureMode(isInPictureInPictureMode);
        AppLog.debug("视频房间日志", "画中画模式 isInPictureInPictureMode = " + isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            controlGroup.setVisibility(View.GONE);
            videoPlayView.setVisibility(View.VISIBLE);
            AvRoomDataManager.get().setMinimize(true);//视频房间缩小成画中画
            videoPlayView.setController(true);
        } else {
            AvRoomDataManager.get().setMinimize(false);
            videoPlayView.setController(false);
            if (!AvRoomDataManager.get().isVideoFullScreen()) {
                ViewGroup.LayoutParams cameraParams = videoPlayView.getLayoutParams();
                cameraParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                cameraParams.height = DensityUtil.dpToPx(context, 210);
                videoPlayView.setLayoutParams(cameraParams);
                controlGroup.setVisibility(View.VISIBLE);
            }
            // A stop recorded before this exit means the window was left while the activity was in
            // the background, so every room is exited rather than returning to the page.
            if (stoppedInBackground) {
                ((AVRoomActivity2) getActivity()).exitAllRooms();
            }
        }
    }

    /**
     * Clears both the public chat list and the chat shown over the video.
     */
    @CoreEvent(coreClientClass = IAVRoomCoreClient.class)
    public void onPublicMsgClose() {
        publicChatView.clearMessages();
        videoPlayView.clearChat();
    }

    /**
     * On API level M or lower, playback resumes here. Above M, `onStart` resumes it, so each
     * device resumes in exactly one of the two callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            videoPlayView.resumePlayer();
        }
        AppLog.debug("画中画模式", "onResume");
    }

    @Override
    public void onRoomOnlineNumberSuccess(int number) {
        super.onRoomOnlineNumberSuccess(number);
        videoPlayView.setOnlineManNum(number);
    }

    /**
     * Tells the video view to show its new-message text.
     */
    @CoreEvent(coreClientClass = RoomCoreClient.class)
    public void onRoomPublicMsgNewTips() {
        videoPlayView.showTxtView();
    }

    /**
     * Shows the input view and its keyboard together.
     */
    @CoreEvent(coreClientClass = RoomCoreClient.class)
    public void onRoomShowInputEditView() {
        roomInputView.setVisibility(View.VISIBLE);
        roomInputView.showInputKeyboard();
    }

    /**
     * Acts only on API level O or higher, and only when the device reports the picture-in-picture
     * feature. Outside full screen, the player is first stretched to fill the page with controls
     * hidden. The aspect ratio comes from the play view's current width and height, and the source
     * hint comes from its visible rectangle on screen. The same params are stored on the activity
     * and used to enter picture-in-picture.
     */
    @CoreEvent(coreClientClass = RoomCoreClient.class)
    public void onRoomVideoHa() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean supportsPIP = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
            if (supportsPIP) {
                if (!AvRoomDataManager.get().isVideoFullScreen()) {
                    controlGroup.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = videoPlayView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoPlayView.setLayoutParams(params);
                }
                PictureInPictureParams.Builder pipBuilder = PipParamsFactory.newBuilder();
                Rect params = new Rect();
                videoPlayView.getPlayView().getGlobalVisibleRect(params);
                pipBuilder.setAspectRatio(new Rational(videoPlayView.getPlayView().getWidth(), videoPlayView.getPlayView().getHeight())).build();
                pipBuilder.setSourceRectHint(params).build();
                getActivity().setPictureInPictureParams(pipBuilder.build());
                getActivity().enterPictureInPictureMode(pipBuilder.build());
                AppLog.debug("视频房间日志", "进入画中画模式");
            }
        }
    }

    /**
     * Only the first comma-separated field matters. For example, "true,1" gives full size with
     * controls hidden. "false" or an empty string gives the 210dp layout with controls shown.
     */
    @CoreEvent(coreClientClass = RoomCoreClient.class)
    public void onRoomVideoOrientation(String isOrientation) {
        AppLog.debug("房间信息--切换全屏 isOrientation = " + isOrientation);
        if (isOrientation.split(",")[0].equals("true")) {
            ViewGroup.LayoutParams params = videoPlayView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayView.setLayoutParams(params);
            controlGroup.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams cameraParams = videoPlayView.getLayoutParams();
            cameraParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cameraParams.height = DensityUtil.dpToPx(context, 210);
            videoPlayView.setLayoutParams(cameraParams);
            controlGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same path as close option 3 of the video view.
     */
    @CoreEvent(coreClientClass = RoomCoreClient.class)
    public void onRoomVideoWindow() {
        minimizeToFloatingWindow();
    }

    /**
     * Each presenter call is skipped while there is no presenter. The play-list and removal calls
     * are also skipped until current room info exists.
     */
    @OptIn(markerClass = UnstableApi.class)
    @Override
    public void onSetListener() {
        super.onSetListener();
        videoPlayView.setOnVideoViewListener(new VideoPlayView.VideoViewListener() {
            @Override
            public void onVideoListClick() {
                if (getPresenter() != null) {
                    if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        getPresenter().getRoomVideoPlayList(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
                    }
                }
            }

            // The helper is told about the selection before the presenter removes that entry from
            // the room's play list.
            @Override
            public void onVideoSelected(int position, int posInGroup) {
                VideoPlayViewHelper.onVideoSizeChanged(this, position, posInGroup);
                if (getPresenter() != null) {
                    if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        getPresenter().removePlayListVideo(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), position, posInGroup);
                    }
                }
            }

            @Override
            public void onPlayStateReport(long currentStatus, int playMode, int buffered, long currentPosition) {
                VideoPlayViewHelper.onVideoProgress(this, currentStatus, playMode, buffered, currentPosition);
                if (getPresenter() != null) {
                    getPresenter().playVideoSchedule(currentStatus, playMode, buffered, currentPosition);
                }
            }

            // Option 3 minimizes to the floating window, 5 exits the room, and 4 shares it. Any
            // other value is ignored.
            @Override
            public void onCloseOptionSelected(int type) {
                if (3 == type) {
                    VideoRoomFragment.onMinimizeRequested(VideoRoomFragment.this);
                } else if (5 == type) {
                    if (getActivity() != null) {
                        ((AVRoomActivity2) getActivity()).exitRoom2();
                    }
                } else if (4 == type) {
                    shareRoom();
                }
            }
        });

        micRecyclerView.getVideoRoomMicAdapter().setOnMicClickListener(new VideoRoomMicAdapter.MicAdapterListener() {
            @Override
            public void onMicClick(int position, View view) {
                VideoRoomFragment.this.onMicClick(position, view);
            }

            // Converts the adapter position back to a mic position, the reverse of `onPathRock`'s
            // `+1`.
            @Override
            public void onMicLongPress(int position) {
                VideoRoomFragment.this.onMicPatClick(position - 1);
            }
        });

        gamePlayView.setOnViewListener(new RoomGamePlayView.OnViewListener() {
            @Override
            public void onRedPacketRequest(long id, int hideModule) {
                if (getPresenter() != null) {
                    getPresenter().selectHongBaoInfo(id, hideModule);
                }
            }

            @Override
            public void sendHongBao(int number, String text, int amount, long redPackType) {
                if (getPresenter() != null) {
                    getPresenter().sendHongBao(number, text, amount, redPackType);
                }
            }
        });

        bindBottomViews(bottomView, roomInputView);

        // The throttled listener opens the gift record dialog only when current room info exists.
        // It passes that room info's uid as the room id.
        sendGiftText.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (AvRoomDataManager.get().getCurrentRoomInfo() != null) {
                    GiftRecordDialog dialog = new GiftRecordDialog(context);
                    dialog.setRoomId(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
                    dialog.show();
                }
            }
        });
    }

    /**
     * Clears the background flag, so a later picture-in-picture exit does not exit the rooms.
     * Above API level M, playback is tied to start and stop, not resume and pause: `onPause`
     * leaves the player running.
     */
    @Override
    public void onStart() {
        super.onStart();
        stoppedInBackground = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            videoPlayView.resumePlayer();
        }
    }

    /**
     * Pauses playback and records the stop, which `onPictureInPictureModeChanged` reads when the
     * window is left.
     */
    @Override
    public void onStop() {
        super.onStop();
        videoPlayView.pausePlayer();
        stoppedInBackground = true;
        AppLog.debug("画中画模式", "onStop");
    }

    /**
     * The latest gift message replaces the text shown on the gift record button.
     */
    @Override
    public void showGiftMessage(SpannableStringBuilder gift) {
        super.showGiftMessage(gift);
        sendGiftText.setText(gift);
    }

    /**
     * In a type 5 room shown full screen, the enter tip is skipped. Otherwise the tip takes its
     * background from the member's level, then the name and the car/entry type text, and then
     * animates.
     */
    @Override
    public void onMemberCome(RoomMemberComeInfo memberComeInfo) {
        super.onMemberCome(memberComeInfo);
        if (AvRoomDataManager.get().mCurrentRoomInfo.getType() == 5 && AvRoomDataManager.get().isVideoFullScreen()) {
            return;
        }
        inRoomTipsView.setBg(memberComeInfo.getExperLevel());
        inRoomTipsView.setMsgName(memberComeInfo.getNickName());
        inRoomTipsView.setEnterMessage(memberComeInfo.getCarName(), memberComeInfo.getEnter_room_type());
        startComeAnimation(inRoomTipsView);
    }

    /**
     * Refreshes the mic list after the base update.
     */
    @Override
    public void updateMicro() {
        super.updateMicro();
        refreshMicView(micRecyclerView);
    }

    /**
     * Passes the tricky gift to the mic list after the base handler.
     */
    @Override
    public void onTrickyGift(TrickyGiftAttachment attachment) {
        super.onTrickyGift(attachment);
        micRecyclerView.syncTrickyGift(attachment);
    }

    /**
     * Shows the received face emotes on the mic list.
     */
    @Override
    public void onFaceReceived(List<FaceReceiveInfo> faceReceiveInfos) {
        super.onFaceReceived(faceReceiveInfos);
        micRecyclerView.showFaceEmotes(faceReceiveInfos);
    }

    /**
     * After joining, refreshes the mic button and handles any pending CP up-mic tip.
     */
    @Override
    public void onJoinRoomRefresh() {
        super.onJoinRoomRefresh();
        updateMicButton(bottomView);
        cpUpMicTipsView.dealCpUserUpMicMsg();
    }
}
