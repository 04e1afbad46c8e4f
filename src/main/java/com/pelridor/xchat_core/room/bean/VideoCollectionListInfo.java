/*
 * Groups the album lists and album tags for a video collection into one Serializable holder.
 * albumVos and newAlbumVos share the AlbumVo type but are separate lists, and every accessor only
 * reads or replaces a list reference.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

public class VideoCollectionListInfo implements Serializable {
    private List<AlbumVo> albumVos;
    private List<TagVo> albumTags;
    private List<AlbumVo> newAlbumVos;

    public List<TagVo> getAlbumTags() {
        return albumTags;
    }

    public List<AlbumVo> getAlbumVos() {
        return albumVos;
    }

    public List<AlbumVo> getNewAlbumVos() {
        return newAlbumVos;
    }

    public void setAlbumTags(List<TagVo> albumTags) {
        this.albumTags = albumTags;
    }

    public void setAlbumVos(List<AlbumVo> albumVos) {
        this.albumVos = albumVos;
    }

    public void setNewAlbumVos(List<AlbumVo> newAlbumVos) {
        this.newAlbumVos = newAlbumVos;
    }
}
