/*
 * Describes one video in a Serializable bean: its album id, its play and price numbers, its media
 * URLs and titles, three booleans and an int status. Every method except toString just reads or
 * writes one field.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private int albumId;
    private int duration;
    private int id;
    private int playDuration;
    private int playLimit;
    private String playUrl;
    private int price;
    private String videoPic;
    private String videoTitle;
    private String videoTitleTw;
    /**
     * addStatus, isSelect and buyStatus default to false, and playStatus defaults to 0, until a
     * setter is called.
     */
    private boolean addStatus;
    /**
     * As in UnderCoverBean, the accessors are isSelect and setSelect, so tools that find
     * properties through getters and setters see this as select.
     */
    private boolean isSelect;
    private int playStatus;
    private boolean buyStatus;

    public int getAlbumId() {
        return albumId;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public int getPlayLimit() {
        return playLimit;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPrice() {
        return price;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoTitleTw() {
        return videoTitleTw;
    }
    public boolean isAddStatus() {
        return addStatus;
    }

    public boolean isBuyStatus() {
        return buyStatus;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAddStatus(boolean addStatus) {
        this.addStatus = addStatus;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setBuyStatus(boolean buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayLimit(int playLimit) {
        this.playLimit = playLimit;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoTitleTw(String videoTitleTw) {
        this.videoTitleTw = videoTitleTw;
    }

    /**
     * The string covers id, albumId, both titles, both URLs, the four duration, limit and status
     * numbers, and price. It leaves out addStatus, isSelect and buyStatus. An unset string field
     * prints inside quotes, for example videoTitle='null'.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "id=" + id +
                ", albumId=" + albumId +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoTitleTw='" + videoTitleTw + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", videoPic='" + videoPic + '\'' +
                ", duration=" + duration +
                ", playLimit=" + playLimit +
                ", playStatus=" + playStatus +
                ", playDuration=" + playDuration +
                ", price=" + price +
                '}';
    }
}
