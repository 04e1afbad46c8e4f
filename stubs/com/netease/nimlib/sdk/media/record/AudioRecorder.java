/* Stand-in for the NetEase NIM SDK: records the microphone into a file with MediaRecorder. */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSec;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private boolean recording;
    private final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            if (recording && callback != null) {
                callback.onRecordReachedMaxTime(maxDurationSec);
            }
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSec, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDurationSec = maxDurationSec <= 0 ? 120 : maxDurationSec;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        if (callback != null) {
            callback.onRecordReady();
        }
        try {
            File dir = new File(context.getCacheDir(), "audio");
            dir.mkdirs();
            file = new File(dir, "rec_" + System.currentTimeMillis() + recordType.getFileSuffix());
            file.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AAC) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            if (callback != null) {
                callback.onRecordFail();
            }
            return;
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(maxReached, maxDurationSec * 1000L);
        if (callback != null) {
            callback.onRecordStart(file, recordType);
        }
    }

    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        finish(cancel, SystemClock.elapsedRealtime() - startedAt);
    }

    public void handleEndRecord(boolean isSuccess, int durationSec) {
        if (!recording) {
            return;
        }
        finish(!isSuccess, durationSec * 1000L);
    }

    public boolean isRecording() {
        return recording;
    }

    public int getCurrentRecordMaxAmplitude() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    public void destroyAudioRecorder() {
        if (recording) {
            finish(true, 0);
        }
        releaseRecorder();
    }

    private void finish(boolean cancel, long durationMs) {
        recording = false;
        handler.removeCallbacks(maxReached);
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception ignored) {
        }
        releaseRecorder();
        if (cancel) {
            if (file != null) {
                file.delete();
            }
            if (callback != null) {
                callback.onRecordCancel();
            }
        } else if (callback != null) {
            callback.onRecordSuccess(file, durationMs, recordType);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
