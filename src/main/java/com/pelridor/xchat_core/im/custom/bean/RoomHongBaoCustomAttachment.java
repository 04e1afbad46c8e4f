/*
 * Carries a room HongBao message: sender nick and avatar, a text message, id, status, room and
 * user ids, an optional chat URL, and the sender's member profile. packData writes only the flat
 * fields, never the member profile. parseData reads the flat fields and then builds a MemberBean
 * from the nested "member" object, including its taillights, medals, solo fans entry and vip data.
 * All of parsing runs inside one try block, so the first failure stops it and leaves every later
 * field at its prior value.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.room.bean.FaceDiceAttachment.MemberBean;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomHongBaoCustomAttachment extends IMCustomAttachment {
    private int id;
    private int uid;
    private int roomUid;
    private int redStatus;
    private String msg;
    private String userNick;
    private String userAvatar;
    /**
     * Set only by parseData or setMember. packData never writes it, so it does not survive a pack
     * and re-parse.
     */
    private MemberBean member;

    /**
     * Optional on the wire. It is read only when the key exists, otherwise it keeps its previous
     * value.
     */
    private String chatUrl;

    public RoomHongBaoCustomAttachment(int first, int second) {
        super(first, second);
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public int getId() {
        return id;
    }

    public MemberBean getMember() {
        return member;
    }

    public String getMsg() {
        return msg;
    }

    public int getRedStatus() {
        return redStatus;
    }

    public int getRoomUid() {
        return roomUid;
    }

    public int getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    /**
     * Keys mirror the names that parseData reads, except that "member" is left out.
     */
    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userAvatar", userAvatar);
        jsonObject.put("msg", msg);
        jsonObject.put("userNick", userNick);
        jsonObject.put("id", id);
        jsonObject.put("redStatus", redStatus);
        jsonObject.put("roomUid", roomUid);
        jsonObject.put("uid", uid);
        jsonObject.put("chatUrl", chatUrl);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject jsonObj) {
        // The base class parses first, then this class reads its own keys from the same object.
        super.parseData(jsonObj);
        // Any exception aborts the rest of the block. For example, if "id" is absent, getInteger
        // returns null and unboxing throws, so id, redStatus, roomUid, uid, chatUrl and member all
        // stay unchanged.
        try {
            userAvatar = jsonObj.getString("userAvatar");
            msg = jsonObj.getString("msg");
            userNick = jsonObj.getString("userNick");
            id = jsonObj.getInteger("id");
            redStatus = jsonObj.getInteger("redStatus");
            roomUid = jsonObj.getInteger("roomUid");
            uid = jsonObj.getInteger("uid");
            if (jsonObj.containsKey("chatUrl")) {
                chatUrl = jsonObj.getString("chatUrl");
            }

            // The "member" object must be present, because its fields are read right away.
            JSONObject jsonObject_member = jsonObj.getJSONObject("member");
            MemberBean m = new MemberBean();
            // The *Value getters return 0 or false for absent keys, so missing profile fields do
            // not throw.
            m.setAccount(jsonObject_member.getIntValue("account"));
            m.setAvatar(jsonObject_member.getString("avatar"));
            m.setCar_name(jsonObject_member.getString("car_name"));
            m.setCar_url(jsonObject_member.getString("car_url"));
            m.setCharm_level(jsonObject_member.getIntValue("charm_level"));
            m.setCreate_time(jsonObject_member.getLongValue("create_time"));
            m.setDefUser(jsonObject_member.getIntValue("defUser"));
            m.setExper_level(jsonObject_member.getIntValue("exper_level"));
            m.setGender(jsonObject_member.getIntValue("gender"));
            m.setHasPrettyErbanNo(jsonObject_member.getBooleanValue("hasPrettyErbanNo"));
            m.setHeadwear_name(jsonObject_member.getString("headwear_name"));
            m.setHeadwear_url(jsonObject_member.getString("headwear_url"));
            m.setBubble_url(jsonObject_member.getString("bubble_url"));
            m.setIos_default_bubble_url(jsonObject_member.getString("ios_default_bubble_url"));
            m.setIs_new_user(jsonObject_member.getBooleanValue("is_new_user"));
            m.setNick(jsonObject_member.getString("nick"));
            List<MemberBean.TaillightListBean> taillightListBeans = new ArrayList<>();
            // "taillight_list" must be present, even if it is an empty array. Otherwise calling
            // size() on null throws, and the member is never stored.
            JSONArray taillightlist = jsonObject_member.getJSONArray("taillight_list");
            for (int i = 0; i < taillightlist.size(); i++) {
                JSONObject jsonObject1 = taillightlist.getJSONObject(i);
                MemberBean.TaillightListBean taillightListBean = new MemberBean.TaillightListBean();
                taillightListBean.setPicUrl(jsonObject1.getString("picUrl"));
                taillightListBean.setTaillightName(jsonObject1.getString("taillightName"));
                taillightListBeans.add(taillightListBean);
            }
            m.setTaillight_list(taillightListBeans);
            m.setBubble_text_color_code(jsonObject_member.getString("bubble_text_color_code"));
            // Optional: a fans entry is built only when this object exists.
            JSONObject solo_fans_user_obj = jsonObject_member.getJSONObject("solo_fans_user");
            m.setMedalVggUrl(jsonObject_member.getString("medalVggUrl"));
            m.setMedal_has_vgg_pic(jsonObject_member.getString("medal_has_vgg_pic"));
            m.setMedal_name(jsonObject_member.getString("medal_name"));
            m.setMedal_url(jsonObject_member.getString("medal_url"));
            if (solo_fans_user_obj != null) {
                SoloFansUserInfo soloFansUserInfo = new SoloFansUserInfo();
                soloFansUserInfo.setFansNick(solo_fans_user_obj.getString("fansNick"));
                soloFansUserInfo.setPicUrl(solo_fans_user_obj.getString("picUrl"));
                soloFansUserInfo.setRoomUid(solo_fans_user_obj.getLong("roomUid"));
                m.setSolo_fans_user(soloFansUserInfo);
            }
            // Medals are set only when the list is present and non-empty; otherwise the MemberBean
            // keeps its own default.
            if (jsonObject_member.containsKey("medal_list")) {
                JSONArray medals = jsonObject_member.getJSONArray("medal_list");
                if (medals != null && !medals.isEmpty()) {
                    List<MedalInfo> medalInfos = new ArrayList<>();
                    for (int i = 0; i < medals.size(); i++) {
                        JSONObject medalObj = medals.getJSONObject(i);
                        MedalInfo medal = new MedalInfo();
                        medal.setMedalId(medalObj.getIntValue("medalId"));
                        medal.setPicUrl(medalObj.getString("picUrl"));
                        medal.setHasVggPic(medalObj.getBooleanValue("hasVggPic"));
                        medal.setVggUrl(medalObj.getString("vggUrl"));
                        medalInfos.add(medal);
                    }
                    m.setMedals(medalInfos);
                }
            }
            // Both vip fields are optional and are read only if their keys exist.
            if (jsonObject_member.containsKey("vip_url")) {
                m.setVipUrl(jsonObject_member.getString("vip_url"));
            }
            if (jsonObject_member.containsKey("vip_level")) {
                m.setVipLevel(jsonObject_member.getIntValue("vip_level"));
            }

            // The profile is assigned only after it is fully built, so a partly parsed member
            // never replaces the current one.
            setMember(m);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedStatus(int redStatus) {
        this.redStatus = redStatus;
    }

    public void setRoomUid(int roomUid) {
        this.roomUid = roomUid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    @Override
    public String toString() {
        // chatUrl and member are not included.
        return "RoomHongBaoCustomAttachment{" +
                "id=" + id +
                ", msg='" + msg + '\'' +
                ", redStatus=" + redStatus +
                ", roomUid=" + roomUid +
                ", uid=" + uid +
                ", userAvatar='" + userAvatar + '\'' +
                ", userNick='" + userNick + '\'' +
                '}';
    }
}
