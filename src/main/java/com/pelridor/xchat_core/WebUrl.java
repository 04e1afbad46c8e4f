/*
 * Collects the web page addresses the app opens, plus a fixed user agent string for those pages.
 * Each constant appends a page path to UriProvider.JAVA_WEB_URL and is computed once, when the
 * class is initialized. ShareHomeH5 instead reads the base on every call and adds two query
 * parameters. Callers take these values as they are; nothing here checks or changes them.
 */
package com.pelridor.xchat_core;

/**
 * H5 H5地址集合
 */

public class WebUrl {

    /**
     * APP在H5页面中固定userAgent
     */
    public static final String USER_AGENT = "yumengAppAndroid";
    /**
     * 语聊房H5 公会
     */
    public static final String GUILD_FAMILY = UriProvider.JAVA_WEB_URL + "/front/family/family.html?id=";
    /**
     * 注册隐私协议
     */
    public static final String PRIVACY_PROTOCOL = UriProvider.JAVA_WEB_URL + "/front/agreement/privacy.html";

    /* 首页显示占位 */
    public static final String HOME_RECOMMEND_PLACEHOLDER_URL = UriProvider.JAVA_WEB_URL + "/front/hotroom/index.html";
    /**
     * 注册用户协议
     */
    public static final String USER_AGREEMENT = UriProvider.JAVA_WEB_URL + "/front/agreement/agreement.html";
    /**
     * 直播协议
     */
    public static final String USER_PROTOCOL = UriProvider.JAVA_WEB_URL + "/front/protocol/broadcast_protocol.html";
    /**
     * 隐私政策
     */
    public static final String USER_POLICY = UriProvider.JAVA_WEB_URL + "/front/privacyPolicy/policy.html";

    /**
     * 实名认证
     */
    public static final String VERIFIED_REAL_NAME = UriProvider.JAVA_WEB_URL + "/front/real_name/index.html";
    /**
     * 提现指引
     */
    public static final String WITTH_DRAW = UriProvider.JAVA_WEB_URL + "/modules/guide/withdraw.html";
    /**
     * 周星福利
     */
    public static final String LUCKY = UriProvider.JAVA_WEB_URL + "/front/luck_issue/index.html";
    /**
     * 免费PK次数
     */
    public static final String PK = UriProvider.JAVA_WEB_URL + "/front/mbpk/index.html";
    /**
     * 帮助中心
     */
    public static final String HELP = UriProvider.JAVA_WEB_URL + "/front/question/index.html";
    /**
     * 青少年模式
     */
    public static final String TEENAGER_MODEL_URL = UriProvider.JAVA_WEB_URL + "/front/teenager/index.html";
    /**
     * 注销账号
     */
    public static final String SETTINGS_CANCEL_ACCOUNT = UriProvider.JAVA_WEB_URL + "/front/logOut/index.html";
    /**
     * CP爱情空间
     */
    public static final String CP_LOVE_ZONE = UriProvider.JAVA_WEB_URL + "/front/lover/index.html";

    /* 我的好友h5 */
    public static final String ME_BESTFRIEND_H5 = UriProvider.JAVA_WEB_URL + "/front/my_dear/index.html";

    /**
     * 粉丝团徽章
     */
    public static final String ME_FANSLIST_H5 = UriProvider.JAVA_WEB_URL + "/front/anchor/badge.html";

    /**
     * 粉丝团说明
     */
    public static final String ME_FANSRULE_H5 = UriProvider.JAVA_WEB_URL + "/front/anchor/illustrate.html";

    /**
     * 勋章指南
     */
    public static final String USER_MEDALFUIDE_H5 = UriProvider.JAVA_WEB_URL + "/front/honor/index.html";
    /**
     * 礼物指南
     */
    public static final String USER_GIFTFUIDE_H5 = UriProvider.JAVA_WEB_URL + "/front/gift_guide/rule.html";
    /**
     * 全站榜
     */
    public static final String USER_GIFTRANK_H5 = UriProvider.JAVA_WEB_URL + "/front/full_rank/index.html";
    /**
     * 荣誉殿堂
     */
    public static final String HALL_HONOR_H5 = UriProvider.JAVA_WEB_URL + "/front/honor_hall/index.html";

    /* 新人福利h5 */
    public static final String NEWUSER_INLET_H5 = UriProvider.JAVA_WEB_URL + "/front/gift_bag_new/pull_new.html";

    /* 房间红包说明 */
    public static final String ROOM_HONGBAO_RULE_H5 = UriProvider.JAVA_WEB_URL + "/front/act/act_2024_red/rule.html";

    /**
     * 房间CP(词条)中， 冲榜奖励说明
     */
    public static final String CP_CHONGBANGJIANGLI_H5 = UriProvider.JAVA_WEB_URL + "/front/cp_rule/index.html";

    /**
     * 分享app
     */
    public static String ShareHomeH5(String shareUid, String uid) {
        // The positional specifiers put shareUid first and uid second, so shareUid "12" and uid
        // "34" give "?shareUid=12&uid=34". The values are inserted as given, and a null argument
        // becomes the text "null".
        String params = String.format("?shareUid=%1$s&uid=%2$s", shareUid, uid);
        // The invite page path and the query are joined before being appended to the base. With
        // the values above this yields JAVA_WEB_URL +
        // "/front/invite/index.html?shareUid=12&uid=34".
        return UriProvider.JAVA_WEB_URL.concat("/front/invite/index.html" + params);
    }
}
