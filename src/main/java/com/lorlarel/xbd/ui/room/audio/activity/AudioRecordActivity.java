/*
 * The buttons are built in code and drive the shared AudioPlayAndRecordManager. Its record
 * callback stores the finished file and a whole-second length. Save uploads that file through the
 * file core, and the upload result comes back to onUpload, which writes the URL and length into
 * the cached login user and asks the user core to update it. Listen does nothing and Save only
 * shows a prompt until a recording has succeeded, because both depend on recordFile.
 */
package com.lorlarel.xbd.ui.room.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mvp.RequiresPresenter;

import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.audio.AudioRecordPresenter;
import com.pelridor.xchat_core.audio.IAudioRecordView;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.io.File;

/**
 * Records the signed-in user's voice introduction, lets them listen to it, and uploads it as the
 * profile voice. Leaves the current room first, since the room holds the microphone.
 */
@RequiresPresenter(AudioRecordPresenter.class)
public class AudioRecordActivity extends BaseMvpActivity<IAudioRecordView, AudioRecordPresenter> implements IAudioRecordView {

    /**
     * getInstance returns one shared manager, so the recorder and player set up here stay in it
     * until onDestroy calls release.
     */
    private final AudioPlayAndRecordManager audioManager = AudioPlayAndRecordManager.getInstance();
    private TextView stateText;
    private File recordFile;
    private int recordSeconds;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AudioRecordActivity.class));
    }

    /**
     * These callbacks come from the recorder started by the Record button. They update the state
     * text, and on success they keep the file and its length.
     */
    private final IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            stateText.setText("Recording...");
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            recordFile = audioFile;
            // Milliseconds are turned into whole seconds, rounded down but never below 1. For
            // example, 2500 ms gives 2 and the label 2", while 400 ms gives 1.
            recordSeconds = (int) Math.max(1, audioLength / 1000);
            stateText.setText(recordSeconds + "\"");
        }

        @Override
        public void onRecordFail() {
            stateText.setText("Recording failed");
        }

        @Override
        public void onRecordCancel() {
            stateText.setText("");
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            // At the time limit, recording is stopped with the same call the Stop button makes.
            audioManager.stopRecord(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        stateText = new TextView(this);
        root.addView(stateText);
        root.addView(button("Record", () -> {
            // Each press obtains a recorder bound to this callback before starting, so a later
            // successful recording replaces recordFile and recordSeconds.
            audioManager.getAudioRecorder(this, recordCallback);
            audioManager.startRecord();
        }));
        root.addView(button("Stop", () -> audioManager.stopRecord(false)));
        root.addView(button("Listen", () -> {
            if (recordFile != null) {
                // With a null listener passed, playback progress and completion are not reported
                // to this screen.
                audioManager.getAudioPlayer(this, recordFile.getPath(), null);
                audioManager.play();
            }
        }));
        root.addView(button("Save", () -> {
            if (recordFile == null) {
                toast("Record your voice first");
                return;
            }
            // Save only starts the upload; the profile changes in onUpload once the file core
            // reports the URL. Pressing Save again before then starts another upload.
            CoreManager.getCore(IFileCore.class).upLoadAws(recordFile.getPath());
        }));
        setContentView(root);
        // The room exit is requested once, when the screen is created, and only if a presenter is
        // present.
        if (getMvpPresenter() != null) {
            getMvpPresenter().exitRoom();
        }
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        // Without a cached login user, the uploaded URL is not applied and the screen stays open.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        userInfo.setUserVoice(url);
        // recordSeconds holds the length of the latest successful recording. That matches the
        // uploaded file unless a newer recording finished while the upload was running.
        userInfo.setVoiceDura(recordSeconds);
        CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
        toast("Saved");
        finish();
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // The screen stays open and the recording is kept, so Save can be pressed again.
        toast("Upload failed");
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, so the shared manager lets go of anything set up by
        // this screen before the activity is torn down.
        audioManager.release();
        super.onDestroy();
    }
}
