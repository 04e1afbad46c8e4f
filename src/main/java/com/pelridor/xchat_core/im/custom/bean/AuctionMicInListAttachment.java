/*
 * Carries one AuctionMicInListBean as a custom attachment: packData turns the bean into JSON text
 * with Gson and reparses it as a fastjson object, and parseData reverses that path.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelridor.xchat_core.bean.AuctionMicInListBean;

/**
 * 自定义消息
 */
public class AuctionMicInListAttachment extends IMCustomAttachment {

    private AuctionMicInListBean auctionMicInListBean;

    public AuctionMicInListAttachment(int first, int second) {

        super(first, second);
    }

    public AuctionMicInListBean getAuctionMicInListBean() {
        return auctionMicInListBean;
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(new Gson().toJson(getAuctionMicInListBean()));
    }

    @Override
    protected void parseData(JSONObject object) {
        Gson gson = new Gson();
        try {
            // Gson errors are printed and swallowed, so a bad payload leaves the earlier bean in
            // place, or null if none was set.
            setAuctionMicInListBean(gson.fromJson(object.toJSONString(),AuctionMicInListBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAuctionMicInListBean(AuctionMicInListBean auctionMicInListBean) {
        this.auctionMicInListBean = auctionMicInListBean;
    }
}
