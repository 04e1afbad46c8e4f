/*
 * Callbacks that PlayerCoreImpl sends by method name through notifyClients when room music starts
 * or resumes, pauses, or stops.
 */
package com.pelridor.xchat_core.player;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface IPlayerCoreClient extends ICoreClient {

    void onMusicPlaying2(MusicInfo musicInfo);

    void onMusicPause2(MusicInfo musicInfo);

    void onMusicStop2();
}
