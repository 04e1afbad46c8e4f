/*
 * Wraps a RoomAuctionBeginUserBean for transport. packData turns the bean into JSON text with Gson
 * and parses that text with fastjson so it can sit as an object under "data". parseData turns that
 * object back into text and lets Gson rebuild the bean, so Gson's field mapping decides the keys
 * on both sides.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelridor.xchat_core.bean.RoomAuctionBeginUserBean;

public class RoomAuctionBeginUserAttachment extends IMCustomAttachment {
    private RoomAuctionBeginUserBean roomAuctionBeginUserBean;

    public RoomAuctionBeginUserAttachment(int first, int second) {
        super(first, second);
    }

    public RoomAuctionBeginUserBean getRoomAuctionBeginUserBean() {
        return roomAuctionBeginUserBean;
    }

    @Override
    protected JSONObject packData() {
        JSONObject obj = new JSONObject();
        // The bean goes under "data" as a nested object, the form parseData reads.
        obj.put("data", JSONObject.parseObject(new Gson().toJson(getRoomAuctionBeginUserBean())));
        return obj;
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // A missing "data" object, or JSON that Gson cannot map, is caught and only printed, so
        // the bean keeps its previous value, null on a fresh instance, and callers of the getter
        // must allow for null.
        try {
            setRoomAuctionBeginUserBean(gson.fromJson(data.getJSONObject("data").toJSONString(), RoomAuctionBeginUserBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setRoomAuctionBeginUserBean(RoomAuctionBeginUserBean roomAuctionBeginUserBean) {
        this.roomAuctionBeginUserBean = roomAuctionBeginUserBean;
    }
}
