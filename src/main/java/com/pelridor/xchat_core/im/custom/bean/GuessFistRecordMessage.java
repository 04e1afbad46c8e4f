/*
 * Carries the record of a two-player guessing round as a custom IM attachment: a record id, a
 * subject, a total, a result status, and the initiating and joining players as
 * GuessFistRecordUserVO objects. packData nests all of this under a recordMessage key. parseData
 * reads that key back with getString plus parseObject, which accepts the value whether it arrives
 * as a nested object or as JSON text. Both players must be set before packData, which dereferences
 * them. After parseData both are non-null, though joinUser stays empty when the message carries
 * none.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GuessFistRecordMessage extends IMCustomAttachment {

    private GuessFistRecordUserVO initUser;
    private GuessFistRecordUserVO joinUser;
    private int recordId;//竞猜record id
    private long total;
    private String subject; //竞猜题目
    private int resultStatus;

    public GuessFistRecordMessage(int first, int second) {
        super(first, second);
    }

    public GuessFistRecordUserVO getInitUser() {
        return initUser;
    }

    public GuessFistRecordUserVO getJoinUser() {
        return joinUser;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getSubject() {
        return subject;
    }

    public long getTotal() {
        return total;
    }

    @Override
    protected JSONObject packData() {
        // The outer object holds only recordMessage, and every record field sits one level down.
        JSONObject data = new JSONObject();
        JSONObject message = new JSONObject();
        message.put("recordId", recordId);
        message.put("total", total);
        message.put("subject", subject);
        message.put("resultStatus", resultStatus);
        JSONObject initUser = new JSONObject();
        JSONObject joinUser = new JSONObject();
        initUser.put("uid", this.initUser.getUid());
        initUser.put("erbanNo", this.initUser.getErbanNo());
        initUser.put("nick", this.initUser.getNick());
        initUser.put("experienceLevel", this.initUser.getExperienceLevel());
        initUser.put("charmLevel", this.initUser.getCharmLevel());
        initUser.put("choose", this.initUser.getChoose());
        initUser.put("bubbleUrl", this.initUser.getBubbleUrl());
        initUser.put("bubbleName", this.initUser.getBubbleName());
        joinUser.put("uid", this.joinUser.getUid());
        joinUser.put("erbanNo", this.joinUser.getErbanNo());
        joinUser.put("nick", this.joinUser.getNick());
        joinUser.put("experienceLevel", this.joinUser.getExperienceLevel());
        joinUser.put("charmLevel", this.joinUser.getCharmLevel());
        joinUser.put("choose", this.joinUser.getChoose());

        // The users are stored as JSON strings, not nested objects. parseData reads them back
        // with getString plus parseObject, so the two forms stay compatible.
        message.put("initUser", JSON.toJSONString(this.initUser));
        message.put("joinUser", JSON.toJSONString(this.joinUser));
        data.put("recordMessage", message);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Both players are recreated on each parse, so a missing joinUser leaves an empty object
        // rather than null or the previous player.
        initUser = new GuessFistRecordUserVO();
        joinUser = new GuessFistRecordUserVO();
        JSONObject message = JSON.parseObject(data.getString("recordMessage"));
        // initUser is required: parseObject of a missing string gives null, and the reads further
        // down would then throw.
        JSONObject initUser = JSON.parseObject(message.getString("initUser"));
        // total and recordId are required as well. getLong and getInteger return null for a
        // missing key, and unboxing that null into the long and int fields throws
        // NullPointerException.
        this.total = message.getLong("total");
        this.recordId = message.getInteger("recordId");
        this.subject = message.getString("subject");
        // resultStatus is optional; when it is absent the field keeps its current value, which is
        // 0 on a freshly built message.
        if (message.containsKey("resultStatus")) {
            this.resultStatus = message.getInteger("resultStatus");
        }
        if (message.containsKey("joinUser")) {
            // Inside a present joinUser, charmLevel, experienceLevel, uid and erbanNo must all
            // exist, because each one is unboxed. avatar and nick may be missing and then become
            // null.
            JSONObject joinUser = JSON.parseObject(message.getString("joinUser"));
            this.joinUser.setAvatar(joinUser.getString("avatar"));
            this.joinUser.setNick(joinUser.getString("nick"));
            this.joinUser.setCharmLevel(joinUser.getInteger("charmLevel"));
            // choose is guarded because setChoose unboxes its Integer argument, so the null that
            // getInteger returns for a missing key would throw.
            if (joinUser.containsKey("choose")) {
                this.joinUser.setChoose(joinUser.getInteger("choose"));
            }
            this.joinUser.setExperienceLevel(joinUser.getInteger("experienceLevel"));
            this.joinUser.setUid(joinUser.getLong("uid"));
            this.joinUser.setErbanNo(joinUser.getLong("erbanNo"));
        }
        this.initUser.setCharmLevel(initUser.getInteger("charmLevel"));
        this.initUser.setAvatar(initUser.getString("avatar"));
        this.initUser.setNick(initUser.getString("nick"));
        this.initUser.setCharmLevel(initUser.getInteger("charmLevel"));
        if (initUser.containsKey("choose")) {
            this.initUser.setChoose(initUser.getInteger("choose"));
        }
        // bubbleUrl and bubbleName are read only for the initiating player and only when present,
        // so otherwise they stay null.
        if (initUser.containsKey("bubbleUrl")) {
            this.initUser.setBubbleUrl(initUser.getString("bubbleUrl"));
        }
        if (initUser.containsKey("bubbleName")) {
            this.initUser.setBubbleName(initUser.getString("bubbleName"));
        }
        this.initUser.setExperienceLevel(initUser.getInteger("experienceLevel"));
        this.initUser.setUid(initUser.getLong("uid"));
        this.initUser.setErbanNo(initUser.getLong("erbanNo"));
    }

    public void setInitUser(GuessFistRecordUserVO initUser) {
        this.initUser = initUser;
    }

    public void setJoinUser(GuessFistRecordUserVO joinUser) {
        this.joinUser = joinUser;
    }

    /**
     * This setter and setResultStatus take an Integer but store an int, so passing null throws
     * NullPointerException.
     */
    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public void setResultStatus(Integer resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
