/*
 * Carries a queried uid and a partner uid, both as strings, in a flat two-key JSON object; unlike
 * the IMCustomAttachment classes it extends CustomAttachment.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class CPSignInAttachment  extends CustomAttachment {
    private String queryUid;
    private String coupleUid;

    public CPSignInAttachment(int first, int second) {
        super(first, second);
    }

    public String getCoupleUid() {
        return coupleUid;
    }

    public String getQueryUid() {
        return queryUid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("queryUid",queryUid);
        jsonObject.put("coupleUid",coupleUid);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload is skipped, leaving both uids as they were; a missing key sets that uid
        // to null.
        if(data != null){
            queryUid = data.getString("queryUid");
            coupleUid = data.getString("coupleUid");
        }

    }

    public void setCoupleUid(String coupleUid) {
        this.coupleUid = coupleUid;
    }

    public void setQueryUid(String queryUid) {
        this.queryUid = queryUid;
    }
}
