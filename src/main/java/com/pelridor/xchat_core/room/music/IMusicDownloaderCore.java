/*
 * Declares the one core-manager operation for queuing a music track for download.
 */
package com.pelridor.xchat_core.room.music;

import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

public interface IMusicDownloaderCore extends ICore {
    void addHotMusicToDownQueue(MusicInfo musicInfo);
}
