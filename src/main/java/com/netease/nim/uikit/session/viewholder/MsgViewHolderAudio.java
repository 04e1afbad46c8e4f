/*
 * Audio message row: binds a duration label, and a tap on the bubble either stops whatever the
 * shared TempAudioPlayAndRecordManager is playing or starts this message's file.
 */
package com.netease.nim.uikit.session.viewholder;

import android.media.AudioManager;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.TempAudioPlayAndRecordManager;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;

public class MsgViewHolderAudio extends MsgViewHolderBase {
    private TextView durationLabel;

    public MsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = findViewById(R.id.message_item_audio_duration);
    }

    @Override
    protected void bindContentView() {
        final AudioAttachment a = (AudioAttachment) message.getAttachment();
        // The duration is treated as milliseconds and rounded to whole seconds with a minimum of
        // 1: 400 ms shows 1" and 2600 ms shows 3". A missing attachment shows 0.
        long seconds = a == null ? 0 : Math.max(1, Math.round(a.getDuration() / 1000f));
        durationLabel.setText(seconds + "\"");
        // The listener is set again on each bind, so a recycled row plays its current message.
        contentContainer.setOnClickListener(v -> {
            if (a == null) {
                return;
            }
            TempAudioPlayAndRecordManager manager = TempAudioPlayAndRecordManager.getInstance();
            // A tap while anything is playing only stops it, even if it is another message; the
            // next tap starts this one.
            if (manager.isPlaying()) {
                manager.stopPlay();
                return;
            }
            AudioPlayer player = manager.getAudioPlayer(context, a.getPath(), null);
            player.start(AudioManager.STREAM_MUSIC);
        });
    }
}
