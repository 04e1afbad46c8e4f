/*
 * Shows the room music screen: two pager tabs for the user's songs and hot songs, a now-playing
 * bar with a seek bar, a play button, play-order and volume controls, and a popup with an upload
 * entry. onCreate must run initViews, then initData, then bindListeners, because data setup needs
 * the found views and the listeners attach to fragments created in initData. Fragment list events
 * and player core callbacks feed handlePlayAction and the shared fields currentMusic, playing,
 * playCounter and pendingResume. Those fields decide whether the play button starts, resumes or
 * re-seeks the song. While playing, a handler ticks once a second to copy the mixing position into
 * the seek bar.
 */
package com.lorlarel.xbd.ui.room.audio.activity;

import app.common.ImageLoader;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.room.audio.widget.VolumeConsoleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import music.list.HotMusicListFragment;
import music.list.MyMusicListFragment;

import app.dialog2.MessageDialog;

import app.ui.presenter.ThrottledClickListener;
/**
 * 音乐列表
 */
public class MusicListActivity extends BaseActivity {
    /**
     * Drives the once-a-second progress loop; onDestroy clears it and sets it to null, which is
     * why every use checks it for null.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Index of the selected pager tab, 0 or 1; it is sent to the search screen plus one.
     */
    private int currentPage; //当前页面
    /**
     * Background URL from the launch intent, passed on to the search screen.
     */
    private String imgBgUrl;
    //弱引用持有界面，收到消息时刷新进度
    private static class ActivityHandler extends Handler {
        private WeakReference<MusicListActivity> activityRef;
        ActivityHandler(MusicListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the tick posted by updateProgress. Handling it calls back into
            // updateProgress, which posts the next tick, so the loop runs until playing turns
            // false or the messages are removed.
            if (msg.what == 1) {
                MusicListActivity activity = activityRef.get();
                if (activity != null) {
                    activity.startProgressUpdate();
                }
            }
        }
    }

    private ImageView bgImage;
    private  ImageView iv_back;
    private  ImageView iv_play;
    private  ViewPager viewpager;
    private  TextView tv_mymusic;
    private  TextView tv_hotmusic;
    private  TextView tv_music_name;
    private  TextView tv_music_play_time;
    private  TextView tv_music_all_time;
    private TextView tv_txt1;

    //查找界面的控件
    private  void initViews() {
        bgImage = findViewById(R.id.image_bg);
        iv_back = findViewById(R.id.iv_back);
        iv_play = findViewById(R.id.iv_music_state);
        viewpager = findViewById(R.id.viewpager);
        tv_mymusic = findViewById(R.id.tv_mymusic);
        tv_hotmusic = findViewById(R.id.tv_hotmusic);
        tv_music_name = findViewById(R.id.tv_music_name);
        tv_music_play_time = findViewById(R.id.tv_music_play_time);
        tv_music_all_time = findViewById(R.id.tv_music_all_time);
        tv_txt1 = findViewById(R.id.tv_txt1);
        seekBar = findViewById(R.id.seekbar);
        iv_music_play_order = findViewById(R.id.iv_music_play_order);
        iv_music_tuning = findViewById(R.id.iv_music_tuning);
        volumeconsoleview = findViewById(R.id.volumeconsoleview);
        view = findViewById(R.id.view);
        iv_music_more = findViewById(R.id.iv_music_more);
        tv_search = findViewById(R.id.tv_search);
    }

    //返回
    private void onBackClick(View v) {
        finish();
    }
    //我的音乐
    private void onMyMusicClick(View v) {
        updateTabColors(0);
        viewpager.setCurrentItem(0);
    }
    //热门音乐
    private void onHotMusicClick(View v) {
        updateTabColors(1);
        viewpager.setCurrentItem(1);
    }
    /**
     * Toggles the current song. Starting again takes one of three routes. A playCounter of 1 plays
     * from position 0. Otherwise a resume is used, unless the user dragged the seek bar while
     * paused (pendingResume); then the song is replayed from the bar's position and the flag is
     * cleared. With no current song only a toast is shown.
     */
    private void onPlayClick(View v) {
        if (currentMusic != null) {
            if (currentMusic.isIsplay()) {
                setPlayIcon(false);
                currentMusic.setIsplay(false);
                if (currentMusic != null) {
                    CoreManager.getCore(IPlayerCore.class).pause2();
                }
            } else {
                setPlayIcon(true);
                currentMusic.setIsplay(true);
                if (currentMusic != null) {
                    if (playCounter == 1) {
                        CoreManager.getCore(IPlayerCore.class).play2(currentMusic, MusicListActivity.this, 0);
                    } else {
                        if (!pendingResume) {
                            CoreManager.getCore(IPlayerCore.class).resumeAudio2();
                        } else {
                            pendingResume = false;
                            CoreManager.getCore(IPlayerCore.class).play2(currentMusic, MusicListActivity.this, seekBar.getProgress());
                        }
                    }
                }
            }
        } else {
            toast(R.string.txt_qingxuanzheyishougequbofang);
        }
    }
    //切换播放模式
    private void onPlayOrderClick(View v) {
        // Cycles 0 → 1 → 2 → 0, and a stored 3 also returns to 0. Each value gets its order icon,
        // and the new value is pushed to the player core, from which initData reads it back
        // through getPlayStyle.
        if (playStyle == 0) {
            playStyle = 1;
            iv_music_play_order.setImageResource(R.mipmap.ic_room_music_suiji);
        } else if (playStyle == 1) {
            playStyle = 2;
            iv_music_play_order.setImageResource(R.mipmap.ic_room_music_danquxunhuan);
        } else if (playStyle == 2 || playStyle == 3) {
            playStyle = 0;
            iv_music_play_order.setImageResource(R.mipmap.ic_room_music_xunhuan);
        }

        CoreManager.getCore(IPlayerCore.class).setPlayStyle(playStyle);
    }
/**
 * True while the volume console is shown; it is flipped after each animation starts.
 */
private boolean isconsoleviewstate;

    //展开或收起调音面板
    private void onTuningClick(View v) {
        // When the flag is set the console slides back to translationY 0; otherwise it slides up
        // to -(reference view height + console height), so heights of 40 and 200 px give -240.
        // Both slides take 300 ms.
        if (isconsoleviewstate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(volumeconsoleview,
                    "translationY",
                    -(view.getHeight() + volumeconsoleview.getHeight()),
                    0);
            animator.setDuration(300);
            animator.start();
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(volumeconsoleview,
                    "translationY",
                    -view.getTranslationY(),
                    -(view.getHeight() + volumeconsoleview.getHeight()));

            animator1.setDuration(300);
            animator1.start();
        }

        isconsoleviewstate = !isconsoleviewstate;

    }
    private MyMusicListFragment myMusicFragment;
    private HotMusicListFragment hotMusicFragment;
    private PopupWindow mPopupWindow;

    /**
     * Reached only from the popup's upload row, so showMorePopup has already set mPopupWindow. The
     * popup is closed first, and the shared dialog is shown only when it isn't already up, so
     * repeated taps don't stack it.
     */
    private void onUploadClick(View v) {
        mPopupWindow.dismiss();
        if (!MessageDialog.getInstance().isShowing()) {
            MessageDialog.getInstance()
                    .setContext(this)
                    .setSubtitle(null)
                    .setStyledMessage(getResources().getString(R.string.txt_shangchaunyinyuetishiwenben), 2, 22, 4)
                    .setConfirmText(getResources().getString(R.string.add))
                    .setIconRes(0)
                    .setCallback(new UploadDialogCallback(this))
                    .showDialog(getSupportFragmentManager(), "MusicListActivity");
        }
    }
    private List<Fragment> fragments;
    private MusicInfo currentMusic;
    /**
     * Builds both tab fragments once and keeps them in fields so bindListeners can attach
     * listeners. It then mirrors the core's play style on the order icon. If the core already has
     * a current song, it syncs the bar through handlePlayAction type 5, which sets the range and
     * icon without starting playback.
     */
    private void initData() {
        ImageLoader.displayResId(this, R.drawable.bg_room_music, bgImage);

        fragments = new ArrayList<>();
        myMusicFragment = new MyMusicListFragment();
        hotMusicFragment = new HotMusicListFragment();
        fragments.add(myMusicFragment);
        fragments.add(hotMusicFragment);

        viewpager.setAdapter(new MusicPagerAdapter(getSupportFragmentManager()));
        playStyle = CoreManager.getCore(IPlayerCore.class).getPlayStyle();
        if (playStyle == 0) {
            iv_music_play_order.setImageResource(R.mipmap.ic_room_music_xunhuan);
        } else if (playStyle == 1) {
            iv_music_play_order.setImageResource(R.mipmap.ic_room_music_suiji);
        } else if (playStyle == 2 || playStyle == 3) {
            iv_music_play_order.setImageResource(R.mipmap.ic_room_music_danquxunhuan);
        }

        currentMusic = CoreManager.getCore(IPlayerCore.class).getCurrent2();
        if (currentMusic != null) {
            handlePlayAction(currentMusic, 5);
        }
    }

    /**
     * Builds a fresh popup on each tap and keeps it in mPopupWindow so the upload handler can
     * dismiss it.
     */
    private void showMorePopup(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_music_popupwindow, null);
        TextView tv_upload = contentView.findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(v -> onUploadClick(v));
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        // Measures the content before showing so its width is known; with both sizes WRAP_CONTENT,
        // toMeasureSpec gives UNSPECIFIED specs.
        mPopupWindow.getContentView().measure(toMeasureSpec(mPopupWindow.getWidth()), toMeasureSpec(mPopupWindow.getHeight()));
        // Shifts the popup left so its right edge lines up with the anchor's: a 300 px popup under
        // a 100 px button gives an xOffset of -200.
        int xOffset = -(mPopupWindow.getContentView().getMeasuredWidth() - view.getWidth());
        int yOffset = DensityUtil.dip2px(this, 10);
        PopupWindowCompat.showAsDropDown(mPopupWindow, view, xOffset, yOffset, Gravity.START);
    }

    /**
     * WRAP_CONTENT maps to an UNSPECIFIED spec so the view takes its natural size; any other value
     * becomes an EXACTLY size, with getSize keeping only the size bits.
     */
    private int toMeasureSpec(int size) {
        int mode = size ==  ViewGroup.LayoutParams.WRAP_CONTENT ?
                View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(size),
                mode);
    }

    //绑定界面的点击事件
    private void bindListeners() {
        iv_back.setOnClickListener(this::onBackClick);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the search screen opens on the same tab; the two tabs also get different
                // search hints.
                currentPage = position;
                updateTabColors(position);
                if (position == 0) {
                    tv_search.setHint(getString(R.string.txt_shurugequmingcsousuo));
                } else if (position == 1) {
                    tv_search.setHint(getString(R.string.txt_shurugequmingidsousuo));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tv_mymusic.setOnClickListener(this::onMyMusicClick);
        tv_hotmusic.setOnClickListener(this::onHotMusicClick);
        // The my-music list reports play actions, removals, count changes and an empty list, and
        // each of these updates the shared playback state here.
        myMusicFragment.setOnMusicListListener(new MyMusicListFragment.MyMusicListListener() {
            @Override
            public void onMusicStateChanged(MusicInfo musicInfo, int playState) {
                handlePlayAction(musicInfo, playState);
            }

            @Override
            public void onMusicRemoved(MusicInfo musicInfo, int playCount) {
                // Playback is stopped and the bar reset only when the removed song is the current
                // one (same URL and id); the count label is updated in every case.
                if (currentMusic != null && currentMusic.getUrl().equals(musicInfo.getUrl()) && currentMusic.getId() == musicInfo.getId()) {
                    CoreManager.getCore(IPlayerCore.class).stop2();
                    // Clearing playing before stopping the loop keeps a tick already being handled
                    // from rescheduling.
                    playing = false;
                    stopProgressUpdate();
                    setPlayIcon(false);
                    tv_music_name.setText(R.string.txt_gequmingcheng);
                    tv_music_all_time.setText("00:00");
                    seekBar.setMax(100);
                    seekBar.setProgress(0);
                    currentMusic = null;
                }
                songCount = playCount;
                tv_txt1.setText(getString(R.string.txt_quanbugequ) + " " + playCount);
            }

            @Override
            public void onCountChanged(int playCount) {
                songCount = playCount;
                tv_txt1.setText(getString(R.string.txt_quanbugequ) + " " + playCount);
            }

            @Override
            public void onListEmpty() {
                tv_music_name.setText(R.string.txt_gequmingcheng);
                tv_music_all_time.setText("00:00");
                seekBar.setMax(100);
                seekBar.setProgress(0);
                currentMusic = null;
                CoreManager.getCore(IPlayerCore.class).stop2();
                setPlayIcon(false);
            }
        });

        hotMusicFragment.setOnSongAddedListener(new HotMusicListFragment.OnSongAddedListener() {
            @Override
            public void onSongAdded() {
                // Reloads the my-music list so a song added from the hot tab shows up there.
                if (myMusicFragment != null) {
                    myMusicFragment.loadMyMusicList(1);
                }
            }
        });

        iv_play.setOnClickListener(this::onPlayClick);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for the once-a-second updates alike, so the elapsed
                // label always follows the bar.
                String time = DateFormatter.formatTime(progress);
                tv_music_play_time.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress loop from rescheduling, so ticks don't move the thumb while
                // the user drags.
                playing = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // If the song is marked as playing, it restarts at the dragged position. If it is
                // paused, the position is only remembered through pendingResume, so the next play
                // tap seeks there instead of resuming.
                if (currentMusic != null) {
                    if (currentMusic.isIsplay()) {
                        playing = true;
                        CoreManager.getCore(IPlayerCore.class).play2(currentMusic, MusicListActivity.this, seekBar.getProgress());

                        setPlayIcon(true);
                        currentMusic.setIsplay(true);
                        pendingResume = false;
                    } else {
                        pendingResume = true;
                    }

                } else {
                    toast(R.string.txt_qingxuanzheyishougequbofang);
                }
            }
        });
        iv_music_play_order.setOnClickListener(this::onPlayOrderClick);
        iv_music_tuning.setOnClickListener(this::onTuningClick);
        volumeconsoleview.setVolumeChangeListener(new VolumeConsoleView.VolumeChangeListener() {
            @Override
            public void onMusicVolumeChanged(int progress) {
                // Volume changes go straight to the player core; nothing is done when dragging
                // ends.
                CoreManager.getCore(IPlayerCore.class).seekVolume(progress);
            }

            @Override
            public void onRecordingVolumeChanged(int progress) {
                CoreManager.getCore(IPlayerCore.class).seekRecordingVolume(progress);
            }
            @Override
            public void onVolumeChangeEnd() {

            }
        });
        iv_music_more.setOnClickListener(this::showMorePopup);
        tv_search.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The tab index is sent one-based: my music is 1 and hot music is 2.
                MusicSearchActivity.launch(MusicListActivity.this,imgBgUrl,currentPage +1);
            }
        });
    }

    /**
     * Position 0 also shows the song-count label, which belongs to the my-music tab; other
     * positions leave everything unchanged.
     */
    private void updateTabColors(int position) {
        if (position == 0) {
            tv_mymusic.setTextColor(getResources().getColor(R.color.white));
            tv_hotmusic.setTextColor(getResources().getColor(R.color.color_80ffffff));
            tv_txt1.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tv_hotmusic.setTextColor(getResources().getColor(R.color.white));
            tv_mymusic.setTextColor(getResources().getColor(R.color.color_80ffffff));
            tv_txt1.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the two fragments built in initData in list order, so index 0 is my music and 1 is
     * hot music, matching currentPage and the tab clicks.
     */
    private class MusicPagerAdapter extends FragmentPagerAdapter {
        public MusicPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    private TextView tv_search;
    private ImageView iv_music_play_order;
    private ImageView iv_music_tuning;
    /**
     * Set when the seek bar is released while paused; it makes the next play tap call play2 at the
     * bar's position instead of resumeAudio2.
     */
    private boolean pendingResume;
    /**
     * Used only as a height reference for the volume console animation.
     */
    private View view;
    private SeekBar seekBar;
    /**
     * Gates the progress loop: updateProgress posts the next tick only while this is true.
     */
    private boolean playing;

    //暂停播放进度条
    @CoreClient(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause2(MusicInfo musicInfo) {
        currentMusic = musicInfo;
        playing = false;
        setPlayIcon(false);
    }

    //开始播放
    @CoreClient(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying2(MusicInfo musicInfo) {
        playing = true;
        currentMusic = musicInfo;
        setPlayIcon(true);
        startProgressUpdate();
    }

    //开始每秒更新一次
    private void startProgressUpdate() {
        updateProgress();
    }

    private  ImageView iv_music_more;


    /**
     * Clears any pending tick before posting the next one 1000 ms ahead, so overlapping starts
     * never run two loops. The bar value is the mixing position divided by 1000 and floored:
     * 83,500 gives 83.
     */
    private void updateProgress() {
        if (playing) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, 1000);
                int progress = (int) Math.floor(RtcEngineManager.get().getAudioMixingCurrentPosition() / 1000);
                seekBar.setProgress(progress);
            }
        }
    }

    private  VolumeConsoleView volumeconsoleview;
    private  int playStyle;
    /**
     * Set to 1 by handlePlayAction type 4 and increased by type 3; a value of exactly 1 makes the
     * play button start the song from 0.
     */
    private int playCounter;

    /**
     * Applies a play action from the list or from sync. 0 plays from the start, 1 pauses and 2
     * resumes. 3 and 4 only adjust playCounter, and 4 also shows the paused icon. 5 sets the range
     * and matches the icon to the core, starting the loop when the core reports state 1. Title and
     * total time are shown for every type; a null song only shows a toast.
     */
    private void handlePlayAction(MusicInfo musicInfo, int type) {
        if (musicInfo != null) {
            currentMusic = musicInfo;
            tv_music_name.setText(musicInfo.getTitle());
            int duration = (int) Math.floor(musicInfo.getDuration());
            String time = DateFormatter.formatTime(duration);
            tv_music_all_time.setText(time);
            if (type == 0) {
                // The seek bar's range is reset when playing from the start or syncing, so pause
                // and resume keep the current range.
                seekBar.setMax(duration);
                seekBar.setProgress(0);
                CoreManager.getCore(IPlayerCore.class).play2(musicInfo, MusicListActivity.this, 0);
                setPlayIcon(true);
            } else if (type == 1) {
                CoreManager.getCore(IPlayerCore.class).pause2();
                setPlayIcon(false);
            } else if (type == 2) {
                CoreManager.getCore(IPlayerCore.class).resumeAudio2();
                setPlayIcon(true);
            } else if (type == 3) {
                playCounter++;
            } else if (type == 4) {
                playCounter = 1;
                setPlayIcon(false);
            } else if (type == 5) {
                seekBar.setMax(duration);
                if (CoreManager.getCore(IPlayerCore.class).getState() == 1) {
                    setPlayIcon(true);
                    playing = true;
                    startProgressUpdate();
                } else {
                    setPlayIcon(false);
                }
            }
        } else {
            toast(R.string.txt_meiyougequ);
        }
    }

    private void setPlayIcon(boolean isPlaying) {
        if (isPlaying) {
            iv_play.setImageResource(R.mipmap.ic_room_music_off);
        } else {
            iv_play.setImageResource(R.mipmap.ic_room_music_open);
        }
    }
    /**
     * Last song count reported by the my-music list.
     */
    private int songCount;

    /**
     * Removes every queued tick but leaves playing unchanged, so callers also clear playing when
     * the loop must stay stopped.
     */
    private void stopProgressUpdate() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The background URL travels as the imgBgUrl extra, which onCreate reads back.
     */
    public static void start(Context context, String bg) {
        Intent intent = new Intent(context, MusicListActivity.class);
        intent.putExtra("imgBgUrl",bg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_musiclist);

         imgBgUrl = getIntent().getStringExtra("imgBgUrl");
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // playing is cleared and the queue emptied so no tick runs after destruction; the handler
        // is then dropped, which the null checks in the loop rely on.
        playing = false;
        stopProgressUpdate();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
