/*
 * Sends a room password-lock value as one string. packData and parseData both use the key "lock".
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 密码锁
 */
public class RoomLockAttachment extends IMCustomAttachment {

    private String lock;

    public RoomLockAttachment(int first, int second) {
        super(first, second);
    }

    public String getLock() {
        return lock;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lock", lock);

        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        // A missing key yields a null lock.
        setLock(jsonObject.getString("lock"));
    }

    public void setLock(String lock) {
        this.lock = lock;
    }


}
