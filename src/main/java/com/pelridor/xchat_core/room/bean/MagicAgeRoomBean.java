/*
 * Carries a gift-task payload as an IMCustomAttachment: task text, gift id, picture and name, a
 * proportion, a lastTime count, and a sender nick and uid. packData writes all eight fields into a
 * JSONObject under keys named after the fields. parseData reads the same keys back, so an instance
 * that is packed and then parsed keeps its values. It is also Serializable, so the same fields can
 * travel by Java serialization.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

import java.io.Serializable;

public class MagicAgeRoomBean extends IMCustomAttachment implements Serializable

{

    private double proportion;
    private String task;
    private int giftId;
    private int lastTime;
    private String giftPic;
    private String giftName;
    private String nick;
    private long uid;

    /**
     * The two ints go straight to the IMCustomAttachment constructor; this class adds nothing to
     * them.
     */
    public MagicAgeRoomBean(int first, int second) {
        super(first, second);
    }


    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getLastTime() {
        return lastTime;
    }

    public String getNick() {
        return nick;
    }

    public double getProportion() {
        return proportion;
    }

    public String getTask() {
        return task;
    }

    public long getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("proportion", proportion);
        jsonObject.put("task", task);
        jsonObject.put("giftId", giftId);
        jsonObject.put("lastTime", lastTime);
        jsonObject.put("giftPic", giftPic);
        jsonObject.put("giftName", giftName);
        jsonObject.put("nick", nick);
        jsonObject.put("uid", uid);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {

        // A null payload returns at once and leaves every field as it was.
        if (null == data) {
            return;
        }
        // String fields fall back to the empty string when their key is absent, while giftId,
        // proportion, lastTime and uid keep their current value; for example parsing {"giftId":5}
        // on a new instance gives giftId 5, task, giftPic, giftName and nick all "", and the other
        // numbers 0.
        if (data.containsKey("task")) {
            task = data.getString("task");
        } else {
            task = "";
        }
        if (data.containsKey("giftId")) {
            giftId = data.getInteger("giftId");
        }
        if (data.containsKey("proportion")) {
            proportion = data.getDouble("proportion");
        }
        if (data.containsKey("lastTime")) {
            lastTime = data.getInteger("lastTime");
        }
        if (data.containsKey("giftPic")) {
            giftPic = data.getString("giftPic");
        } else {
            giftPic = "";
        }
        if (data.containsKey("giftName")) {
            giftName = data.getString("giftName");
        } else {
            giftName = "";
        }
        if (data.containsKey("nick")) {
            nick = data.getString("nick");
        } else {
            nick = "";
        }
        if (data.containsKey("uid")) {
            uid = data.getLong("uid");
        }
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
