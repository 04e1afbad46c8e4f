/*
 * Holds the base addresses for the app's HTTP API and its room websocket, and builds full endpoint
 * URLs by appending fixed paths to them. init picks the bases once, either from the system
 * property momi.api.url or from one of three fixed environments chosen by a type code. setUrl
 * copies the chosen HTTP base into both JAVA_WEB_URL and IM_SERVER_URL and the websocket base into
 * ROOM_IM_URL. Every getter reads those static fields when it is called, so init must run before
 * any getter is used: until then the fields are null and the concat call throws
 * NullPointerException.
 */
package com.pelridor.xchat_core;

import app.logging.AppLog;

public class UriProvider {
    /**
     * Tag passed to AppLog when setUrl reports the chosen environment.
     */
    public static final String TAG = "UriProvider";

    public static final String DEBUG = "https://beta.chatapp.example";
    public static final String PRODUCT = "https://api.chatapp.example";
    public static final String PRODUCT_18 = "https://release.chatapp.example";

    /**
     * Websocket bases end with "/", unlike the HTTP bases, and only the production one uses the
     * wss scheme. Each is paired with the HTTP base on the same line of the switch in init.
     */
    private static final String DEBUG_WS_URL = "ws://testim.chatapp.example/";
    private static final String PRODUCT_WS_URL = "wss://wsim.chatapp.example/";
    private static final String PRODUCT_18_WS_URL = "ws://releaseim.chatapp.example/";

    /**
     * Null until init selects an environment. The fields are public and not final, so any code can
     * reassign them, and getters will use whatever value is current.
     */
    public static String IM_SERVER_URL;
    public static String JAVA_WEB_URL;
    /**
     * Websocket base set by setUrl; none of the getters in this class read it.
     */
    public static String ROOM_IM_URL;
    /**
     * Fixed address that init does not touch. It ends with "/", so callers append paths without a
     * leading slash.
     */
    public static final String accessUrl = "https://pic.chatapp.example/";

    // 1：测试环境，2：正式环境，3：预发布环境，其他值不做切换
    public static void init(int type) {
        // A non-empty system property overrides the type argument completely, and the switch is
        // skipped. A null or empty property falls through to the switch.
        String local = System.getProperty("momi.api.url");
        if (local != null && !local.isEmpty()) {
            setUrl(local, local.replaceFirst("^http", "ws") + "/");
            return;
        }
        // Type 1 selects DEBUG, 2 selects PRODUCT and 3 selects PRODUCT_18. Any other code leaves
        // the fields as they were, so on a first call they stay null. A later call with 1 to 3
        // replaces an earlier choice.
        switch (type) {
            case 1:
                setUrl(DEBUG, DEBUG_WS_URL);
                break;
            case 2:
                setUrl(PRODUCT, PRODUCT_WS_URL);
                break;
            case 3:
                setUrl(PRODUCT_18, PRODUCT_18_WS_URL);
                break;
        }
    }

    /**
     * Logs the chosen pair first, then assigns both HTTP fields the same url. A getter gives the
     * same result whichever of the two fields it reads, as long as only this method writes them.
     */
    private static void setUrl(String url, String ws_url) {
        AppLog.error(TAG, "当前环境" + url + "\n" + ws_url);
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
        ROOM_IM_URL = ws_url;
    }

    //获取请求验证码
    public static String getSms() {
        // getSms and getSmS differ only in the case of their last letter. Each returns a different
        // withDraw path, so a caller must pick the exact name.
        return IM_SERVER_URL.concat("/withDraw/getSms");
    }

    public static String getSmS() {
        return IM_SERVER_URL.concat("/withDraw/phoneCode");
    }

    public static String bigListData() {
        // Reads JAVA_WEB_URL rather than IM_SERVER_URL. After setUrl both hold the same base, so
        // the resulting URL is identical either way.
        return JAVA_WEB_URL.concat("/roomctrb/v3/queryByType");
    }

    //绑定第三方账号获取验证码
    public static String sendSmsCode() {
        return IM_SERVER_URL.concat("/accounts/getSmsCode");
    }

    //绑定第三方账号
    public static String onBindThirdInfo() {
        // This bindThird path is the same one that bindingThird returns below. The only difference
        // is which base field is read.
        return JAVA_WEB_URL.concat("/accounts/bindThird");
    }

    //解绑第三方账号
    public static String unbindingThird() {
        return IM_SERVER_URL.concat("/accounts/untiedThird");
    }

    //绑定第三方账号
    public static String bindingThird() {
        return IM_SERVER_URL.concat("/accounts/bindThird");
    }

    //公有Top信息接口
    public static String getPublicTopInfo() {
        return JAVA_WEB_URL.concat("/publicTop/get");
    }

    //公有Top配置接口
    public static String getPublicTopConf() {
        return JAVA_WEB_URL.concat("/publicTop/getConf");
    }

    /**
     * 用户绑定的三方账号信息查询
     */
    public static String getBindThirdInfo() {
        return JAVA_WEB_URL.concat("/user/getUserThirdConfig");
    }

    // 校验三方账号微信信息是否存在
    public static String checkWxInfo() {
        return IM_SERVER_URL.concat("/accounts/checkWxInfo");
    }

    //获取用户列表
    public static String getUserInfoListUrl() {
        return IM_SERVER_URL.concat("/user/list");
    }

    //获取用户信息
    public static String getUserInfo() {
        return IM_SERVER_URL.concat("/user/v3/get");
    }

    //修改用户信息
    public static String updateUserInfo() {
        return IM_SERVER_URL.concat("/user/update");
    }

    //修改房间信息
    public static String updateRoomInfo() {
        return IM_SERVER_URL.concat("/room/update");
    }

    /**
     * Returns the "/room/updateByAdmin" path. The method name is spelled differently from the
     * path.
     */
    public static String updateByAdimin() {
        return IM_SERVER_URL.concat("/room/updateByAdmin");
    }

    //获取房间信息
    public static String getRoomInfo() {
        // The version segment sits inside the path ("v5"), so changing API versions means editing
        // this string, not the base.
        return IM_SERVER_URL.concat("/room/v5/get");
    }

    public static String reportAvatar() {
        return IM_SERVER_URL.concat("/user/report/avatar");
    }

    public static String roomStatistics() {
        return IM_SERVER_URL.concat("/basicusers/v2/record");
    }


    public static String getRoomConsumeList() {
        return IM_SERVER_URL.concat("/roomctrb/query");
    }

    public static String changeGold() {
        return IM_SERVER_URL.concat("/change/gold");
    }

    public static String levelExeperienceGet() {
        return IM_SERVER_URL.concat("/level/exeperience/get");
    }

    public static String levelCharmGet() {
        return IM_SERVER_URL.concat("/level/charm/get");
    }

    public static String searchUserInfo() {
        return IM_SERVER_URL.concat("/search/user");
    }

    //搜索房间
    public static String roomSearch() {
        return IM_SERVER_URL.concat("/search/room");
    }

    /**
     * sendGiftV3 and sendWholeGiftV3 return sibling paths under "/gift". The blind-box variant,
     * sendBlindBox, appears further down and reads JAVA_WEB_URL.
     */
    public static String sendGiftV3() {
        return IM_SERVER_URL.concat("/gift/sendV3");
    }

    public static String sendWholeGiftV3() {
        return IM_SERVER_URL.concat("/gift/sendWholeMicroV3");
    }

    /**
     * 青少年模式信息接口
     *
     * @return String
     */
    public static String getTeenagerModelInfo() {
        return IM_SERVER_URL.concat("/users/teens/mode/getUsersTeensMode");
    }

    /**
     * 获取礼物配置信息
     *
     * @return String
     */
    public static String getGiftPanelData() {
        return IM_SERVER_URL.concat("/gift/v2/listGiftPanel");
    }

    /**
     * All three QuaviVio getters share the "/user/giftPurse" prefix and differ only in the last
     * segment.
     */
    public static String getQuaviVioRewordRecord() {
        return IM_SERVER_URL.concat("/user/giftPurse/record");
    }

    public static String getQuaviVioPrizePool() {
        return IM_SERVER_URL.concat("/user/giftPurse/getPrizePoolGift");
    }

    public static String getQuaviVioRank() {
        return IM_SERVER_URL.concat("/user/giftPurse/getRank");
    }

    //获取我的钱包信息
    public static String getWalletInfos() {
        return IM_SERVER_URL.concat("/purse/query");
    }

    //获取用户账单记录
    public static String getBillRecord() {
        return IM_SERVER_URL.concat("/billrecord/get");
    }

    public static String getOrderList() {
        return IM_SERVER_URL.concat("/order/list");
    }

    public static String getOrder() {
        return IM_SERVER_URL.concat("/order/get");
    }

    public static String finishOrder() {
        return IM_SERVER_URL.concat("/order/finish");
    }

    public static String getAvgChattime() {
        return IM_SERVER_URL.concat("/basicorder/avgchattime");
    }

    //请求获取钱包中兑换比例
    public static String getWithdrawInfo() {
        return IM_SERVER_URL.concat("/withDraw/exchange");
    }

    /**
     * getRoomListV2 uses "/home/getV2", while the home-feed getters further down put the version
     * before the segment, as in "/home/v2/...".
     */
    public static String getRoomListV2() {
        return IM_SERVER_URL.concat("/home/getV2");
    }

    //请求兑换
    public static String requestExchange() {
        return IM_SERVER_URL.concat("/withDraw/withDrawCash");
    }

    //举报个人
    public static String reportUserUrl() {
        return IM_SERVER_URL.concat("/user/report/save");
    }

    public static String setPassWord() {
        return IM_SERVER_URL.concat("/user/setPwd");
    }

    public static String modifyPwd() {
        return IM_SERVER_URL.concat("/user/modifyPwd");
    }

    public static String getRoomBackList() {
        return JAVA_WEB_URL.concat("/room/bg/list");
    }

    public static String getRoomTagList() {
        return IM_SERVER_URL.concat("/room/type/getRoomTagByRoomType");
    }

    public static String checkSetPwd() {
        return IM_SERVER_URL.concat("/user/checkPwd");
    }

    /**
     * 检查用户是否绑定了手机号
     */
    public static String isPhones() {
        return IM_SERVER_URL.concat("/user/isBindPhone");
    }

    //询问提现手机号
    public static String binderPhone() {
        return IM_SERVER_URL.concat("/withDraw/phone");
    }

    public static String reportAlbum() {
        return IM_SERVER_URL.concat("/user/report/album");
    }

    //请求获取修改手机号的验证码
    public static String getModifyPhoneSMS() {
        // The SMS request for changing a phone number lives under "/acc". The confirming call,
        // modifyBinderPhone, lives under "/user", so the two steps hit different path prefixes.
        return IM_SERVER_URL.concat("/acc/sms");
    }

    /**
     * 确认修改绑定手机号
     */
    public static String modifyBinderPhone() {
        return IM_SERVER_URL.concat("/user/confirm");
    }

    //验证短信验证码
    public static String verificationCode() {
        return IM_SERVER_URL.concat("/accounts/validateCode");
    }

    //绑定手机号
    public static String binder() {
        // The phone-binding endpoint for withdrawals lives under "/withDraw". It is separate from
        // the "/accounts" SMS and validation endpoints above.
        return IM_SERVER_URL.concat("/withDraw/bound");
    }


    public static String reportPublic() {
        return IM_SERVER_URL.concat("/duty/fresh/public");
    }

    public static String getTaskList() {
        return IM_SERVER_URL.concat("/duty/list");
    }

    public static String getTaskReward() {
        return IM_SERVER_URL.concat("/duty/achieve");
    }

    public static String getMyselfRankingValue() {
        return IM_SERVER_URL.concat("/allrank/getMeH5Rank");
    }

    public static String getRankingList() {
        return IM_SERVER_URL.concat("/allrank/geth5");
    }

    public static String getHomeRanking() {
        return IM_SERVER_URL.concat("/allrank/homeV2");
    }

    //绑定微信账号
    public static String bindWeixinWithdraw() {
        return IM_SERVER_URL.concat("/withDraw/boundThird");
    }

    //提现短信验证
    public static String checkCode() {
        return IM_SERVER_URL.concat("/withDraw/checkCode");
    }

    //获取提现列表
    public static String getWithdrawList() {
        return IM_SERVER_URL.concat("/withDraw/findList");
    }

    public static String getBannedType() {
        return IM_SERVER_URL.concat("/banned/checkBanned");
    }

    /**
     * Returns a web page rather than an API call. It is built from the same base, so the page is
     * served from the API host of the selected environment.
     */
    public static String getActshuipingUrl() {
        return JAVA_WEB_URL.concat("/front/act/act_shuiping/index.html");
    }

    //获取客户端配置信息
    public static String getConfigUrl() {
        return IM_SERVER_URL.concat("/client/configure");
    }

    /**
     * 初始化接口
     */
    public static String getInit() {
        // Built like every other getter, so it also needs init to have run first, even though it
        // is the client's initialisation endpoint.
        return IM_SERVER_URL.concat("/client/init");
    }

    //获取用户禁言信息
    public static String imBanned() {
        return IM_SERVER_URL.concat("/banned/getUsersBanned");
    }

    //数美文本检测接口
    public static String getShuMeiMonitor() {
        return IM_SERVER_URL.concat("/monitor/textMonitor");
    }

    //添加到相册接口
    public static String addPhoto() {
        return IM_SERVER_URL.concat("/photo/upload");
    }

    //请求删除相册图片接口
    public static String deletePhoto() {
        return IM_SERVER_URL.concat("/photo/delPhoto");
    }

    //获取房间LINK
    public static String getLink() {
        return IM_SERVER_URL.concat("/room/link");
    }

    //开启房间
    public static String openRoom() {
        return IM_SERVER_URL.concat("/room/open");
    }

    //关闭房间
    public static String closeRoom() {
        return IM_SERVER_URL.concat("/room/close");
    }

    public static String getUserRoom() {
        return IM_SERVER_URL.concat("/userroom/get");
    }

    public static String getPkHistoryList() {
        return JAVA_WEB_URL.concat("/room/pkvote/list");
    }

    public static String getMagicGift() {
        // getMagicGift and getMagicWallet share the "/gift/ixraLor" prefix and differ only in the
        // last segment.
        return JAVA_WEB_URL.concat("/gift/ixraLor/hitTop");
    }

    public static String getMagicWallet() {
        return JAVA_WEB_URL.concat("/gift/ixraLor/purse");
    }

    /**
     * 获取首页运营位列表
     *
     * @return String
     */
    public static String getMainTabList() {
        return IM_SERVER_URL.concat("/room/tag/top");
    }

    /**
     * 获取首页菜单栏列表classification
     *
     * @return String
     */
    public static String getMainDataByMenu() {
        return IM_SERVER_URL.concat("/room/tag/v2/classification");
    }

    /**
     * 获取首页指定分类列表tagindex
     *
     * @return String
     */
    public static String getMainDataByTab() {
        // getMainDataByTab and getMainHotData share the "/home/v2" prefix. The menu and top-tab
        // getters above use "/room/tag" instead.
        return IM_SERVER_URL.concat("/home/v2/tagindex");
    }

    /**
     * 获取首页热门列表
     *
     * @return String
     */
    public static String getMainHotData() {
        return IM_SERVER_URL.concat("/home/v2/hotindex");
    }

    public static String getFirstCharge() {
        // The H5 page getters from here on mix JAVA_WEB_URL and IM_SERVER_URL. Since setUrl
        // assigns both the same value, every page resolves under one host.
        return JAVA_WEB_URL.concat("/front/newUser/index.html");
    }

    public static String getAnchorCenterH5() {
        return JAVA_WEB_URL.concat("/front/anchor/index.html");
    }

    public static String getBlindBoxRule() {
        return JAVA_WEB_URL.concat("/front/act/act_surprise_box/index.html");
    }

    public static String getSudGameH5() {
        // Returns an HTML page path built on IM_SERVER_URL, where most other "/front" pages use
        // JAVA_WEB_URL. The resulting URL is the same.
        return IM_SERVER_URL.concat("/front/thunderbolt_game/index.html");
    }

    public static String getShareRedPacket() {
        return IM_SERVER_URL.concat("/usershare/save");
    }

    public static String getRedDrawList() {
        return IM_SERVER_URL.concat("/redpacket/drawlist");
    }

    public static String getRedBagList() {
        return IM_SERVER_URL.concat("/redpacket/list");
    }


    public static String getRedPacket() {
        return IM_SERVER_URL.concat("/statpacket/get");
    }

    // 谁领了我的红包
    public static String getStatpacketInvitedetail() {
        // Returns the statpacket invitedetail path, which is a sibling of getRedPacket's
        // "/statpacket/get" path.
        return JAVA_WEB_URL.concat("/statpacket/invitedetail");
    }

    public static String getPacketRecordDeposit() {
        return IM_SERVER_URL.concat("/packetrecord/deposit");
    }


    public static String getRedWithdraw() {
        return IM_SERVER_URL.concat("/redpacket/withdraw");
    }

    public static String getRedWithdrawSec() {
        // getRedWithdraw and getRedWithdrawSec differ only by the "/v2" segment, so the caller
        // chooses the version by which method it calls.
        return IM_SERVER_URL.concat("/redpacket/v2/withdraw");
    }

    public static String getLotteryActivityPage() {
        // Returns a page under "/mm" instead of "/front", unlike the other HTML getters.
        return IM_SERVER_URL.concat("/mm/luckdraw/index.html");
    }

    public static String getRedBagDialogType() {
        return IM_SERVER_URL.concat("/activity/query");
    }

    //获取关注列表
    public static String getAllFans() {
        // Despite its name, getAllFans returns the following list path. The fan list comes from
        // getFansList.
        return IM_SERVER_URL.concat("/fans/following");
    }

    //获取粉丝列表
    public static String getFansList() {
        return IM_SERVER_URL.concat("/fans/fanslist");
    }

    public static String applyExitTeam() {
        // The family getters all read JAVA_WEB_URL and append a "/family/<action>" path.
        // getMylabour is the exception: it returns the family HTML page.
        return JAVA_WEB_URL.concat("/family/applyExitTeam");
    }

    public static String applyJoinFamilyTeam() {
        return JAVA_WEB_URL.concat("/family/applyJoinFamilyTeam");
    }

    public static String applyFamily() {
        return JAVA_WEB_URL.concat("/family/applyFamily");
    }

    public static String setMsgNotify() {
        return JAVA_WEB_URL.concat("/family/setMsgNotify");
    }

    public static String setApplyJoinMethod() {
        return JAVA_WEB_URL.concat("/family/setApplyJoinMethod");
    }

    public static String editFamilyTeam() {
        return JAVA_WEB_URL.concat("/family/editFamilyTeam");
    }

    public static String getFamilyTeamJoin() {
        return JAVA_WEB_URL.concat("/family/getFamilyTeamJoin");
    }

    //获取家族消息信息
    public static String getFamilyMessage() {
        return JAVA_WEB_URL.concat("/family/getFamilyMessage");
    }

    public static String getMylabour() {
        return JAVA_WEB_URL.concat("/front/family/index.html");
    }

    public static String getRoomRankFirstAvatar() {
        return JAVA_WEB_URL.concat("/roomctrb/v1/listRoomCtrbTop");
    }

    public static String kickOutTeam() {
        return JAVA_WEB_URL.concat("/family/kickOutTeam");
    }

    public static String removeAdmin() {
        return JAVA_WEB_URL.concat("/family/removeAdmin");
    }

    public static String setupAdministrator() {
        return JAVA_WEB_URL.concat("/family/setupAdministrator");
    }

    public static String createFamilyTeam() {
        return JAVA_WEB_URL.concat("/family/createFamilyTeam");
    }

    /**
     * Returns the family list path, even though the name getList is generic.
     */
    public static String getList() {
        return JAVA_WEB_URL.concat("/family/getList");
    }

    //获取充值列表
    public static String getChargeList() {
        return IM_SERVER_URL.concat("/chargeprod/list");
    }

    //第三方登录
    public static String requestWXLogin() {
        // Third-party login and Google login are sibling paths under "/acc". Google payment uses
        // the "/googlePlay" prefix instead.
        return IM_SERVER_URL.concat("/acc/third/login");
    }

    //查询版本
    public static String getVersions() {
        return IM_SERVER_URL.concat("/appstore/check");
    }

    //banner列表
    public static String getBannerList() {
        return IM_SERVER_URL.concat("/banner/list");
    }

    //Google账号登录
    public static String requestGoogleLogin() {
        return IM_SERVER_URL.concat("/acc/google/idLogin");
    }

    //google创建订单
    public static String googlePay() {
        return IM_SERVER_URL.concat("/googlePlay/createOrder");
    }

    //google支付订单验证接口
    public static String googlePayVerify() {
        return IM_SERVER_URL.concat("/googlePlay/verify");
    }

    public static String getMysteryGiftWall() {
        return IM_SERVER_URL.concat("/giftwall/listMystic");
    }

    public static String getUndercover() {
        return JAVA_WEB_URL.concat("/room/undercover/get");
    }

    /**
     * 获取排麦队列
     * return string
     */
    public static String micQueuelistQueue() {
        // Queue listing and queue removal (micQueueRemoveUserFromQueue) share the "/room/micQueue"
        // prefix.
        return JAVA_WEB_URL.concat("/room/micQueue/listQueue");
    }

    public static String sendBlindBox() {
        return JAVA_WEB_URL.concat("/gift/sendBoxWholeMicroV3");
    }

    /**
     * 获取拍卖配置
     */
    public static String getAuctionGetAuctionConfig() {
        return JAVA_WEB_URL.concat("/room/auction/getAuctionConfig");
    }


    public static String getFocusMsgSwitch() {
        // The get and save getters differ only in the last path segment. Both point at the same
        // "/user/setting/v1" resource.
        return JAVA_WEB_URL.concat("/user/setting/v1/get");
    }

    public static String saveFocusMsgSwitch() {
        return JAVA_WEB_URL.concat("/user/setting/v1/save");
    }

    public static String getSensitiveWord() {
        return IM_SERVER_URL.concat("/sensitiveWord/regex");
    }

    public static String getLobbyChatInfo() {
        return JAVA_WEB_URL.concat("/room/getLobbyChatInfo");
    }

    public static String charmUser() {
        return JAVA_WEB_URL.concat("/user/soundMatch/charmUser");
    }

    public static String randomUser() {
        return JAVA_WEB_URL.concat("/user/soundMatch/randomUser");
    }

    public static String micQueueRemoveUserFromQueue() {
        return JAVA_WEB_URL.concat("/room/micQueue/removeUserFromQueue");
    }

    public static String markChatRoomManager() {
        // The chat-room moderation getters here all share the "/imroom/v1" prefix.
        return JAVA_WEB_URL.concat("/imroom/v1/markChatRoomManager");
    }

    public static String markBlackList() {
        return JAVA_WEB_URL.concat("/imroom/v1/markChatRoomBlackList");
    }

    public static String publicTitle() {
        return JAVA_WEB_URL.concat("/imroom/v1/publicTitle");
    }

    public static String kickMember() {
        return JAVA_WEB_URL.concat("/imroom/v1/kickMember");
    }

    public static String isLike() {
        // isLike and praise share the "/fans" prefix. The first returns "islike", the second
        // "like".
        return IM_SERVER_URL.concat("/fans/islike");
    }

    public static String praise() {
        return IM_SERVER_URL.concat("/fans/like");
    }


    public static String getRegressionH5() {
        return IM_SERVER_URL.concat("/front/gift_bag_new/regression.html");
    }

    public static String getFirstPunchH5() {
        return IM_SERVER_URL.concat("/front/gift_bag_new/first_punch.html");
    }

    /**
     * Builds a query string with positional format arguments, then appends it after the page path.
     * For example, shareUid "12" and uid "34" give JAVA_WEB_URL +
     * "/front/invite/index.html?shareUid=12&uid=34". The arguments are inserted verbatim, with no
     * URL encoding, and a null argument becomes the text "null".
     */
    public static String ShareHomeH5(String shareUid, String uid) {
        String params = String.format("?shareUid=%1$s&uid=%2$s", shareUid, uid);
        return JAVA_WEB_URL.concat("/front/invite/index.html" + params);
    }

    public static String uploadLogFile() {
        // Returns only the upload address. Sending the log file is left to the caller.
        return IM_SERVER_URL.concat("/client/log/save");
    }

    public static String logout() {
        return IM_SERVER_URL.concat("/acc/logout");
    }

    public static String getPublicTopPurse() {
        return JAVA_WEB_URL.concat("/publicTop/purse");
    }

    public static String getMySpaceCouple() {
        // getMySpaceCouple and GetCpIntimate share the "/couple/activity" prefix. The second name
        // starts with a capital letter.
        return JAVA_WEB_URL.concat("/couple/activity/getMySpaceCouple");
    }

    public static String GetCpIntimate() {
        return JAVA_WEB_URL.concat("/couple/activity/getCpIntimate");
    }

    public static String cancelPk() {
        // cancelPk, savePk and getPkHistoryList all sit under "/room/pkvote", and each adds its
        // own last segment.
        return JAVA_WEB_URL.concat("/room/pkvote/cancel");
    }

    public static String checkPushAuth() {
        return JAVA_WEB_URL.concat("/imroom/v1/checkPushAuth");
    }

    public static String checkFamilyJoin() {
        // Returns the check path, a sibling of the other "/family" paths above.
        return JAVA_WEB_URL.concat("/family/checkFamilyJoin");
    }


    /**
     * 保存pk信息
     */
    public static String savePk() {
        // The save path pairs with cancelPk's "/room/pkvote/cancel". Both read JAVA_WEB_URL.
        return JAVA_WEB_URL.concat("/room/pkvote/save");
    }

}
