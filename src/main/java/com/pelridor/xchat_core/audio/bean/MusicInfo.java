/*
 * Holds one song's descriptive and state data as a mutable Serializable bean. Each private field
 * has a plain getter and setter that read or replace it with no checks, and toString prints every
 * field. Nothing is computed or validated, so values stay exactly as the last setter left them.
 * Anything never set keeps the Java default: null, 0, 0.0 or false.
 */
package com.pelridor.xchat_core.audio.bean;

import java.io.Serializable;

/**
 * Implementing Serializable means default Java serialization writes all of these fields, since
 * none is transient. Every field type here is a primitive or a String, so serialization needs no
 * extra handling.
 */
public class MusicInfo implements Serializable{


    private String album;
    private String artist;
    private long createDate;
    private int downloadCount;
    /**
     * Duration is the only floating-point field. It is stored and returned as given, with no unit
     * conversion or rounding.
     */
    private double duration;
    private int id;
    private boolean isUserSong;
    private int singCount;
    private int size;
    private int songStatus;
    private String title;
    private int type;
    private int upUid;
    private String url;
    private String userNick;
    /**
     * No method in this class changes isplay on its own; it flips only when setIsplay is called.
     */
    private boolean isplay;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public double getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * localPath is declared among the getters rather than with the other fields, but it is an
     * ordinary instance field. It is the last entry printed by toString.
     */
    private String localPath;


    public int getSingCount() {
        return singCount;
    }

    public int getSize() {
        return size;
    }

    public int getSongStatus() {
        return songStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUpUid() {
        return upUid;
    }

    public String getUrl() {
        return url;
    }

    public String getUserNick() {
        return userNick;
    }

    /**
     * The getter keeps the full field name after the is prefix, giving isIsUserSong.
     * Bean-convention property lookup would therefore see a boolean property called isUserSong.
     */
    public boolean isIsUserSong() {
        return isUserSong;
    }

    public boolean isIsplay() {
        return isplay;
    }


    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }


    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUserSong(boolean isUserSong) {
        this.isUserSong = isUserSong;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSingCount(int singCount) {
        this.singCount = singCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSongStatus(int songStatus) {
        this.songStatus = songStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpUid(int upUid) {
        this.upUid = upUid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    @Override
    public String toString() {
        // String concatenation turns null strings into the text null. An unset title therefore
        // prints as title='null', which cannot be told apart from a title that really is the word
        // null.
        return "MusicInfo{" +
                "album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", createDate=" + createDate +
                ", downloadCount=" + downloadCount +
                ", duration=" + duration +
                ", id=" + id +
                ", isUserSong=" + isUserSong +
                ", singCount=" + singCount +
                ", size=" + size +
                ", songStatus=" + songStatus +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", upUid=" + upUid +
                ", url='" + url + '\'' +
                ", userNick='" + userNick + '\'' +
                ", isplay=" + isplay +
                ", localPath='" + localPath + '\'' +
                '}';
    }
}
