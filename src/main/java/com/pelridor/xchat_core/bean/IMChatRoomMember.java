/*
 * Stores what is known about one room member: identity, levels, decorations such as headwear,
 * bubble, car and VIP badge, lists of taillights and medals, and room-side flags for manager,
 * owner and mic seat. Most members are getter and setter pairs over one field each. Two extra
 * pairs reach exper_level and charm_level under camelCase names, and isAdmin combines the manager
 * flag with the chat room SDK's member type. Being Serializable, a member can go through Java
 * serialization whole.
 */
package com.pelridor.xchat_core.bean;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 房间成员（公屏消息发送者、麦上成员、管理员、在线成员），字段名与房间 IM 的 JSON 一致
 */
public class IMChatRoomMember implements Serializable {
    /**
     * account is kept as a String; nothing here converts it to a number.
     */
    private String account;
    private String nick;
    private String avatar;
    private int gender;
    /**
     * exper_level and charm_level are also reached through getExperLevel, getCharmLevel and their
     * setters further down, so all four paths touch these two fields.
     */
    private int exper_level;
    private int charm_level;
    private String headwear_url;
    private String headwear_name;
    private String tricky_url;
    private String tricky_vgg_url;
    private String vgg_url;
    /**
     * This getter and getMedal_list return the stored list itself, not a copy, so a caller that
     * adds to it changes this member; each list is null until set.
     */
    private List<TaillightBean> taillight_list;
    private SoloFansUserInfo solo_fans_user;
    private List<MedalInfo> medal_list;
    private String bubble_url;
    private String bubble_text_color_code;
    /**
     * Boolean flags default to false, so a member built without them reads as not new and not a
     * manager.
     */
    private boolean is_new_user;
    private boolean is_manager;
    private String cp_nick;
    private long enter_room_type;
    private String medal_url;
    private String car_pic;
    private String def_user;
    private String vip_url;
    private int vip_level;
    private String car_name;
    private String car_url;
    private String car_video_url;
    private boolean car_has_in_room;
    private int online_num;
    /**
     * timestamp is a long stored as given; nothing here sets it from a clock.
     */
    private long timestamp;
    private boolean hasPrettyErbanNo;
    private String beat_text;
    /**
     * Enum from the NIM chat room SDK, null until set; it is the second input to isAdmin besides
     * is_manager.
     */
    private MemberType memberType;
    /**
     * isAdmin never reads roomOwer, so an owner counts as admin only if is_manager is true or
     * memberType is ADMIN.
     */
    private boolean roomOwer;
    private boolean onMic;
    /**
     * micPosition defaults to 0 when never set, the same value as an explicit 0, so onMic is the
     * flag to read alongside it.
     */
    private int micPosition;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getExper_level() {
        return exper_level;
    }

    public void setExper_level(int exper_level) {
        this.exper_level = exper_level;
    }

    public int getCharm_level() {
        return charm_level;
    }

    public void setCharm_level(int charm_level) {
        this.charm_level = charm_level;
    }

    public String getHeadwear_url() {
        return headwear_url;
    }

    public void setHeadwear_url(String headwear_url) {
        this.headwear_url = headwear_url;
    }

    public String getHeadwear_name() {
        return headwear_name;
    }

    public void setHeadwear_name(String headwear_name) {
        this.headwear_name = headwear_name;
    }

    public String getTricky_url() {
        return tricky_url;
    }

    public void setTricky_url(String tricky_url) {
        this.tricky_url = tricky_url;
    }

    public String getTricky_vgg_url() {
        return tricky_vgg_url;
    }

    public void setTricky_vgg_url(String tricky_vgg_url) {
        this.tricky_vgg_url = tricky_vgg_url;
    }

    public String getVgg_url() {
        return vgg_url;
    }

    public void setVgg_url(String vgg_url) {
        this.vgg_url = vgg_url;
    }

    public List<TaillightBean> getTaillight_list() {
        return taillight_list;
    }

    public void setTaillight_list(List<TaillightBean> taillight_list) {
        this.taillight_list = taillight_list;
    }

    public SoloFansUserInfo getSolo_fans_user() {
        return solo_fans_user;
    }

    public void setSolo_fans_user(SoloFansUserInfo solo_fans_user) {
        this.solo_fans_user = solo_fans_user;
    }

    public List<MedalInfo> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(List<MedalInfo> medal_list) {
        this.medal_list = medal_list;
    }

    public String getBubble_url() {
        return bubble_url;
    }

    public void setBubble_url(String bubble_url) {
        this.bubble_url = bubble_url;
    }

    public String getBubble_text_color_code() {
        return bubble_text_color_code;
    }

    public void setBubble_text_color_code(String bubble_text_color_code) {
        this.bubble_text_color_code = bubble_text_color_code;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }

    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public String getCp_nick() {
        return cp_nick;
    }

    public void setCp_nick(String cp_nick) {
        this.cp_nick = cp_nick;
    }

    public long getEnter_room_type() {
        return enter_room_type;
    }

    public void setEnter_room_type(long enter_room_type) {
        this.enter_room_type = enter_room_type;
    }

    public String getMedal_url() {
        return medal_url;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public String getCar_pic() {
        return car_pic;
    }

    public void setCar_pic(String car_pic) {
        this.car_pic = car_pic;
    }

    public String getDef_user() {
        return def_user;
    }

    public void setDef_user(String def_user) {
        this.def_user = def_user;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_url() {
        return car_url;
    }

    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    public String getCar_video_url() {
        return car_video_url;
    }

    public void setCar_video_url(String car_video_url) {
        this.car_video_url = car_video_url;
    }

    public boolean isCar_has_in_room() {
        return car_has_in_room;
    }

    public void setCar_has_in_room(boolean car_has_in_room) {
        this.car_has_in_room = car_has_in_room;
    }

    public int getOnline_num() {
        return online_num;
    }

    public void setOnline_num(int online_num) {
        this.online_num = online_num;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    public String getBeat_text() {
        return beat_text;
    }

    public void setBeat_text(String beat_text) {
        this.beat_text = beat_text;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public boolean isRoomOwer() {
        return roomOwer;
    }

    public void setRoomOwer(boolean roomOwer) {
        this.roomOwer = roomOwer;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    /**
     * Second accessor pair over exper_level: setExperLevel(5) makes getExper_level() return 5, and
     * the reverse also holds.
     */
    public int getExperLevel() {
        return exper_level;
    }

    public void setExperLevel(int experLevel) {
        this.exper_level = experLevel;
    }

    /**
     * Same aliasing for charm_level: setCharm_level(3) followed by getCharmLevel() gives 3.
     */
    public int getCharmLevel() {
        return charm_level;
    }

    public void setCharmLevel(int charmLevel) {
        this.charm_level = charmLevel;
    }

    /**
     * Duplicate of isIs_new_user under a get-prefixed name; both return is_new_user unchanged.
     */
    public boolean getIs_new_user() {
        return is_new_user;
    }

    /**
     * True when either source says admin. is_manager true with memberType null gives true,
     * is_manager false with memberType ADMIN gives true, and is_manager false with memberType null
     * gives false without any null check, since == on an enum accepts null.
     */
    public boolean isAdmin() {
        return is_manager || memberType == MemberType.ADMIN;
    }
}
