/*
 * Carries a custom IM message with a bubble image (a general and an Android URL), a text, a gold
 * amount, a splash picture and type, and optional nested gift and user details. packData flattens
 * the scalar fields into one JSON object and adds giftMsgBO and usersMsgBO as sub-objects only
 * when they are set. parseData reads the same keys back and rebuilds the nested beans from those
 * sub-objects. The two static nested classes hold only the fields these methods copy.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_framework.util.util.StringUtils;

public class ConstellationAttachment extends IMCustomAttachment {

    private String bubbleUrl;
    private String msg;
    private UsersMsgBOBean usersMsgBO;
    private int splashType;
    private String splashPict;
    private GiftMsgBOBean giftMsgBO;
    private int goldNum;
    private String androidBubbleUrl;

    public ConstellationAttachment(int first, int second) {
        super(first, second);
    }

    public String getAndroidBubbleUrl() {
        return androidBubbleUrl;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public GiftMsgBOBean getGiftMsgBO() {
        return giftMsgBO;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public String getMsg() {
        return msg;
    }

    public String getSplashPict() {
        return splashPict;
    }

    public int getSplashType() {
        return splashType;
    }

    public UsersMsgBOBean getUsersMsgBO() {
        return usersMsgBO;
    }

    /**
     * The gift sub-object keeps giftName, goldPrice and picUrl, and the user sub-object keeps nick
     * and uid. A null bean adds no key at all, so parseData on the receiving side finds data.get
     * returning null and leaves that field as it was.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("bubbleUrl", bubbleUrl);
        data.put("androidBubbleUrl", androidBubbleUrl);
        data.put("msg", msg);
        data.put("goldNum", goldNum);
        data.put("splashPict", splashPict);
        data.put("splashType", splashType);
        if (giftMsgBO != null) {
            JSONObject giftMsgBOObject = new JSONObject();
            giftMsgBOObject.put("giftName", giftMsgBO.getGiftName());
            giftMsgBOObject.put("goldPrice", giftMsgBO.getGoldPrice());
            giftMsgBOObject.put("picUrl", giftMsgBO.getPicUrl());
            data.put("giftMsgBO", giftMsgBOObject);
        }

        if (usersMsgBO != null) {
            JSONObject usersMsgBOObject = new JSONObject();
            usersMsgBOObject.put("nick", usersMsgBO.getNick());
            usersMsgBOObject.put("uid", usersMsgBO.getUid());
            data.put("usersMsgBO", usersMsgBOObject);
        }
        return data;
    }

    /**
     * Fields read with getString become null when their key is absent from the payload.
     */
    @Override
    protected void parseData(JSONObject data) {
        bubbleUrl = data.getString("bubbleUrl");
        androidBubbleUrl = data.getString("androidBubbleUrl");
        msg = data.getString("msg");
        // goldNum is read only when its key exists. A message without it keeps the field's current
        // value, which is 0 for a fresh instance.
        if (data.containsKey("goldNum")) {
            goldNum = data.getInteger("goldNum");
        }
        splashPict = data.getString("splashPict");
        splashType = data.getInteger("splashType");
        // Nested objects are read only when present. For example, a payload without giftMsgBO
        // leaves giftMsgBO unchanged, which is null on a fresh instance.
        if (data.get("giftMsgBO") != null) {
            JSONObject giftMsgBOObject = data.getJSONObject("giftMsgBO");
            // The check runs on the serialized text of the sub-object. Each pass builds a new
            // GiftMsgBOBean rather than updating an existing one.
            if(StringUtils.isNotEmpty(giftMsgBOObject.toString())) {
                //当其不为空的时候
                giftMsgBO = new GiftMsgBOBean();
                giftMsgBO.setGiftName(giftMsgBOObject.getString("giftName"));
                giftMsgBO.setGoldPrice(giftMsgBOObject.getInteger("goldPrice"));
                giftMsgBO.setPicUrl(giftMsgBOObject.getString("picUrl"));
            }
        }
        if (data.get("usersMsgBO") != null) {
            JSONObject usersMsgBOObject = data.getJSONObject("usersMsgBO");
            if(StringUtils.isNotEmpty(usersMsgBOObject.toString())) {
                // A new UsersMsgBOBean replaces any earlier one. The uid is read with getLong and
                // stored as a primitive long.
                usersMsgBO = new UsersMsgBOBean();
                usersMsgBO.setNick(usersMsgBOObject.getString("nick"));
                usersMsgBO.setUid(usersMsgBOObject.getLong("uid"));
            }
        }
    }

    public void setAndroidBubbleUrl(String androidBubbleUrl) {
        this.androidBubbleUrl = androidBubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public void setGiftMsgBO(GiftMsgBOBean giftMsgBO) {
        this.giftMsgBO = giftMsgBO;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSplashPict(String splashPict) {
        this.splashPict = splashPict;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    public void setUsersMsgBO(UsersMsgBOBean usersMsgBO) {
        this.usersMsgBO = usersMsgBO;
    }

    /**
     * Holds the nick and uid that are copied to and from the usersMsgBO sub-object.
     */
    public static class UsersMsgBOBean {
        private String nick;
        private long uid;

        public String getNick() {
            return nick;
        }

        public long getUid() {
            return uid;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Holds the gift name, the int gold price and the picture URL that are copied to and from the
     * giftMsgBO sub-object.
     */
    public static class GiftMsgBOBean {
        private String giftName;
        private int goldPrice;
        private String picUrl;

        public String getGiftName() {
            return giftName;
        }

        public int getGoldPrice() {
            return goldPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGoldPrice(int goldPrice) {
            this.goldPrice = goldPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
