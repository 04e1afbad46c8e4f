/*
 * Carries a room video entry: album and video ids, durations, play limit and status, play URL,
 * price, room id, cover picture, and two titles. packData writes every field flat under its own
 * name. parseData reads them back the same way inside one try block, where only price is checked
 * for presence. A failure part way through leaves the remaining fields unchanged.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class VideoAttachment extends IMCustomAttachment {
    private int albumId;
    private int duration;
    private int id;
    private int playDuration;
    private int playLimit;
    private int playStatus;
    private String playUrl;
    private int price;
    private long roomId;
    private String videoPic;
    private String videoTitle;
    private String videoTitleTw;

    public VideoAttachment(int first, int second) {
        super(first, second);
    }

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

    public long getRoomId() {
        return roomId;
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

    /**
     * Writes all twelve fields, including price, so output from here always has every key that
     * parseData expects.
     */
    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("albumId", albumId);
        jsonObject.put("duration",duration);
        jsonObject.put("id",id);
        jsonObject.put("playDuration",playDuration);
        jsonObject.put("playLimit",playLimit);
        jsonObject.put("playStatus",playStatus);
        jsonObject.put("price",price);
        jsonObject.put("roomId",roomId);

        jsonObject.put("playUrl",playUrl);
        jsonObject.put("videoPic",videoPic);
        jsonObject.put("videoTitle",videoTitle);
        jsonObject.put("videoTitleTw",videoTitleTw);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject jsonObj) {
        // The base class parses first, then this class reads its own keys.
        super.parseData(jsonObj);
        // An exception stops parsing at the failing key, and it is only printed. For example, if
        // "playLimit" is missing, playDuration is already set, but playLimit, playStatus, price,
        // roomId and all the strings keep their previous values.
        try {
            // Each integer key is required: getInteger returns null for an absent key, and
            // unboxing it throws.
            albumId  = jsonObj.getInteger("albumId");
            duration = jsonObj.getInteger("duration");
            id = jsonObj.getInteger("id");
            playDuration = jsonObj.getInteger("playDuration");
            playLimit = jsonObj.getInteger("playLimit");
            playStatus = jsonObj.getInteger("playStatus");
            // Price is the only optional number. When it is absent, it keeps its prior value,
            // which is 0 on a new instance.
            if (jsonObj.containsKey("price")){
                price = jsonObj.getInteger("price");
            }
            // roomId is required for the same unboxing reason.
            roomId = jsonObj.getLong("roomId");
            // String keys may be absent, which gives null without stopping the parse.
            playUrl = jsonObj.getString("playUrl");
            videoPic = jsonObj.getString("videoPic");
            videoTitle = jsonObj.getString("videoTitle");
            videoTitleTw = jsonObj.getString("videoTitleTw");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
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

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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
}
