/*
 * Holds the room music play list and current song, and drives playback through audio mixing on the
 * RtcEngineManager singleton. Each successful change sets state and then notifies
 * IPlayerCoreClient listeners by method name; resume reuses onMusicPlaying2. playNext2 picks a
 * song by playStyle and passes it to play2, the one place where an engine failure turns the state
 * back to stopped.
 */
package com.pelridor.xchat_core.player;

import android.content.Context;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayerCoreImpl extends BaseCoreManager implements IPlayerCore {

    private final List<MusicInfo> playList = new ArrayList<>();
    private final Random random = new Random();
    private MusicInfo current;
    private int state = STATE_STOP;
    private int playStyle;

    @Override
    public void getMyMusicList(List<MusicInfo> musicList, Context context) {
        playList.clear();
        if (musicList != null) {
            playList.addAll(musicList);
        }
    }

    @Override
    public MusicInfo getCurrent2() {
        return current;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getPlayStyle() {
        return playStyle;
    }

    @Override
    public void setPlayStyle(int playStyle) {
        this.playStyle = playStyle;
    }

    @Override
    public void play2(MusicInfo musicInfo, Context context, int volume) {
        if (musicInfo == null) {
            return;
        }
        // Prefers the local file over the URL. With neither there is nothing to mix, so the call
        // returns and leaves state and listeners untouched.
        String path = musicInfo.getLocalPath() != null ? musicInfo.getLocalPath() : musicInfo.getUrl();
        if (path == null) {
            return;
        }
        RtcEngineManager engine = RtcEngineManager.get();
        engine.stopAudioMixing();
        // A negative return from startAudioMixing counts as failure: state becomes stopped and
        // onMusicStop2 fires, but current still holds the previous song.
        if (engine.startAudioMixing(path, false, 1) < 0) {
            state = STATE_STOP;
            notifyClients(IPlayerCoreClient.class, "onMusicStop2");
            return;
        }
        // playNext2 passes 0 here, so moving to the next song leaves the mixing volume as it was.
        if (volume > 0) {
            engine.adjustAudioMixingVolume(volume);
        }
        current = musicInfo;
        state = STATE_PLAY;
        notifyClients(IPlayerCoreClient.class, "onMusicPlaying2", musicInfo);
    }

    @Override
    public void pause2() {
        if (state == STATE_PLAY) {
            RtcEngineManager.get().pauseAudioMixing();
            state = STATE_PAUSE;
            notifyClients(IPlayerCoreClient.class, "onMusicPause2", current);
        }
    }

    @Override
    public void resumeAudio2() {
        if (state == STATE_PAUSE) {
            RtcEngineManager.get().resumeAudioMixing();
            state = STATE_PLAY;
            notifyClients(IPlayerCoreClient.class, "onMusicPlaying2", current);
        }
    }

    @Override
    public void stop2() {
        RtcEngineManager.get().stopAudioMixing();
        state = STATE_STOP;
        current = null;
        notifyClients(IPlayerCoreClient.class, "onMusicStop2");
    }

    @Override
    public void playNext2(Context context) {
        if (playList.isEmpty()) {
            stop2();
            return;
        }
        // index is -1 when nothing is current or current is no longer in the list, so list loop
        // starts at (-1 + 1) % size = 0. With 3 songs and current at index 2, it wraps to (2 + 1)
        // % 3 = 0.
        int index = current == null ? -1 : playList.indexOf(current);
        MusicInfo next;
        // Style 1 may pick the same song again. Styles 2 and 3 repeat current but fall back to
        // list order when nothing is current, and any other value also loops the list.
        if (playStyle == 1) {
            next = playList.get(random.nextInt(playList.size()));
        } else if ((playStyle == 2 || playStyle == 3) && current != null) {
            next = current;
        } else {
            next = playList.get((index + 1) % playList.size());
        }
        play2(next, context, 0);
    }

    @Override
    public void seekVolume(int volume) {
        RtcEngineManager.get().adjustAudioMixingVolume(volume);
    }

    @Override
    public void seekRecordingVolume(int volume) {
        RtcEngineManager.get().adjustRecordingSignalVolume(volume);
    }
}
