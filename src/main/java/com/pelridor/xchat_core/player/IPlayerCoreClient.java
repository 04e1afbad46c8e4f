package com.pelridor.xchat_core.player;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient2;

public interface IPlayerCoreClient extends CoreClient2 {

    void onMusicPlaying2(MusicInfo musicInfo);

    void onMusicPause2(MusicInfo musicInfo);

    void onMusicStop2();
}
