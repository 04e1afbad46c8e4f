package com.pelridor.xchat_core.im.custom.bean.nim;

import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;

public class MoCricleInteractionMsgAttachment extends  CustomAttachment
{


    private int unReadNum;
    public MoCricleInteractionMsgAttachment(int _first,int _second){
        super(_first,_second) ;

    }


    @Override
    protected JSONObject packData() {

        JSONObject d = new JSONObject();
        d.put("unReadNum",unReadNum) ;
        return d;
    }

    public int getUnReadNum() {
        return unReadNum;
    }


    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    @Override
    protected void parseData(JSONObject data) {
        unReadNum =data.getInteger("unReadNum");

    }
}
