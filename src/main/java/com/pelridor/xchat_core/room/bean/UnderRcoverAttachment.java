/*
 * Sends the word pair and the two player lists of an undercover round as a custom IM attachment.
 * packData turns each bean list into a JSONArray and stores it alongside the two word strings.
 * parseData reverses this, rebuilding typed lists from the arrays. The JSON keys civilianUsersVOS
 * and undercoverUsersVOS differ from the Java field names, so both methods have to be kept in step
 * by hand.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelridor.xchat_core.bean.UnderRcoverDate;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

import java.util.List;

public class UnderRcoverAttachment extends IMCustomAttachment {
    private List<UnderRcoverDate.CivilianUsersVOSBean> civilianUsersVOSBeanList;
    private List<UnderRcoverDate.UndercoverUsersVOSBean> undercoverUsersVOSList;
    private String undercoverWords;
    private String civilianWords;

    public List<UnderRcoverDate.CivilianUsersVOSBean> getCivilianUsersVOSBeanList() {
        return civilianUsersVOSBeanList;
    }

    public String getCivilianWords() {
        return civilianWords;
    }

    public List<UnderRcoverDate.UndercoverUsersVOSBean> getUndercoverUsersVOSList() {
        return undercoverUsersVOSList;
    }

    public String getUndercoverWords() {
        return undercoverWords;
    }

    /**
     * This class has no no-argument constructor, so every instance is built with both ints passed
     * on to IMCustomAttachment.
     */
    public UnderRcoverAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        // Serializing to a string and parsing it back yields JSONArrays of plain JSON objects, so
        // the packed data holds no reference to the bean instances.
        JSONArray civilianUsersVOS = JSON.parseArray(JSON.toJSONString(civilianUsersVOSBeanList));
        JSONArray undercoverUsersVOS = JSON.parseArray(JSON.toJSONString(undercoverUsersVOSList));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("civilianUsersVOS", civilianUsersVOS);
        jsonObject.put("undercoverUsersVOS", undercoverUsersVOS);
        jsonObject.put("civilianWords", civilianWords);
        jsonObject.put("undercoverWords", undercoverWords);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        undercoverWords = data.getString("undercoverWords");
        civilianWords = data.getString("civilianWords");

        // Both arrays must be present: getJSONArray returns null for a missing key, and calling
        // toJSONString on it in the next lines would then throw NullPointerException.
        JSONArray civilianUsers = data.getJSONArray("civilianUsersVOS");
        JSONArray undercoverUsers = data.getJSONArray("undercoverUsersVOS");

        // The anonymous TypeReference subclass keeps the generic element type at runtime, so
        // fastjson builds CivilianUsersVOSBean objects rather than leaving JSONObjects in the
        // list.
        civilianUsersVOSBeanList = JSON.parseObject(civilianUsers.toJSONString(), (new TypeReference<List<UnderRcoverDate.CivilianUsersVOSBean>>() {}).getType());
        undercoverUsersVOSList = JSON.parseObject(undercoverUsers.toJSONString(), (new TypeReference<List<UnderRcoverDate.UndercoverUsersVOSBean>>() {}).getType());
    }

    public void setCivilianUsersVOSBeanList(List<UnderRcoverDate.CivilianUsersVOSBean> civilianUsersVOSBeanList) {
        this.civilianUsersVOSBeanList = civilianUsersVOSBeanList;
    }

    public void setCivilianWords(String civilianWords) {
        this.civilianWords = civilianWords;
    }

    public void setUndercoverUsersVOSList(List<UnderRcoverDate.UndercoverUsersVOSBean> undercoverUsersVOSList) {
        this.undercoverUsersVOSList = undercoverUsersVOSList;
    }

    public void setUndercoverWords(String undercoverWords) {
        this.undercoverWords = undercoverWords;
    }
}
