/*
 * Carries an updated auction bid ranking for a room as an IM custom attachment. packData writes
 * the ranking list under "data", next to "roomId" and "timestamps". parseData reads those same
 * three keys back and rebuilds the list. roomId and timestamps have no accessors, so only
 * parseData sets them.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.bean.RoomAuctionTopThreeInfo;

import java.util.List;

/**
 * 功能介绍：拍卖出价排行榜变动的消息
 */
public class RoomAuctionBiddingRankUpdateAttachment extends IMCustomAttachment {

    private long roomId;
    private long timestamps;

    private List<RoomAuctionTopThreeInfo> roomAuctionMicrRankUpdateBeanList;

    public List<RoomAuctionTopThreeInfo> getRoomAuctionMicrRankUpdateBeanList() {
        return roomAuctionMicrRankUpdateBeanList;
    }

    public void setRoomAuctionMicrRankUpdateBeanList(List<RoomAuctionTopThreeInfo> roomAuctionMicrRankUpdateBeanList) {
        this.roomAuctionMicrRankUpdateBeanList = roomAuctionMicrRankUpdateBeanList;
    }

    public RoomAuctionBiddingRankUpdateAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", JSON.toJSON(getRoomAuctionMicrRankUpdateBeanList()));
        jsonObject.put("roomId", roomId);
        jsonObject.put("timestamps", timestamps);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // Both keys must be present: the Long that getLong returns is unboxed into a primitive
        // field.
        roomId = jsonObject.getLong("roomId");
        timestamps = jsonObject.getLong("timestamps");
        // The "data" array is read back as text and re-parsed into typed RoomAuctionTopThreeInfo
        // objects, so each element must map onto that class.
        List<RoomAuctionTopThreeInfo> auctionMicroRankBeans = JSON.parseArray(jsonObject.getString("data"), RoomAuctionTopThreeInfo.class);
        setRoomAuctionMicrRankUpdateBeanList(auctionMicroRankBeans);
    }
}
