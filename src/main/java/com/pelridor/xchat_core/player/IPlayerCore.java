package com.pelridor.xchat_core.player;

import android.content.Context;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

import java.util.List;

/**
 * Background music of a room, mixed into the room's audio. State: 0 stopped, 1 playing,
 * 2 paused. Play style: 0 list loop, 1 random, 2/3 single loop.
 */
public interface IPlayerCore extends ICore {

    int STATE_STOP = 0;
    int STATE_PLAY = 1;
    int STATE_PAUSE = 2;

    /** Sets the play list (my downloaded songs). */
    void getMyMusicList(List<MusicInfo> musicList, Context context);

    MusicInfo getCurrent2();

    int getState();

    int getPlayStyle();

    void setPlayStyle(int playStyle);

    /** Plays the song; volume above 0 also sets the music volume. */
    void play2(MusicInfo musicInfo, Context context, int volume);

    void pause2();

    void resumeAudio2();

    void stop2();

    /** Plays the next song of the list by the play style. */
    void playNext2(Context context);

    void seekVolume(int volume);

    void seekRecordingVolume(int volume);
}
