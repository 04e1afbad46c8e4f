/*
 * Wraps a song count and a list of MusicInfo entries. Both are reference types, so each reads null
 * until set, and nothing ties the count to the list's size.
 */
package com.pelridor.xchat_core.audio.bean;

import java.io.Serializable;
import java.util.List;

public class MyMusicInfo implements Serializable {


    private Long songCount;
    private List<MusicInfo> songList;

    public Long getSongCount() {
        return songCount;
    }

    public void setSongCount(Long songCount) {
        this.songCount = songCount;
    }

    public List<MusicInfo> getSongList() {
        return songList;
    }

    public void setSongList(List<MusicInfo> songList) {
        this.songList = songList;
    }
}
