/*
 * Drives a screen for recording, previewing, uploading and publishing a voice post with optional
 * text. A tap on the central image moves the recording through a three-step cycle: idle, then
 * recording, then finished. Recording is timed and stopped after sixty seconds, and the result
 * comes back through recordCallback. A tap on the image in the finished step uploads the file, and
 * onUpload stores the returned URL and reveals the preview and text input. Publishing needs that
 * URL, and the publish button is enabled only while the text box or the URL is non-empty.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.PermissionHelper;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.audio.XbdAudioPlayer;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import app.find.presenter.PublishDynamicTextPresenter;

import app.mvp.RequiresPresenter;

import java.io.File;

import dialog.CommonDialog;
/**
 * Screen state is held in recordState, which takes IDLE_STATE, RECORDING_STATE or FINISH_STATE.
 * Each change is followed by showRecordState so that the views match the value.
 */
@RequiresPresenter(PublishDynamicTextPresenter.class)
public class PublishDynamicVoiceActivity extends PublishDynamicBaseActivity {

    private TextView playIcon;
    private RelativeLayout recordVoiceLayout;
    private FrameLayout finishVoiceLayout;
    private TextView secondsText;
    private ImageView statusImage;
    private TextView hintText;
    private Chronometer timer;
    private TextView recordAgainText;
    /**
     * Length of the finished recording in whole seconds, rounded up in onRecordSuccess. It is
     * shown next to the preview and sent with the post.
     */
    private int recordSeconds;

    private XbdAudioPlayer audioPlayer;
    private AudioPlayAndRecordManager audioManager;
    private AudioRecorder audioRecorder;
    private static final int IDLE_STATE = 0;
    private static final int RECORDING_STATE = 1;
    private static final int FINISH_STATE = 2;
    /**
     * Set only by onRecordSuccess, so it stays null until a recording completes. Both upload and
     * preview check it first.
     */
    private File recordFile;
    /**
     * URL returned by a successful upload. A non-empty value is the condition publish checks, and
     * it keeps the publish button enabled even with no text.
     */
    private String uploadedUrl;
    private int recordState = IDLE_STATE;
    /**
     * Sentinel -1 means no tick has arrived yet. The first tick replaces it with the chronometer
     * base, and each later tick adds one.
     */
    private long elapsedSeconds = -1;
    private final String tagName = getClass().getSimpleName();

    private View goBackView2;
    private View imageView;
    private View testListenerLayout;
    private View testListenerView;
    private View publishView2;
    private View closeFinishView;
    private View recordAgainView;


    /**
     * Every listener below goes through a small forwarding method to onClick, which switches on
     * the view id. The forwarding method's name plays no part in what happens. The publish view's
     * id has no case there, so it falls through to super.onClick2.
     */
    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        playIcon = root.findViewById(R.id.iv_test_listener);
        recordAgainText = root.findViewById(R.id.iv_record_again);
        hintText = root.findViewById(R.id.tv_record_hint);
        statusImage = root.findViewById(R.id.iv_img);
        finishVoiceLayout = root.findViewById(R.id.fl_finish_voice);
        recordVoiceLayout = root.findViewById(R.id.rl_record_voice);
        timer = root.findViewById(R.id.tv_record_time);
        secondsText = root.findViewById(R.id.tv_record_seconds);

        goBackView2 = root.findViewById(R.id.iv_go_back);
        imageView = root.findViewById(R.id.iv_img);
        testListenerLayout = root.findViewById(R.id.ll_test_listener);
        testListenerView = root.findViewById(R.id.iv_test_listener);
        publishView2 = root.findViewById(R.id.tv_publish_dynamic);
        closeFinishView = root.findViewById(R.id.iv_close_finish_voice);
        recordAgainView = root.findViewById(R.id.iv_record_again);

        goBackView2.setOnClickListener(v -> onWhoCommentClick(goBackView2));

        imageView.setOnClickListener(v -> onJoinTopicClick(imageView));

        testListenerLayout.setOnClickListener(v -> onPublishClick(testListenerLayout));

        testListenerView.setOnClickListener(v -> onTopicCloseClick(testListenerView));

        publishView2.setOnClickListener(v -> onGoBackClick(publishView2));

        closeFinishView.setOnClickListener(v -> onCloseFinishClick(closeFinishView));

        recordAgainView.setOnClickListener(v -> onRecordAgainClick(recordAgainView));
    }

    /**
     * Packs the draft text, topic and who-comment values as extras. Of these, onCreate here reads
     * only content_key.
     */
    public static void launch(AppCompatActivity activity, String publishContent, int topicId, String topicName, int whoCommentId, String whoCommentName) {
        Intent intent = new Intent(activity, PublishDynamicVoiceActivity.class);
        intent.putExtra("content_key", publishContent);
        intent.putExtra("topic_key", topicId);
        intent.putExtra("topic_title_key", topicName);
        intent.putExtra("who_comment_id_key", whoCommentId);
        intent.putExtra("who_comment_str_key", whoCommentName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic_voice;
    }

    /**
     * Recomputes the publish button's enabled state after each edit. It stays disabled only when
     * both the text and uploadedUrl are empty.
     */
    @Override
    protected void setupListeners() {
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString()) && TextUtils.isEmpty(uploadedUrl)) {
                    publishText.setEnabled(false);
                } else {
                    publishText.setEnabled(true);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("content_key");
            // Restores the draft text passed by launch and puts the cursor after its last
            // character.
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
        // init runs after super.onCreate, so audioManager and audioPlayer exist only from this
        // point on. Methods that use them without a null check must run later.
        init();
    }

    /**
     * Playback is stopped while audioManager is still live, and the manager is released last, just
     * before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        stopPlayback();
        if (audioRecorder != null) {
            audioRecorder = null;
        }
        if (recordCallback != null) {
            recordCallback = null;
        }

        if (playListener != null) {
            playListener = null;
        }
        // The player's listener is cleared so that later playback events no longer reach this
        // activity's views.
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (audioManager != null) {
            audioManager.release();
        }
        super.onDestroy();
    }

    private void init() {
        audioManager = AudioPlayAndRecordManager.getInstance();
        // The player is registered with playListener, so playback events switch the preview icon
        // between its playing and idle drawables.
        audioPlayer =  audioManager.getAudioPlayer(BasicConfig.INSTANCE.getAppContext(), null, playListener);
    }

    /**
     * Shown for both the back key and the back button. While recording, confirming stops the
     * recorder before finishing, passing true where the manual stop in onClick passes false.
     * Otherwise it only warns that the edit will not be saved.
     */
    @Override
    protected void showExitDialog() {
        if (recordState == RECORDING_STATE) {
            getDialogManager().showConfirm("当前音频正在录制中，是否结束录制?", true, new CommonDialog.ConfirmCallback() {

                @Override
                public void onConfirm() {
                    //结束录制
                    audioManager.stopRecord(true);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            getDialogManager().showConfirm("退出将不保存编辑", true, new CommonDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PublishDynamicVoiceActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    getDialogManager().dismiss();
                }
            });
        }
    }

    /**
     * 点击控件处理事件
     */
    private void onClick(View v) {
        // Returns before any handling when isSingleClick reports true for this view.
        if (isSingleClick(v))
            return;
        switch (v.getId()) {
            case R.id.iv_go_back:
                showExitDialog();
                break;
            // The central image acts on the current state. When idle it starts recording, unless a
            // room is open, in which case it offers to exit the room through the presenter. When
            // recording it stops. When finished it uploads the recorded file.
            case R.id.iv_img:
                if (recordState == IDLE_STATE) {
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        getDialogManager().showConfirm("当前正在房间无法录音，是否关闭房间？", true, new CommonDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                getMvpPresenter().exitRoom();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        startRecording();
                    }
                } else if (recordState == RECORDING_STATE) {
                    // The state is set to finished before the recorder is stopped. onRecordSuccess
                    // later sets it again and refreshes the seconds once the final length is
                    // known.
                    recordState = FINISH_STATE;
                    audioManager.stopRecord(false);
                    showRecordState(recordState);
                } else {
                    // Any preview is stopped before the upload starts. The result arrives
                    // asynchronously in onUpload or onUploadFail, and each of them dismisses the
                    // loading dialog shown here.
                    stopPlayback();
                    if (recordFile != null) {
                        getDialogManager().showLoading(this, getString(R.string.waiting_text));
                        CoreManager.getCore(IFileCore.class).upLoadAws(recordFile.getPath());
                    } else {
                        toast("录制音频数据错误!");
                    }
                }
                break;
            case R.id.ll_test_listener:
                togglePlayback();
                break;
            case R.id.iv_test_listener:
                togglePlayback();
                break;
            // Discards the uploaded voice and goes back to the recording panel. The publish button
            // is disabled only if there is no text to publish instead.
            case R.id.iv_close_finish_voice:
                uploadedUrl = null;
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    publishText.setEnabled(false);
                }
                recordVoiceLayout.setVisibility(View.VISIBLE);
                finishVoiceLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);
                stopPlayback();
                break;
            // Returns to idle, which resets the timer text and stops playback. The recorder is
            // destroyed and cleared so that the next startRecording gets a new one from
            // audioManager.
            case R.id.iv_record_again:
                publishText.setEnabled(false);
                recordState = IDLE_STATE;
                showRecordState(recordState);
                if (audioRecorder != null) {
                    audioRecorder.destroyAudioRecorder();
                    audioRecorder = null;
                }
                break;
            default:
                super.onClick2(v);
                break;
        }
    }

    /**
     * Called on a successful file upload from IFileCoreClient. It stores the URL, swaps the
     * recording panel for the finished preview plus text input, and enables publishing.
     */
    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        uploadedUrl = url;
        recordVoiceLayout.setVisibility(View.GONE);
        contentEdit.setVisibility(View.VISIBLE);
        finishVoiceLayout.setVisibility(View.VISIBLE);
        secondsText.setText(recordSeconds + " s");
        publishText.setEnabled(true);
        getDialogManager().dismiss();
    }

    /**
     * The recording, recordFile and panels are left as they are, so the user can tap the image
     * again to retry the upload.
     */
    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.failed_to_upload));
        getDialogManager().dismiss();
    }

    /**
     * 发布动态
     */
    @Override
    public void publish() {
        // Publishes the text, the who-comment and topic ids, the uploaded URL and recordSeconds
        // through the presenter. Without an uploaded URL it only shows a toast.
        if (!TextUtils.isEmpty(uploadedUrl)) {
            getDialogManager().showLoading(this, getString(R.string.waiting_text));
            getMvpPresenter().publishDynamic(contentEdit.getText().toString(), "", "", whoCommentId, uploadedUrl, topicId, 3, recordSeconds, 1);
        } else {
            toast("请先录制音频");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through the exit confirmation, and returning true consumes it so
        // the activity does not close straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The format is emptied and the base set to 0, so the first tick reads 0 and tickListener
     * alone writes the displayed text from then on.
     */
    private void startTimer() {
        timer.setFormat("");
        elapsedSeconds = -1;
        timer.setOnChronometerTickListener(tickListener);
        timer.setBase(0);
        timer.start();
    }

    /**
     * The steps run in order: state, views, timer, recorder, start. The recorder is fetched with
     * recordCallback before startRecord, so the recording's results reach this activity.
     */
    private void startRecording() {
        if (recordState == RECORDING_STATE) {
            toast("正在录音...");
        } else if (recordState == IDLE_STATE) {
            recordState = RECORDING_STATE;
            showRecordState(RECORDING_STATE);
            startTimer();
            audioRecorder = audioManager.getAudioRecorder(BasicConfig.INSTANCE.getAppContext(), recordCallback);
            audioManager.startRecord();
        }
    }

    /**
     * 计时回调，超过60秒自动结束录音
     */
    Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {

        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The chronometer ticks about once a second, so elapsedSeconds counts seconds from 0.
            // For example, 7 shows "00:07", 42 shows "00:42", and 59 and 60 both show "01:00". At
            // 61 the recorder is stopped and the text is left as it was.
            if (elapsedSeconds == -1) {
                elapsedSeconds = chronometer.getBase();
            } else {
                elapsedSeconds++;
            }

            if (elapsedSeconds > 60) {
                audioManager.stopRecord(false);
                return;
            } else if (elapsedSeconds < 10) {
                chronometer.setText("00:0" + elapsedSeconds);
            } else if (elapsedSeconds < 59) {
                chronometer.setText("00:" + elapsedSeconds);
            } else {
                chronometer.setText("01:00");
            }
        }
    };

    /**
     * 录音回调
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
            Log.e(tagName, "onRecordReady");
        }

        @Override
        public void onRecordStart(File file, RecordType recordType) {
            Log.e(tagName, "onRecordStart : " + file.getPath() + "type: " + recordType.name());
        }

        // The duration arrives in milliseconds and is rounded up to whole seconds. For example,
        // 4200 ms gives 5 and 3000 ms gives 3.
        @Override
        public void onRecordSuccess(File file, long l, RecordType recordType) {
            recordSeconds = (int) Math.ceil(l / 1000.0);
            recordFile = file;
            recordState = FINISH_STATE;
            showRecordState(recordState);
        }

        // A failure is first checked against the RECORD_AUDIO permission. If it is missing, the
        // permission is requested. Otherwise the failure is reported as a recording that was too
        // short.
        @Override
        public void onRecordFail() {
            //没有录音权限时申请权限
            if (!PermissionHelper.hasPermission(PublishDynamicVoiceActivity.this, Manifest.permission.RECORD_AUDIO)) {
                requestRecordAudioPermission();
            } else {
                toast(getString(R.string.time_is_too_short));
            }
            // Each failure, whatever its cause, returns to idle and stops the timer, so the next
            // tap can start over.
            recordState = IDLE_STATE;
            showRecordState(recordState);
            timer.stop();
        }

        // A cancel resets the screen the same way as a failure but shows no message.
        @Override
        public void onRecordCancel() {
            recordState = IDLE_STATE;
            showRecordState(recordState);
            timer.stop();
        }

        // Only a toast is shown here. Any further handling of the time limit is left to the
        // recorder and its other callbacks.
        @Override
        public void onRecordReachedMaxTime(int i) {
            Math.round(i / 1000.0);
            toast("录音时间过长");
        }
    };

    /**
     * 请求录音权限
     */
    private void requestRecordAudioPermission() {
        // Asks for RECORD_AUDIO with request code 1. The result is not handled here, so the user
        // has to tap record again once permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    /**
     * The preview icon's top drawable shows the listening image while the audio is prepared or
     * playing. It goes back to the idle image on completion, interruption or error.
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listenering);
            playIcon.setCompoundDrawablesRelative(null, top, null, null);
        }

        @Override
        public void onCompletion() {
            Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listener);
            playIcon.setCompoundDrawablesRelative(null, top, null, null);
        }

        @Override
        public void onInterrupt() {
            Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listener);
            playIcon.setCompoundDrawablesRelative(null, top, null, null);
        }

        @Override
        public void onError(String s) {
            Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listener);
            playIcon.setCompoundDrawablesRelative(null, top, null, null);
        }

        @Override
        public void onPlaying(long l) {
            Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listenering);
            playIcon.setCompoundDrawablesRelative(null, top, null, null);
        }
    };

    /**
     * 根据不同的录音状态，展示不同的背景
     *
     * @param state 录音状态
     */
    private void showRecordState(int state) {
        // Only the hint, image, preview icon, re-record text and timer change here. The layout
        // panels are switched by onUpload and the close-finish case instead.
        if (state == IDLE_STATE) {
            hintText.setText(getString(R.string.click_start_recording));
            statusImage.setImageResource(R.drawable.bg_prepare_record);
            playIcon.setVisibility(View.GONE);
            recordAgainText.setVisibility(View.GONE);
            timer.setText("00:00");
            stopPlayback();
        } else if (state == RECORDING_STATE) {
            hintText.setText("正在录制中...");
            statusImage.setImageResource(R.drawable.bg_recording);
            playIcon.setVisibility(View.GONE);
            recordAgainText.setVisibility(View.GONE);
        } else if (state == FINISH_STATE) {
            // In the finished state the timer is stopped and the seconds label is refreshed from
            // recordSeconds. Because onRecordSuccess calls this again, the label ends up with the
            // final length.
            timer.stop();
            hintText.setText("录制完成");
            secondsText.setText(recordSeconds + " s");
            statusImage.setImageResource(R.drawable.bg_record_succeed);
            playIcon.setVisibility(View.VISIBLE);
            recordAgainText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Null checks are needed because this runs from onDestroy and showRecordState. The icon is
        // reset only when something was actually playing.
        if (audioManager != null) {
            if (audioManager.isPlaying()) {
                audioManager.stopPlay();
                if (playIcon != null) {
                    Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listener);
                    playIcon.setCompoundDrawablesRelative(null, top, null, null);
                }
            }
        }
    }

    /**
     * 开关播放
     */
    private void togglePlayback() {
        // Playback starts only if the recorded file still exists on disk. The path is set on the
        // player first, and then the manager is asked to play. A second tap while playing stops
        // the audio and resets the icon.
        if (!audioManager.isPlaying()) {
            if (recordFile != null && recordFile.exists()) {
                audioPlayer.setDataSource(recordFile.getPath());
                audioManager.play();
                Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listenering);
                playIcon.setCompoundDrawablesRelative(null, top, null, null);
            }
        } else {
            audioManager.stopPlay();
            Drawable top = DrawableUtil.getDrawable(getBaseContext(), R.drawable.ic_test_listener);
            playIcon.setCompoundDrawablesRelative(null, top, null, null);
        }
    }

    /**
     * This and each method below only forward the tapped view to onClick.
     */
    private void onWhoCommentClick(View view) {
        onClick(view);
    }

    private void onJoinTopicClick(View view) {
        onClick(view);
    }

    private void onPublishClick(View view) {
        onClick(view);
    }

    private void onTopicCloseClick(View view) {
        onClick(view);
    }

    private void onGoBackClick(View view) {
        onClick(view);
    }

    private void onCloseFinishClick(View view) {
        onClick(view);
    }

    private void onRecordAgainClick(View view) {
        onClick(view);
    }
}
