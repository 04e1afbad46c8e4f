/*
 * Bundles one AlbumVo with the list of VideoInfo entries that belong to it, as a serializable
 * holder. Both fields stay null until their setters run.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumVoDetails implements Serializable {
    private AlbumVo album;
    private List<VideoInfo> videoList;

    public AlbumVo getAlbum() {
        return album;
    }

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setAlbum(AlbumVo album) {
        this.album = album;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }
}
