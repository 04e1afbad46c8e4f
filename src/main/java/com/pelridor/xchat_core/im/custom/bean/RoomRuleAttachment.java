package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * The room's rules, shown on the public screen.
 */
public class RoomRuleAttachment extends IMCustomAttachment {
    private String rule;

    public RoomRuleAttachment(int first, int second) {
        super(first, second);
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    protected void parseData(JSONObject data) {
        rule = data.getString("rule");
    }

    @Override
    protected JSONObject packData() {
        JSONObject o = new JSONObject();
        o.put("rule", rule);
        return o;
    }
}
