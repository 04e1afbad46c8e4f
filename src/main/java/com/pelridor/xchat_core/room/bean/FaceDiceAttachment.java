/*
 * Turns a dice-game custom IM message into beans. parseData walks the micHearts array into one
 * MicHeartsBean per entry and, when a member object with more than three keys is present, builds a
 * MemberBean with its taillights, fan badge and medals. While reading dice entries it compares
 * each entry's uid with the signed-in user from IAuthCore: in state 1 it hides other players'
 * points and sets the shared Constants.FACE_ISTRUE_DICE flag for the user's own entry, and in
 * state 2 it clears that flag. Callers read the results through getMember and getMicHearts once
 * parseData has run.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Only parsing is overridden here; nothing in this class writes member or micHearts back to JSON.
 */
public class FaceDiceAttachment extends IMCustomAttachment {

    /**
     * Stays null unless parseData meets a member object with more than three keys, or setMember is
     * called directly.
     */
    private MemberBean member;
    /**
     * Replaced as a whole on each parseData call; entries keep the order of the incoming micHearts
     * array.
     */
    private List<MicHeartsBean> micHearts;

    /**
     * first and second go straight to IMCustomAttachment; this class adds no handling of them.
     */
    public FaceDiceAttachment(int first, int second) {
        super(first, second);
    }

    public MemberBean getMember() {
        return member;
    }

    public List<MicHeartsBean> getMicHearts() {
        return micHearts;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The micHearts key is required: fastjson returns null for a missing key, and the loop
        // below calls size() on the result without a check.
        JSONArray jsonArray = data.getJSONArray("micHearts");
        List<MicHeartsBean> micHeartsBeans = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            MicHeartsBean micHeartsBean = new MicHeartsBean();
            micHeartsBean.setNick(jsonObject.getString("nick"));
            List<Integer> pointList = new ArrayList<>();
            JSONArray pointArray = jsonObject.getJSONArray("pointList");
            // The signed-in uid is the only input that decides which points are hidden and whether
            // the shared flag changes.
            long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            // Only states 1 and 2 fill pointList. Any other state leaves the list empty, but the
            // entry's state and uid are still recorded.
            if (jsonObject.getIntValue("state") == 1) {
                // other users' dice stay hidden (7) until revealed
                for (int j = 0; j < pointArray.size(); j++) {
                    // Example: signed-in uid 100. An entry with uid 100 and points [3,5] gives
                    // [3,5] and sets the flag; an entry with uid 200 and points [2,6] gives [7,7].
                    // The assignment sits inside the loop, so the flag is set only when the user's
                    // own entry has at least one point.
                    if (uid == jsonObject.getLongValue("uid")) {
                        Constants.FACE_ISTRUE_DICE = true;
                        pointList.add(pointArray.getIntValue(j));
                    } else {
                        pointList.add(7);
                    }
                }
            } else if (jsonObject.getIntValue("state") == 2) {
                // In the revealed state, the user's own entry clears the shared flag. Every entry,
                // own or not, then copies its real points, so uid 200's [2,6] now reads [2,6].
                if (uid == jsonObject.getLongValue("uid")) {
                    Constants.FACE_ISTRUE_DICE = false;
                }
                for (int j = 0; j < pointArray.size(); j++) {
                    pointList.add(pointArray.getIntValue(j));
                }
            }
            micHeartsBean.setPointList(pointList);
            // state is read again from the same key, so the bean keeps the raw value, including
            // states other than 1 and 2.
            micHeartsBean.setState(jsonObject.getIntValue("state"));
            micHeartsBean.setUid(jsonObject.getIntValue("uid"));
            micHeartsBeans.add(micHeartsBean);
        }
        // Stored before the member block runs, so micHearts is set even when the member object is
        // later skipped.
        setMicHearts(micHeartsBeans);

        JSONObject jsonObject = data.getJSONObject("member");
        // The member block is skipped when the object is absent or has three or fewer keys; an
        // object with exactly three keys is skipped too. member then keeps whatever it held
        // before.
        if (null != jsonObject && jsonObject.size() > 3) {
            MemberBean memberBean = new MemberBean();
            // Scalar reads use fastjson's ...Value getters, which give 0 or false for absent keys.
            // getString gives null for absent keys.
            memberBean.setAccount(jsonObject.getIntValue("account"));
            memberBean.setAvatar(jsonObject.getString("avatar"));
            memberBean.setCar_name(jsonObject.getString("car_name"));
            memberBean.setCar_url(jsonObject.getString("car_url"));
            memberBean.setCharm_level(jsonObject.getIntValue("charm_level"));
            memberBean.setCreate_time(jsonObject.getLongValue("create_time"));
            memberBean.setDefUser(jsonObject.getIntValue("defUser"));
            memberBean.setExper_level(jsonObject.getIntValue("exper_level"));
            memberBean.setGender(jsonObject.getIntValue("gender"));
            memberBean.setHasPrettyErbanNo(jsonObject.getBooleanValue("hasPrettyErbanNo"));
            memberBean.setHeadwear_name(jsonObject.getString("headwear_name"));
            memberBean.setHeadwear_url(jsonObject.getString("headwear_url"));
            memberBean.setBubble_url(jsonObject.getString("bubble_url"));
            memberBean.setIos_default_bubble_url(jsonObject.getString("ios_default_bubble_url"));
            memberBean.setIs_new_user(jsonObject.getBooleanValue("is_new_user"));
            memberBean.setNick(jsonObject.getString("nick"));
            List<MemberBean.TaillightListBean> taillight_list = new ArrayList<>();
            // taillight_list must be present once this block is entered, because size() is called
            // on it without a check; an empty array gives an empty list.
            JSONArray jsonArray2 = jsonObject.getJSONArray("taillight_list");
            for (int j = 0; j < jsonArray2.size(); j++) {
                JSONObject json = jsonArray2.getJSONObject(j);
                MemberBean.TaillightListBean taillightListBean = new MemberBean.TaillightListBean();
                taillightListBean.setPicUrl(json.getString("picUrl"));
                taillightListBean.setTaillightName(json.getString("taillightName"));
                taillight_list.add(taillightListBean);
            }
            memberBean.setTaillight_list(taillight_list);
            memberBean.setBubble_text_color_code(jsonObject.getString("bubble_text_color_code"));
            // solo_fans_user is optional; when it is absent, the bean's fan field stays null.
            JSONObject solo_fans_user = jsonObject.getJSONObject("solo_fans_user");
            memberBean.setMedalVggUrl(jsonObject.getString("medalVggUrl"));
            memberBean.setMedal_has_vgg_pic(jsonObject.getString("medal_has_vgg_pic"));
            memberBean.setMedal_name(jsonObject.getString("medal_name"));
            memberBean.setMedal_url(jsonObject.getString("medal_url"));
            if (null != solo_fans_user) {
                SoloFansUserInfo userInfo = new SoloFansUserInfo();
                userInfo.setFansNick(solo_fans_user.getString("fansNick"));
                userInfo.setPicUrl(solo_fans_user.getString("picUrl"));
                userInfo.setRoomUid(solo_fans_user.getLong("roomUid"));
                memberBean.setSolo_fans_user(userInfo);
            }
            // medals is set only for a medal_list that is present and non-empty; otherwise
            // getMedals returns null rather than an empty list.
            if (jsonObject.containsKey("medal_list")) {
                JSONArray medals = jsonObject.getJSONArray("medal_list");
                if (null != medals && !medals.isEmpty()) {
                    List<MedalInfo> medalList = new ArrayList<>();
                    for (int k = 0; k < medals.size(); k++) {
                        JSONObject medalObject = medals.getJSONObject(k);
                        MedalInfo info = new MedalInfo();
                        info.setMedalId(medalObject.getIntValue("medalId"));
                        info.setPicUrl(medalObject.getString("picUrl"));
                        info.setHasVggPic(medalObject.getBooleanValue("hasVggPic"));
                        info.setVggUrl(medalObject.getString("vggUrl"));
                        medalList.add(info);
                    }
                    memberBean.setMedals(medalList);
                }
            }
            // vip_url and vip_level are copied only when their keys exist, leaving null and 0
            // otherwise.
            if (jsonObject.containsKey("vip_url")) {
                memberBean.setVipUrl(jsonObject.getString("vip_url"));
            }
            if (jsonObject.containsKey("vip_level")) {
                memberBean.setVipLevel(jsonObject.getIntValue("vip_level"));
            }
            // Assigned only at the end, so member is never left holding a half-filled bean.
            setMember(memberBean);
        }


    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setMicHearts(List<MicHeartsBean> micHearts) {
        this.micHearts = micHearts;
    }


    /**
     * One entry of the micHearts array: nickname, the point list after hiding, the raw state and
     * the uid.
     */
    public static class MicHeartsBean {

        private String nick;
        /**
         * Holds 7s for other users in state 1, real points in state 2, and stays empty for any
         * other state.
         */
        private List<Integer> pointList;
        private int state;
        private int uid;

        public String getNick() {
            return nick;
        }

        public List<Integer> getPointList() {
            return pointList;
        }

        public int getState() {
            return state;
        }

        public int getUid() {
            return uid;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setPointList(List<Integer> pointList) {
            this.pointList = pointList;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Flat copy of the member object's profile fields. Field names mirror the JSON keys, so each
     * setter matches one key read in parseData.
     */
    public static class MemberBean {

        private int account;
        private String avatar;
        private String car_name;
        private String car_url;
        private int charm_level;
        private long create_time;
        private int defUser;
        private int exper_level;
        private int gender;
        private boolean hasPrettyErbanNo;
        private String headwear_name;
        private String headwear_url;
        private String bubble_url;
        private String ios_default_bubble_url;
        private boolean is_new_user;
        private String nick;
        private String bubble_text_color_code;
        private String medalVggUrl;
        private String medal_has_vgg_pic;
        private String medal_name;
        private String medal_url;
        private SoloFansUserInfo solo_fans_user;
        private String vipUrl;
        private int vipLevel;


        /**
         * Always non-null after parseData fills the bean, possibly empty.
         */
        private List<TaillightListBean> taillight_list;
        /**
         * Null unless medal_list held at least one element.
         */
        private List<MedalInfo> medals;

        public int getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getCar_url() {
            return car_url;
        }

        public int getCharm_level() {
            return charm_level;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getDefUser() {
            return defUser;
        }

        public int getExper_level() {
            return exper_level;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadwear_name() {
            return headwear_name;
        }

        public String getHeadwear_url() {
            return headwear_url;
        }

        public String getBubble_url() {
            return bubble_url;
        }

        public String getIos_default_bubble_url() {
            return ios_default_bubble_url;
        }

        public String getNick() {
            return nick;
        }

        public String getBubble_text_color_code() {
            return bubble_text_color_code;
        }

        public String getMedalVggUrl() {
            return medalVggUrl;
        }

        public String getMedal_has_vgg_pic() {
            return medal_has_vgg_pic;
        }

        public String getMedal_name() {
            return medal_name;
        }

        public String getMedal_url() {
            return medal_url;
        }

        public SoloFansUserInfo getSolo_fans_user() {
            return solo_fans_user;
        }

        public String getVipUrl() {
            return vipUrl;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public boolean isHasPrettyErbanNo() {
            return hasPrettyErbanNo;
        }

        public boolean isIs_new_user() {
            return is_new_user;
        }

        public List<TaillightListBean> getTaillight_list() {
            return taillight_list;
        }

        public List<MedalInfo> getMedals() {
            return medals;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCar_name(String car_name) {
            this.car_name = car_name;
        }

        public void setCar_url(String car_url) {
            this.car_url = car_url;
        }

        public void setCharm_level(int charm_level) {
            this.charm_level = charm_level;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDefUser(int defUser) {
            this.defUser = defUser;
        }

        public void setExper_level(int exper_level) {
            this.exper_level = exper_level;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
            this.hasPrettyErbanNo = hasPrettyErbanNo;
        }

        public void setHeadwear_name(String headwear_name) {
            this.headwear_name = headwear_name;
        }

        public void setHeadwear_url(String headwear_url) {
            this.headwear_url = headwear_url;
        }

        public void setBubble_url(String bubble_url) {
            this.bubble_url = bubble_url;
        }

        public void setIos_default_bubble_url(String ios_default_bubble_url) {
            this.ios_default_bubble_url = ios_default_bubble_url;
        }

        public void setIs_new_user(boolean is_new_user) {
            this.is_new_user = is_new_user;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setTaillight_list(List<TaillightListBean> taillight_list) {
            this.taillight_list = taillight_list;
        }

        public void setBubble_text_color_code(String bubble_text_color_code) {
            this.bubble_text_color_code = bubble_text_color_code;
        }

        public void setMedalVggUrl(String medalVggUrl) {
            this.medalVggUrl = medalVggUrl;
        }

        public void setMedal_has_vgg_pic(String medal_has_vgg_pic) {
            this.medal_has_vgg_pic = medal_has_vgg_pic;
        }

        public void setMedal_name(String medal_name) {
            this.medal_name = medal_name;
        }

        public void setMedal_url(String medal_url) {
            this.medal_url = medal_url;
        }

        public void setMedals(List<MedalInfo> medals) {
            this.medals = medals;
        }

        public void setSolo_fans_user(SoloFansUserInfo solo_fans_user) {
            this.solo_fans_user = solo_fans_user;
        }

        public void setVipUrl(String vipUrl) {
            this.vipUrl = vipUrl;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        /**
         * One element of taillight_list: its picture URL and name.
         */
        public static class TaillightListBean {

            private String picUrl;
            private String taillightName;

            public String getPicUrl() {
                return picUrl;
            }

            public String getTaillightName() {
                return taillightName;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setTaillightName(String taillightName) {
                this.taillightName = taillightName;
            }
        }
    }
}
