package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.bean.RoomAuctionEndUserBean;

/**
 * Auction finished: who won the auctioned user.
 */
public class RoomAuctionEndUserAttachment extends IMCustomAttachment {
    private RoomAuctionEndUserBean roomAuctionEndUserBean;

    public RoomAuctionEndUserAttachment(int first, int second) {
        super(first, second);
    }

    public RoomAuctionEndUserBean getRoomAuctionEndUserBean() {
        return roomAuctionEndUserBean;
    }

    public void setRoomAuctionEndUserBean(RoomAuctionEndUserBean roomAuctionEndUserBean) {
        this.roomAuctionEndUserBean = roomAuctionEndUserBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject o = data.getJSONObject("data");
        roomAuctionEndUserBean = o == null ? null : JSON.toJavaObject(o, RoomAuctionEndUserBean.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("data", JSON.toJSON(roomAuctionEndUserBean));
        return o;
    }
}
