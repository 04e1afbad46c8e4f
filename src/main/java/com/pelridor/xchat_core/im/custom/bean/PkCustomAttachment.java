package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

/**
 * Room PK start / result notice.
 */
public class PkCustomAttachment extends IMCustomAttachment {
    private PkVoteInfo pkVoteInfo;

    public PkCustomAttachment(int first, int second) {
        super(first, second);
    }

    public PkVoteInfo getPkVoteInfo() {
        return pkVoteInfo;
    }

    public void setPkVoteInfo(PkVoteInfo pkVoteInfo) {
        this.pkVoteInfo = pkVoteInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONObject o = data.getJSONObject("pkVoteInfo");
        pkVoteInfo = o == null ? null : JSON.toJavaObject(o, PkVoteInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("pkVoteInfo", JSON.toJSON(pkVoteInfo));
        return o;
    }
}
