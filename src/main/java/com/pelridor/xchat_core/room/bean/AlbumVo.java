/*
 * Holds one album's summary (id, cover picture, title, keyword, update time, video count and a
 * list of tag names) as a serializable value object with a getter and setter per field.
 * AlbumVoDetails pairs it with the album's videos.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumVo implements Serializable {
    private int albumId;
    private String albumPic;
    private String albumTitle;
    private String keyword;
    private long updateTime;
    private int videoCount;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list also
     * show through getTagName.
     */
    private List<String> tagName;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getTagName() {
        return tagName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTagName(List<String> tagName) {
        this.tagName = tagName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
