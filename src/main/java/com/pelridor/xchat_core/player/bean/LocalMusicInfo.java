/*
 * Serializable holder for one song's metadata and its location on the device. It only stores
 * values and does no validation, so any String or list field may be null.
 */
package com.pelridor.xchat_core.player.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A song found on the device.
 */
public class LocalMusicInfo implements Serializable {

    /**
     * There are two identifiers: songId is a String and localId is a long, and nothing here ties
     * one to the other.
     */
    private String songId;
    private long localId;
    private String songName;
    private String albumName;
    /**
     * artistName holds a list, so a song can carry several artists. The getter hands back the
     * stored list itself, not a copy.
     */
    private List<String> artistName;
    private String year;
    /**
     * duration and size are plain longs, and this class fixes no unit for either.
     */
    private long duration;
    private long size;
    private String localUri;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<String> getArtistName() {
        return artistName;
    }

    public void setArtistName(List<String> artistName) {
        this.artistName = artistName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }
}
