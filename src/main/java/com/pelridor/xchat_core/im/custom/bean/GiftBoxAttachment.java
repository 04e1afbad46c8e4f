/*
 * Carries a box-gift result as a custom IM attachment by translating between a BoxGiftResultInfo
 * and the JSON object the base class exchanges. packData flattens the held result into one
 * JSONObject, putting the target uid list and the list of gifts from the box in as they stand.
 * parseData builds a fresh BoxGiftResultInfo from such an object and rebuilds both lists element
 * by element. The held result is the only state and must be set, through the setter or by
 * parseData, before packData runs.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelridor.xchat_core.bean.BoxGiftInfo;
import com.pelridor.xchat_core.bean.BoxGiftResultInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftBoxAttachment extends IMCustomAttachment {

    /**
     * Null until setBoxGiftResultInfo or parseData fills it; packData dereferences it without a
     * check.
     */
    private BoxGiftResultInfo boxGiftResultInfo;

    public GiftBoxAttachment(int first, int second) {
        super(first, second);
    }

    public BoxGiftResultInfo getBoxGiftResultInfo() {
        return boxGiftResultInfo;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", boxGiftResultInfo.getUid());
        data.put("giftId", boxGiftResultInfo.getGiftId());
        data.put("avatar", boxGiftResultInfo.getAvatar());
        data.put("nick", boxGiftResultInfo.getNick());
        data.put("targetUids", boxGiftResultInfo.getTargetUids());
        data.put("giftNum", boxGiftResultInfo.getGiftNum());
        data.put("giftName", boxGiftResultInfo.getGiftName());
        data.put("giftPic", boxGiftResultInfo.getGiftPic());
        data.put("giftSendTime", boxGiftResultInfo.getGiftSendTime());
        data.put("boxGift", boxGiftResultInfo.getBoxGift());
        data.put("useGiftPurseGold", boxGiftResultInfo.getUseGiftPurseGold());
        data.put("userGiftPurseNum", boxGiftResultInfo.getUserGiftPurseNum());
        data.put("vggUrl",boxGiftResultInfo.getVggUrl());
        return data;
    }

    /**
     * Always replaces the held result with a new object, so nothing from an earlier parse is
     * merged. Missing scalar keys become 0, 0L or null through getIntValue, getLongValue and
     * getString rather than failing.
     */
    @Override
    protected void parseData(JSONObject data) {
        boxGiftResultInfo = new BoxGiftResultInfo();
        boxGiftResultInfo.setAvatar(data.getString("avatar"));
        boxGiftResultInfo.setExperLevel(data.getIntValue("experLevel"));
        boxGiftResultInfo.setGiftId(data.getIntValue("giftId"));
        boxGiftResultInfo.setGiftName(data.getString("giftName"));
        boxGiftResultInfo.setGiftNum(data.getIntValue("giftNum"));
        boxGiftResultInfo.setGiftPic(data.getString("giftPic"));
        boxGiftResultInfo.setGiftSendTime(data.getLongValue("giftSendTime"));
        boxGiftResultInfo.setGoldPrice(data.getIntValue("goldPrice"));
        boxGiftResultInfo.setNick(data.getString("nick"));
        boxGiftResultInfo.setVggUrl(data.getString("vggUrl"));

        // targetUids must be present, because getJSONArray yields null for a missing key. Each
        // element is cast to Integer, which matches how fastjson parses numbers that fit in an
        // int: [1001, 1002] becomes a list of two Integers.
        JSONArray targets = data.getJSONArray("targetUids");
        Object[] mm = targets.toArray();
        List<Integer> mT = new ArrayList<>();
        for (Object o : mm) {
            mT.add(((Integer) o));
        }

        boxGiftResultInfo.setTargetUids(mT);
        boxGiftResultInfo.setUid(data.getIntValue("uid"));

        JSONArray box = data.getJSONArray("boxGift");
        List<BoxGiftInfo> mBoxGift = new ArrayList<>();
        // The cast through raw Iterable lets the loop take elements as JSONObject directly. Each
        // element must be a JSON object or the loop throws ClassCastException, and a missing
        // boxGift array leaves box null.
        for (JSONObject boxGift : (Iterable<JSONObject>) (Iterable) box) {
            BoxGiftInfo info = new BoxGiftInfo();
            info.setAvatar(boxGift.getString("avatar"));
            info.setCreateTime(boxGift.getLongValue("createTime"));
            info.setEndValidTime(boxGift.getLongValue("endValidTime"));
            info.setGiftId(boxGift.getIntValue("giftId"));
            info.setGiftName(boxGift.getString("giftName"));
            info.setGiftStatus(boxGift.getIntValue("giftStatus"));
            info.setGiftType(boxGift.getIntValue("giftType"));
            // Keys with an is prefix feed setters without it, such as isCanGive into setCanGive,
            // and a missing boolean reads as false.
            info.setCanGive(boxGift.getBooleanValue("isCanGive"));
            info.setDoubleHit(boxGift.getBooleanValue("isDoubleHit"));
            info.setExpressGift(boxGift.getBooleanValue("isExpressGift"));
            info.setTimeLimit(boxGift.getBooleanValue("isTimeLimit"));
            info.setGoldPrice(boxGift.getIntValue("goldPrice"));
            info.setHasEffect(boxGift.getBooleanValue("hasEffect"));
            info.setHasVggPic(boxGift.getBooleanValue("hasVggPic"));
            info.setLatest(boxGift.getBooleanValue("isLatest"));
            info.setNick(boxGift.getString("nick"));
            info.setNobleGift(boxGift.getBooleanValue("isNobleGift"));
            info.setPicUrl(boxGift.getString("picUrl"));
            info.setNobleId(boxGift.getIntValue("nobleId"));
            info.setWeekStar(boxGift.getBooleanValue("isWeekStar"));
            info.setVggUrl(boxGift.getString("vggUrl"));
            info.setUid(boxGift.getIntValue("uid"));
            info.setStartValidTime(boxGift.getLongValue("startValidTime"));
            info.setSeqNo(boxGift.getIntValue("seqNo"));
            info.setPicUrl(boxGift.getString("picUrl"));
            // videoUrl and hasVideoPic are optional. When one is absent its setter is skipped, so
            // the field keeps the value a new BoxGiftInfo starts with instead of being forced to
            // null or false.
            if (boxGift.containsKey("videoUrl")) {
                info.setVideoUrl(boxGift.getString("videoUrl"));
            }
            if (boxGift.containsKey("hasVideoPic")) {
                info.setHasVideoPic(boxGift.getBooleanValue("hasVideoPic"));
            }
            mBoxGift.add(info);
        }
        boxGiftResultInfo.setBoxGift(mBoxGift);
    }

    public void setBoxGiftResultInfo(BoxGiftResultInfo boxGiftResultInfo) {
        this.boxGiftResultInfo = boxGiftResultInfo;
    }

    /**
     * Renders the held result through Gson, independently of the fastjson keys used by packData.
     */
    @Override
    public String toString() {
        return new Gson().toJson(boxGiftResultInfo);
    }
}
