/*
 * A custom layout for a room screen that wraps a Media3 ExoPlayer with room header info, playback
 * buttons, a chat overlay and dialogs, and reports playback changes to a host through
 * VideoViewListener. The host loads the room's current VideoInfo with playVideo, or a user picks
 * one from the video list, and the player is pointed at its play URL. Player state events and
 * button taps go through reportPlayState, which only forwards status codes and positions in
 * seconds when the user is room owner or admin. The synchronizing flag lets one player event
 * caused by loadVideo pass without a report, and the fullscreen and vertical flags drive both the
 * overlay layout and the orientation broadcast.
 */
package com.lorlarel.xbd.ui.room.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.RoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomSettingActivity;
import com.lorlarel.xbd.ui.room.widget.dialog.RoomUserListDialog;

import app.logging.AppLog;

import app.dialog2.RoomNoticeDialog;

import app.room.dialog.RoomFunctionDialog;
import app.room.dialog.VideoListDialog;

import app.ui.presenter.ThrottledClickListener700;

import garranor.FaceDialog;

/**
 * Layout root holding the player, overlay controls and list dialog. It reads shared room state
 * from AvRoomDataManager.get() throughout, so that data should be set before views are refreshed
 * or videos loaded.
 */
@UnstableApi
public class VideoPlayView extends ConstraintLayout {

    private Context context;
    /**
     * Built in initViews and set to null by releasePlayer; most public methods dereference it
     * without a check.
     */
    private ExoPlayer player;

    private PlayerView playerView;
    private TextView roomNameView, roomIdView, onlineNumView, videoNameView, txtView;
    private DefaultTimeBar timeBar;
    private ImageView playButton, volumeButton, videoListButton, noticeButton, circulateButton, extraButton;


    /**
     * Both groups are hidden outside fullscreen; in fullscreen exactly one shows, chosen by the
     * vertical flag.
     */
    private Group verticalGroup, crossGroup;

    private PublicMessageView chatView;

    private FragmentManager fragmentManager;
    /**
     * May stay null; each call site checks it before use.
     */
    private VideoViewListener listener;
    private ImageView lockIcon;

    /**
     * playing follows the play state requested through this view, not player events; vertical is
     * recomputed from each reported video size; fullscreen gates showTxtView and is sent in the
     * orientation broadcast.
     */
    private boolean playing, orientation, vertical, fullscreen;

    /**
     * Created once in initViews so bindListeners can attach its listener; reused each time the
     * list is shown.
     */
    private VideoListDialog videoListDialog;

    /**
     * Inflation and player setup run here, so the view is usable right after XML inflation; the
     * fragment manager and listener still have to be set afterwards.
     */
    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Order matters: views must be found and the player built before bindListeners attaches
     * listeners to them, and refreshRoomInfo writes into the header views found here.
     */
    private void initViews() {
        inflate(context, R.layout.layout_videoplayview, this);
        playerView = findViewById(R.id.playerview);
        playButton = findViewById(R.id.iv_playorpause);
        volumeButton = findViewById(R.id.iv_volume);
        videoListButton = findViewById(R.id.iv_videolist);
        roomNameView = findViewById(R.id.tv_room_name);
        lockIcon = findViewById(R.id.iv_room_lock);
        roomIdView = findViewById(R.id.tv_room_id);
        onlineNumView = findViewById(R.id.tv_room_onlinenum);
        videoNameView = findViewById(R.id.tv_video_name);
        timeBar = findViewById(R.id.exo_progress);
        noticeButton = findViewById(R.id.iv_room_gonggao);
        circulateButton = findViewById(R.id.iv_circulate);
        extraButton = findViewById(R.id.exo_a);
        chatView = findViewById(R.id.public_chat_view);
        verticalGroup = findViewById(R.id.group_vertical);
        crossGroup = findViewById(R.id.group_cross);
        txtView = findViewById(R.id.tv_txt);
        // Repeat is off, so a video that finishes reaches the ended state and triggers the ended
        // report.
        player = new ExoPlayer.Builder(context).build();
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        playerView.setPlayer(player);
        // The same 0.5 level is restored by toggleMute when unmuting.
        player.setVolume(0.5f);
        videoListDialog = new VideoListDialog(getContext());
        // Seeds the shared controller-visible flag with the view's auto-show setting; the
        // visibility listener keeps it current afterwards.
        AvRoomDataManager.get().setControllerLayout(playerView.getControllerAutoShow());
        bindListeners();
        refreshRoomInfo();
    }

    /**
     * 全屏或小屏切换
     */
    private void setFullOrScaleVideoView(boolean isFullScreen) {
        // The field is set before setVideoViewOrientation because that method broadcasts the
        // fullscreen field, not its argument.
        fullscreen = isFullScreen;
        AvRoomDataManager.get().setVideoFullScreen(isFullScreen);
        setVideoViewOrientation(isFullScreen);
        if (isFullScreen) {
            chatView.setVisibility(View.VISIBLE);
            videoNameView.setVisibility(View.GONE);
            // vertical comes from the last onVideoSizeChanged, so a portrait video shows the
            // vertical group and a landscape one the cross group.
            verticalGroup.setVisibility(vertical ? View.VISIBLE : View.GONE);
            crossGroup.setVisibility(vertical ? View.GONE : View.VISIBLE);
            setPublicMessageViewInterval(vertical);
            videoListButton.setVisibility(View.GONE);
        } else {
            chatView.setVisibility(View.GONE);
            videoNameView.setVisibility(View.VISIBLE);
            verticalGroup.setVisibility(View.GONE);
            crossGroup.setVisibility(View.GONE);
            videoListButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消息间距处理
     *
     * @param isVertical 是否竖屏
     */
    private void setPublicMessageViewInterval(boolean isVertical) {
        // Assumes the chat view's layout params are margin params; the cast fails otherwise.
        MarginLayoutParams params = (MarginLayoutParams) chatView.getLayoutParams();
        if (isVertical) {
            // Portrait: with a 1080 px wide screen the chat starts 360 px down and keeps 60 dp
            // clear on the right.
            params.topMargin = DensityUtil.getScreenWidth(context) / 3;
            params.rightMargin = DensityUtil.dip2px(context, 60);
        } else {
            params.topMargin = 0;
            // Landscape: integer division goes first, so a 1080 px width gives 216 * 3 = 648 px of
            // right margin, keeping the chat to the left part of the screen.
            params.rightMargin = DensityUtil.getScreenWidth(context) / 5 * 3;
        }
        chatView.setLayoutParams(params);
    }

    /**
     * 设置视频名称
     */
    private void setVideoName(String videoName) {
        videoNameView.setText(videoName);
    }

    /**
     * 改变视频播放视图长宽
     *
     * @param isFullScreen 是否全屏
     */
    @OptIn(markerClass = UnstableApi.class)
    private void setVideoViewOrientation(boolean isFullScreen) {
        // Resize mode stays FIT in both cases, so the video is letterboxed rather than cropped.
        orientation = isFullScreen;
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        AppLog.debug("视频播放器", "isOrientation = " + isFullScreen);
        // The payload is the two flags joined by a comma, for example "true,false" for fullscreen
        // with a landscape video.
        CoreManager.notifyClients(RoomCoreClient.class, "onRoomVideoOrientation", fullscreen + "," + vertical);
    }


    /**
     * Starts true so reports flow normally; loadVideo clears it so the next ready-while-playing or
     * ended event resets it instead of reporting.
     */
    private boolean synchronizing = true;

    /**
     * Wires every button, the list dialog and the player listener; called once from initViews.
     */
    private void bindListeners() {
        playButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                setPauseOrPlayVideo(!playing);
            }
        });
        // The PlayerView passes the new fullscreen state, which drives the overlay layout switch.
        playerView.setFullscreenButtonClickListener(new PlayerView.FullscreenButtonClickListener() {
            @Override
            public void onFullscreenButtonClick(boolean isFullScreen) {
                setFullOrScaleVideoView(isFullScreen);
            }
        });
        volumeButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                toggleMute();
            }
        });
        // The close icon opens a function dialog whose selected code goes straight to the host
        // listener.
        findViewById(R.id.iv_room_close).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                new RoomFunctionDialog(getContext()).setListener(new RoomFunctionDialog.OnFunctionSelectedListener() {
                    @Override
                    public void onFunctionSelected(int functionCode) {
                        if (listener != null) {
                            listener.onCloseOptionSelected(functionCode);
                        }
                    }
                }).show();
            }
        });
        noticeButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Owners and admins go to room settings instead of the notice popup.
                if (AvRoomDataManager.get().isRoomOwner() ||
                        AvRoomDataManager.get().isRoomAdmin()) {
                    // Fallback value passed to the settings screen when no room info is loaded.
                    int isPermitRoom = 2;
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        isPermitRoom = AvRoomDataManager.get().mCurrentRoomInfo.getIsPermitRoom();
                    }
                    RoomSettingActivity.start(getContext(), isPermitRoom);
                    return;
                }
                // The popup is placed at the button's vertical position in the window.
                int[] location = new int[2];
                noticeButton.getLocationInWindow(location);
                RoomNoticeDialog messageDialog = new RoomNoticeDialog();
                messageDialog.setYOffset(location[1]);
                // The arrow flips only when room info exists and its room pattern is 1.
                messageDialog.setArrowFlipped(AvRoomDataManager.get().mCurrentRoomInfo != null
                        && AvRoomDataManager.get().mCurrentRoomInfo.getRoomPattern() == 1);
                messageDialog.show(fragmentManager, "LiveNoticDialog");
            }
        });
        // The tap only asks the host; the host is expected to call getVideoPlayList to show the
        // dialog.
        videoListButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onVideoListClick();
                }
            }
        });
        // Picking a video hands its id and list position to the host rather than playing it here.
        videoListDialog.setListener(new VideoListDialog.OnVideoListActionListener() {
            @Override
            public void onVideoPlay(VideoInfo videoInfo, int position) {
                if (listener != null) {
                    listener.onVideoSelected(videoInfo.getId(), position);
                }
            }

            // The add action plays the room's current VideoInfo directly through getVideoInfoPlay.
            @Override
            public void onAddClick() {
                getVideoInfoPlay();
            }
        });
        onlineNumView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                RoomUserListDialog userListDialog = new RoomUserListDialog(context);
                userListDialog.show(fragmentManager, "VideoPlayView");
            }
        });

        // Turns player transitions into reports: ready with play-when-ready gives code 2 with the
        // position in seconds, ended gives code 4 with zero.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(@Player.State int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    // Milliseconds truncated to whole seconds, for example 65,432 ms gives 65.
                    long current = player.getCurrentPosition() / 1000;
                    AppLog.debug("视频播放器", "当前时长 currentPosition = " + current + ",PlayWhenReady = " + player.getPlayWhenReady());
                    // A ready state while paused sends nothing and leaves the synchronizing flag
                    // as it is.
                    if (player.getPlayWhenReady()) {
                        if (synchronizing) {
                            reportPlayState(2, current);
                            AppLog.log("视频进度变动1--isSynchronization = " + synchronizing);
                        } else {
                            // Consumes the skip set by loadVideo, so later events report again.
                            synchronizing = true;
                            AppLog.log("视频进度变动2--isSynchronization = " + synchronizing);
                        }
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    // An ended event also consumes a pending skip instead of reporting.
                    if (synchronizing) {
                        reportPlayState(4, 0);
                    } else {
                        synchronizing = true;
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                AppLog.debug("视频播放器", "视频宽高  w = " + videoSize.width + " , h = " + videoSize.height);
                // Height must beat width by more than 200 px: 1080x1920 is vertical (1920 > 1280),
                // 1000x1100 is not (1100 is not above 1200).
                vertical = videoSize.height > videoSize.width + 200;
            }
        });

        circulateButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // The button re-sends the current state and position so the room can resync to it.
                long position = player.getCurrentPosition();
                int state;
                int playbackState = player.getPlaybackState();
                // Ready maps to 2 when set to play and 3 when paused; ended maps to 4.
                if (playbackState == Player.STATE_READY) {
                    if (player.getPlayWhenReady()) {
                        state = 2;
                    } else {
                        state = 3;
                    }
                } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                    state = 4;
                } else {
                    // Any other state, such as idle or buffering, is reported as 2.
                    state = 2;
                }
                reportPlayState(state, position / 1000);
            }
        });

        // Keeps the shared controller flag in step with the controls, and hides the fullscreen
        // text once the controls appear.
        playerView.setControllerVisibilityListener(new PlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                AppLog.log("控制器--" + (visibility == View.VISIBLE));
                // Stored in AvRoomDataManager so other code can read whether controls are on
                // screen.
                AvRoomDataManager.get().setControllerLayout(visibility == View.VISIBLE);
                if (visibility == View.VISIBLE) {
                    txtView.setVisibility(View.GONE);
                }
            }
        });
        extraButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
            }
        });

        // The vertical and cross emote buttons open the same face dialog.
        findViewById(R.id.iv_vertical_emote).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                showRoomDialog();
            }
        });
        findViewById(R.id.iv_cross_emote).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                showRoomDialog();
            }
        });
        // The input buttons do nothing local; they only notify RoomCoreClient listeners through
        // CoreManager.
        findViewById(R.id.iv_vertical_input).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                CoreManager.notifyClients(RoomCoreClient.class, "onRoomShowInputEditView");
            }
        });
        findViewById(R.id.iv_cross_input).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                CoreManager.notifyClients(RoomCoreClient.class, "onRoomShowInputEditView");
            }
        });
    }

    /**
     * 点击切换静音
     */
    private void toggleMute() {
        // The mute state lives in AvRoomDataManager, so it is flipped there first and then read
        // back to set the volume.
        AvRoomDataManager.get().setIsMuteVideoRoom(!AvRoomDataManager.get().getIsMuteVideoRoom());
        if (AvRoomDataManager.get().getIsMuteVideoRoom()) {
            player.setVolume(0);
        } else {
            player.setVolume(0.5f);
        }
        updateVolumeIcon();
    }

    private void showRoomDialog() {
        // Returns early without room info, since the face dialog needs its face type and uid.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        // The vertical flag is passed so the dialog matches the current video orientation.
        FaceDialog faceDialog = new FaceDialog(getContext(), roomInfo.getFaceType(), AvRoomDataManager.get().mCurrentRoomInfo.getUid(), vertical);
        faceDialog.show(fragmentManager, null);
    }

    /**
     * 播放按钮图标刷新
     */
    private void updatePlayIcon(boolean playping) {
        // The icon shows the stop image while playing and the play image otherwise.
        playButton.setImageResource(playping ? R.mipmap.ic_video_room_stop : R.mipmap.ic_video_room_player);
    }

    /**
     * 静音图标刷新
     */
    private void updateVolumeIcon() {
        volumeButton.setImageResource(AvRoomDataManager.get().getIsMuteVideoRoom() ? R.mipmap.ic_video_room_mute : R.mipmap.ic_video_room_volume);
    }

    /**
     * 房主或管理员上报播放状态
     */
    private void reportPlayState(int playStatus, long duration) {
        // All four conditions must hold to send: room info, a current VideoInfo, owner or admin
        // rights, and a listener; otherwise the report is dropped.
        if (AvRoomDataManager.get() == null ||
                AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (AvRoomDataManager.get().getVideoInfo() == null) {
            return;
        }
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
            if (listener != null) {
                // The duration argument is in seconds because every caller divides the player
                // position by 1000.
                listener.onPlayStateReport(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), AvRoomDataManager.get().getVideoInfo().getId(), playStatus, duration);
            }
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Only sets the flag and calls play; it neither prepares nor updates the icon, so callers
        // do that around it.
        playing = true;
        player.play();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public ExoPlayer getExoPlayer() {
        return player;
    }

    @OptIn(markerClass = UnstableApi.class)
    public View getPlayView() {
        // Returns the PlayerView's surface view, which is null when the view has no surface.
        return playerView.getVideoSurfaceView();
    }

    /**
     * 显示视频列表
     */
    public void getVideoPlayList() {
        // Refreshes the list before showing it so it reflects the current data.
        videoListDialog.refreshList();
        videoListDialog.show();
    }

    /**
     * Fills the header from the room info; does nothing when none is loaded.
     */
    public void refreshRoomInfo() {
        if (AvRoomDataManager.get() == null ||
                AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        AppLog.debug("视频播放器", "房间信息 = " + roomInfo.toString());
        roomNameView.setText(roomInfo.getTitle());
        AppLog.debug("视频播放器", "房间是否上锁 = " + StringUtils.isEmpty(roomInfo.getRoomPwd()));
        // An empty room password hides the lock icon; any other value shows it.
        if (StringUtils.isEmpty(roomInfo.getRoomPwd())) {
            lockIcon.setVisibility(View.GONE);
        } else {
            lockIcon.setVisibility(View.VISIBLE);
        }
        roomIdView.setText("ID:" + roomInfo.getErbanNo());
        AppLog.debug("视频播放器", "耳板号 = " + roomInfo.getErbanNo());
        setOnlineManNum(roomInfo.getOnlineNum());
        // The circulate button and time bar appear only for owners and admins, the same users
        // whose reports are sent.
        if (AvRoomDataManager.get().isRoomAdmin() || AvRoomDataManager.get().isRoomOwner()) {
            circulateButton.setVisibility(View.VISIBLE);
            timeBar.setVisibility(View.VISIBLE);
        } else {
            circulateButton.setVisibility(View.GONE);
            timeBar.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the player and clears the field; the playback methods dereference it, so they must
     * not be called after this.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 控制显示或隐藏
     *
     * @param controller 是否隐藏
     */
    @OptIn(markerClass = UnstableApi.class)
    public void setController(boolean controller) {
        // True hides the controls, false shows them.
        if (controller) {
            playerView.hideController();
        } else {
            playerView.showController();
        }
    }

    /**
     * Needed by the notice, user list and face dialogs; set it before those buttons can be tapped.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setOnlineManNum(int num) {
        // A count of zero is shown as 1, for example "1 人 >".
        onlineNumView.setText((num == 0 ? 1 : num) + " 人 >");
    }

    /**
     * 视频播放暂停
     *
     * @param play 是否播放
     */
    public void setPauseOrPlayVideo(boolean play) {
        // Playing from idle needs prepare first, and playing from ended needs a seek back,
        // otherwise play would not start playback.
        this.playing = play;
        if (play) {
            int playbackState = player.getPlaybackState();
            if (playbackState == Player.STATE_IDLE) {
                player.prepare();
            } else if (playbackState == Player.STATE_ENDED) {
                // Seek to the default position of the current item.
                player.seekTo(player.getCurrentMediaItemIndex(), C.TIME_UNSET);
            }
            player.play();
        } else {
            player.pause();
        }
        updatePlayIcon(playing);
        // Reports 2 for play and 3 for pause, with the position in seconds.
        reportPlayState(play ? 2 : 3, player.getCurrentPosition() / 1000);
    }

    /**
     * 视频播放暂停（不上报播放状态）
     *
     * @param play 是否播放
     */
    public void setPauseOrPlayVideo2(boolean play) {
        // Same steps as setPauseOrPlayVideo minus the report, used when applying state that came
        // from the room.
        this.playing = play;
        if (play) {
            int playbackState = player.getPlaybackState();
            if (playbackState == Player.STATE_IDLE) {
                player.prepare();
            } else if (playbackState == Player.STATE_ENDED) {
                // Seek to the default position of the current item.
                player.seekTo(player.getCurrentMediaItemIndex(), C.TIME_UNSET);
            }
            player.play();
        } else {
            player.pause();
        }
        updatePlayIcon(playing);
    }

    /**
     * 设置视频远程地址
     */
    public void setVideoUrl(String videoUrl) {
        // Replaces the media and prepares it but does not start playback or reset the
        // synchronizing flag.
        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    /**
     * 全屏时展示文字
     */
    public void showTxtView() {
        // The text shows only in fullscreen; leaving fullscreen does not hide it here, but the
        // controls appearing does.
        if (fullscreen) {
            if (txtView.getVisibility() != View.VISIBLE) {
                txtView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 清空消息
     */
    public void clearChat() {
        // Clears the chat overlay's messages.
        chatView.clearMessages();
    }

    /**
     * These forward host lifecycle calls to the PlayerView.
     */
    public void resumePlayer() {
        if (playerView != null)
            playerView.onResume();
    }

    public void pausePlayer() {
        if (playerView != null)
            playerView.onPause();
    }

    /**
     * Public entry that applies the room's stored video state; true reloads the media, false only
     * seeks and sets play or pause.
     */
    public void playVideo(boolean isPlay) {
        loadVideo(isPlay);
    }

    private void getVideoInfoPlay() {
        // Returns without touching the player when no VideoInfo exists.
        if (AvRoomDataManager.get() == null || AvRoomDataManager.get().getVideoInfo() == null) {
            return;
        }
        // Clears any loaded item so the new URL is the only one.
        if (player.getMediaItemCount() > 0) {
            player.clearMediaItems();
        }
        VideoInfo videoInfo = AvRoomDataManager.get().getVideoInfo();
        AppLog.log("播放列表--播放 url = " + videoInfo.toString());
        MediaItem mediaItem = MediaItem.fromUri(videoInfo.getPlayUrl());
        player.setMediaItem(mediaItem);
        player.prepare();
        // The stored play duration is in seconds, so 90 seeks to 90,000 ms; zero or less starts
        // from the beginning.
        if (videoInfo.getPlayDuration() > 0) {
            player.seekTo(videoInfo.getPlayDuration() * 1000);
            AppLog.log("视频播放-- PlayDuration = " + videoInfo.getPlayDuration() * 1000);
        }
        // Starts playback and refreshes the icon because startPlayback does not.
        startPlayback();
        updatePlayIcon(playing);
        setVideoName(videoInfo.getVideoTitleTw());
        // Reports code 1 with position 0 after starting the new video.
        reportPlayState(1, 0L);
    }

    /**
     * 按房间视频信息加载并同步播放状态
     */
    private void loadVideo(boolean isPlay) {
        // Nothing happens without a current VideoInfo.
        if (AvRoomDataManager.get() == null || AvRoomDataManager.get().getVideoInfo() == null) {
            return;
        }
        // Set first so the player event caused by this load is not reported back as a new change.
        synchronizing = false;
        VideoInfo videoInfo = AvRoomDataManager.get().getVideoInfo();
        if (isPlay) {
            if (player.getMediaItemCount() > 0) {
                player.clearMediaItems();
            }
            AppLog.log("播放列表--播放 url = " + videoInfo.toString());
            MediaItem mediaItem = MediaItem.fromUri(videoInfo.getPlayUrl());
            player.setMediaItem(mediaItem);
            player.prepare();
            // Seeks to the stored second mark in milliseconds, even when it is zero.
            player.seekTo(videoInfo.getPlayDuration() * 1000);
            // Codes 1 and 2 start playback, 3 and 4 pause without reporting; any other code leaves
            // playback as prepared.
            if (videoInfo.getPlayStatus() == 2 || videoInfo.getPlayStatus() == 1) {
                startPlayback();
            } else if (videoInfo.getPlayStatus() == 3 || videoInfo.getPlayStatus() == 4) {
                setPauseOrPlayVideo2(false);
            }
            updatePlayIcon(playing);
            setVideoName(videoInfo.getVideoTitleTw());
        } else {
            // Without reload the current item stays loaded; only position and play state are moved
            // to the stored values.
            player.seekTo(videoInfo.getPlayDuration() * 1000);
            if (videoInfo.getPlayStatus() == 2 || videoInfo.getPlayStatus() == 1) {
                startPlayback();
            } else if (videoInfo.getPlayStatus() == 3 || videoInfo.getPlayStatus() == 4) {
                setPauseOrPlayVideo2(false);
            }
            updatePlayIcon(playing);
        }
    }

    /**
     * Passes the status and id to the list dialog's removeVideo.
     */
    public void selectVideoItem(int playbackStatus, int videoId) {
        videoListDialog.removeVideo(playbackStatus, videoId);
    }

    /**
     * Host callbacks; every call site checks the listener for null before calling.
     */
    public interface VideoViewListener {
        /**
         * Receives the room id, the current video id, a status code from 1 to 4 and the position
         * in seconds.
         */
        void onPlayStateReport(long roomId, int videoId, int play, long currentPosition);

        void onCloseOptionSelected(int options);

        void onVideoListClick();

        void onVideoSelected(int mediaId, int videoPlay);
    }
}
