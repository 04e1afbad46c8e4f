/*
 * Every sign-in route (password, third-party, Google or the stored account) ends in onAccount.
 * onAccount records and saves the account, fetches a ticket with its access token, and only then
 * signs the IM in. Logout clears local state first and tells the server afterwards. Requests build
 * their query with params and word failures with message, and currentAccount and ticket are the
 * shared state that getCurrentUid, getTicket, isLogin and later requests read.
 */
package com.pelridor.xchat_core.auth;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Account core: talks to the account endpoints, keeps the signed-in account (DemoCache) and its
 * ticket, signs the IM in and out, and reports every result as an IAuthClient event.
 */
public class AuthCoreImpl extends BaseCoreManager implements IAuthCore {

    /**
     * Retrofit endpoints: each call sends its arguments as query parameters and answers with a
     * ServiceResult, typed as JsonElement where the data is read loosely or ignored.
     */
    interface Api {
        @POST("/oauth/token")
        Single<ServiceResult<AccountInfo>> login(@QueryMap Map<String, String> params);

        @GET("/oauth/ticket")
        Single<ServiceResult<JsonElement>> ticket(@QueryMap Map<String, String> params);

        @POST("/acc/third/login")
        Single<ServiceResult<AccountInfo>> thirdLogin(@QueryMap Map<String, String> params);

        @POST("/acc/google/idLogin")
        Single<ServiceResult<AccountInfo>> googleLogin(@QueryMap Map<String, String> params);

        @POST("/acc/logout")
        Single<ServiceResult<JsonElement>> logout(@QueryMap Map<String, String> params);

        @POST("/acc/signup")
        Single<ServiceResult<Account2Info>> register(@QueryMap Map<String, String> params);

        @GET("/acc/sms")
        Single<ServiceResult<JsonElement>> sms(@QueryMap Map<String, String> params);

        @POST("/acc/pwd/reset")
        Single<ServiceResult<JsonElement>> resetPassword(@QueryMap Map<String, String> params);

        @POST("/withDraw/phone")
        Single<ServiceResult<JsonElement>> bindPhone(@QueryMap Map<String, String> params);

        @GET("/user/isBindPhone")
        Single<ServiceResult<JsonElement>> isBindPhone(@QueryMap Map<String, String> params);

        @POST("/user/checkPwd")
        Single<ServiceResult<JsonElement>> checkPwd(@QueryMap Map<String, String> params);

        @POST("/room/update")
        Single<ServiceResult<JsonElement>> updateRoom(@QueryMap Map<String, String> params);
    }

    /**
     * Built on first use by api(), so constructing the core does not create the network client.
     */
    private Api api;
    /**
     * Set by onAccount before the ticket request answers and cleared by clearAccount; null means
     * signed out.
     */
    private AccountInfo currentAccount;
    /**
     * Empty until a ticket answer is parsed; logout and updateRoomType send it.
     */
    private String ticket = "";

    private Api api() {
        if (api == null) {
            api = RxNet.create(Api.class);
        }
        return api;
    }

    /**
     * Pairs consecutive arguments as key and value, dropping pairs whose value is null and any
     * trailing key without a value; e.g. params("a","1","b",null,"c") gives {a=1}.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * A thrown error's message wins, with "Network error" when that message is blank; without an
     * error the server's own message is used, or "Network error" when no result arrived.
     */
    private static String message(ServiceResult<?> result, Throwable error) {
        if (error != null) {
            return TextUtils.isEmpty(error.getMessage()) ? "Network error" : error.getMessage();
        }
        return result == null ? "Network error" : result.getMessage();
    }

    @Override
    public long getCurrentUid() {
        // 0 stands for signed out, and requests that take the current uid send 0 in that case.
        return currentAccount == null ? 0 : currentAccount.getUid();
    }

    @Override
    public String getTicket() {
        return ticket == null ? "" : ticket;
    }

    @Override
    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    @Override
    public boolean isLogin() {
        // Turns true as soon as onAccount stores an account with a token, even before its ticket
        // request has answered.
        return currentAccount != null && !TextUtils.isEmpty(currentAccount.getAccess_token());
    }

    @Override
    public void autoLogin() {
        // Restores the account saved by the last sign-in. Only an entry with a positive uid and a
        // token is tried; anything else asks for a fresh sign-in.
        AccountInfo stored = DemoCache.readCurrentAccountInfo();
        if (stored == null || stored.getUid() <= 0 || TextUtils.isEmpty(stored.getAccess_token())) {
            notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_NEED_LOGIN);
            return;
        }
        // The stored token is tested by the ticket request in onAccount, and a server refusal
        // there clears it.
        onAccount(stored, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void login(String account, String password, String countryCode) {
        // Password sign-in: null arguments are left out by params, and grant_type and client_id
        // are fixed values.
        api().login(params("phone", account, "password", password, "countryCode", countryCode,
                        "grant_type", "password", "client_id", "erban-client"))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> onLoginResult(result, error, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void ThirdLogin(String openId, String unionId, String accessToken, int type) {
        // The third-party type is sent as text, and the answer takes the same path as a password
        // sign-in.
        api().thirdLogin(params("openid", openId, "unionid", unionId, "access_token", accessToken, "type", String.valueOf(type)))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> onLoginResult(result, error, true));
    }

    @Override
    public void wxLogin() {
        // Only marks the next WeChat answer as a sign-in (1) rather than a bind (2); no request is
        // made here.
        com.pelridor.xchat_core.Constants.WECHAT_LOGIN_TYPE = 1;
    }

    @SuppressLint("CheckResult")
    @Override
    public void googleLogin(GoogleSignInAccount account) {
        // A missing account is reported as an ordinary sign-in failure and no request is sent.
        if (account == null) {
            notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_LOGIN_FAIL, "Google sign-in failed");
            return;
        }
        api().googleLogin(params("idToken", account.getIdToken(), "googleId", account.getId()))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> onLoginResult(result, error, true));
    }

    private void onLoginResult(ServiceResult<AccountInfo> result, Throwable error, boolean third) {
        // Success needs no error, a successful result and a non-null account; any other outcome
        // becomes a failure event with the text from message.
        if (error == null && result != null && result.isSuccess() && result.getData() != null) {
            onAccount(result.getData(), third);
        } else {
            notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_LOGIN_FAIL, message(result, error));
        }
    }

    @SuppressLint("CheckResult")
    private void onAccount(AccountInfo account, boolean third) {
        // The account is kept in memory and saved before the ticket arrives, so a transport
        // failure below leaves it stored for the next autoLogin.
        currentAccount = account;
        DemoCache.saveCurrentAccountInfo(account);
        api().ticket(params("issue_type", "multi", "access_token", account.getAccess_token()))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess() && result.getData() != null) {
                        // The ticket is stored before ON_LOGIN is sent, so listeners reacting to
                        // that event can already read getTicket.
                        ticket = firstTicket(result.getData());
                        // The IM account is the uid as text, paired with the IM token from the
                        // same account answer.
                        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(account.getUid()), account.getNetEaseToken()));
                        notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_LOGIN, account);
                        notifyClients(IAuthClient.class, "onAppsflyer", String.valueOf(account.getUid()));
                        // The same data is parsed again as TicketInfo, and an invite flag of 1
                        // adds an invite-code event after the sign-in events.
                        if (new Gson().fromJson(result.getData(), TicketInfo.class).getIsInviteCode() == 1) {
                            notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_NEED_INVITE_CODE);
                        }
                    } else if (result != null && !result.isSuccess()) {
                        clearAccount();
                        notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_LOGIN_FAIL, message(result, null));
                        notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_NEED_LOGIN);
                    } else {
                        // Transport errors and successful answers without data only report
                        // failure; the account stays in memory and in storage.
                        notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_LOGIN_FAIL, message(result, error));
                    }
                });
    }

    /**
     * The first ticket of a TicketInfo answer ({"tickets":[{"ticket":...}]}).
     */
    private static String firstTicket(JsonElement data) {
        // Walks tickets[0].ticket one level at a time, and any missing or wrongly typed level
        // yields ""; e.g. {"tickets":[]} gives "" and {"tickets":[{"ticket":"t1"}]} gives "t1".
        if (data.isJsonObject() && data.getAsJsonObject().has("tickets")) {
            JsonElement tickets = data.getAsJsonObject().get("tickets");
            if (tickets.isJsonArray() && tickets.getAsJsonArray().size() > 0) {
                JsonElement first = tickets.getAsJsonArray().get(0);
                if (first.isJsonObject() && first.getAsJsonObject().has("ticket")) {
                    return first.getAsJsonObject().get("ticket").getAsString();
                }
            }
        }
        return "";
    }

    private void clearAccount() {
        currentAccount = null;
        ticket = "";
        // Saving null removes the stored entry, so a later autoLogin asks for a new sign-in.
        DemoCache.saveCurrentAccountInfo(null);
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout() {
        // Account and ticket are captured before clearAccount empties them, because the server
        // call below still needs them.
        AccountInfo account = currentAccount;
        String oldTicket = getTicket();
        clearAccount();
        // Local state and the IM are signed out whether or not the server call succeeds, and that
        // call's answer is ignored.
        NIMClient.getService(AuthService.class).logout();
        if (account != null) {
            api().logout(params("access_token", account.getAccess_token(), "uid", String.valueOf(account.getUid()), "ticket", oldTicket))
                    .compose(RxHelper.handleSchedulers())
                    .subscribe((result, error) -> {
                    });
        }
        // ON_LOGOUT is sent right away, without waiting for the server.
        notifyClients(IAuthClient.class, IAuthClient.METHOD_ON_LOGOUT);
    }

    @SuppressLint("CheckResult")
    @Override
    public void register(String phone, String smsCode, String password, String countryCode) {
        api().register(params("phone", phone, "smsCode", smsCode, "password", password, "countryCode", countryCode))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Registration does not sign in. On success, listeners first get the new uid
                    // when the answer carries one, then onRegister.
                    if (error == null && result != null && result.isSuccess()) {
                        if (result.getData() != null) {
                            notifyClients(IAuthClient.class, "onRegisterCuid", result.getData().getUid());
                        }
                        notifyClients(IAuthClient.class, "onRegister");
                    } else {
                        notifyClients(IAuthClient.class, "onRegisterFail", message(result, error));
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestSMSCode(String phone, int type, String countryCode) {
        api().sms(params("phone", phone, "type", String.valueOf(type), "countryCode", countryCode))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess()) {
                        notifyClients(IAuthClient.class, "onSmsSuccess");
                    } else {
                        // The server's error code is sent before the text failure only when an
                        // answer arrived; a transport error sends just the text.
                        if (result != null) {
                            notifyClients(IAuthClient.class, "onSmsFailCode", result.getCode());
                        }
                        notifyClients(IAuthClient.class, "onSmsFail", message(result, error));
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSMSCode(String phone, String countryCode) {
        // Uses the fixed type "4" and its own pair of events, unlike requestSMSCode where the
        // caller chooses the type.
        api().sms(params("phone", phone, "type", "4", "countryCode", countryCode))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess()) {
                        notifyClients(IAuthClient.class, "onGetSMSCode");
                    } else {
                        notifyClients(IAuthClient.class, "onGetSMSCodeFail", message(result, error));
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestResetPsw(String phone, String smsCode, String newPassword, String countryCode) {
        api().resetPassword(params("phone", phone, "smsCode", smsCode, "newPwd", newPassword, "countryCode", countryCode))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess()) {
                        notifyClients(IAuthClient.class, "onModifyPsw");
                    } else {
                        notifyClients(IAuthClient.class, "onModifyPswFail", message(result, error));
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void binderPhone(String phone, String smsCode, String countryCode) {
        // This endpoint calls its parameters code and globalRoaming, so the SMS code and the
        // country code are renamed here.
        api().bindPhone(params("phone", phone, "code", smsCode, "globalRoaming", countryCode))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess()) {
                        notifyClients(IAuthClient.class, "onBinderPhone");
                    } else {
                        notifyClients(IAuthClient.class, "onBinderPhoneFail", message(result, error));
                    }
                });
    }

    @Override
    public void isPhone() {
        // Uses the signed-in uid, or 0 when nobody is signed in.
        isPhone(getCurrentUid());
    }

    @SuppressLint("CheckResult")
    @Override
    public void isPhone(long uid) {
        api().isBindPhone(params("uid", String.valueOf(uid)))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess()) {
                        // Only success or failure is reported; the answer's data is not passed on.
                        notifyClients(IAuthClient.class, "onIsPhone");
                    } else {
                        notifyClients(IAuthClient.class, "onIsphoneFail", message(result, error));
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkSetPwd() {
        api().checkPwd(params("uid", String.valueOf(getCurrentUid())))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess()) {
                        // The password counts as set only when the data is a JSON primitive that
                        // reads as true; null or any other shape gives false.
                        boolean set = result.getData() != null && result.getData().isJsonPrimitive()
                                && result.getData().getAsBoolean();
                        notifyClients(IAuthClient.class, "onSetPassWord", set);
                    } else {
                        notifyClients(IAuthClient.class, "onSetPassWordFail", message(result, error));
                    }
                });
    }

    @Override
    public void onWechatBind() {
        notifyClients(IAuthClient.class, "onWeChatBind");
    }

    @Override
    public void getWxAuth() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(BasicConfig.INSTANCE.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        // Without the WeChat app no request can be sent, so failure is reported and
        // WECHAT_LOGIN_TYPE is left as it was.
        if (!wxApi.isWXAppInstalled()) {
            notifyClients(IAuthClient.class, "onWxAuthFailure", "WeChat is not installed");
            return;
        }
        // Marks the coming WeChat answer as a bind (2), unlike wxLogin's sign-in (1).
        com.pelridor.xchat_core.Constants.WECHAT_LOGIN_TYPE = 2;
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile; WeChat returns state unchanged
        // with its answer.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_auth";
        wxApi.sendReq(req);
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateRoomType(int roomType, int tagId) {
        // Sends the current uid and ticket along with the new room type and tag.
        api().updateRoom(params("uid", String.valueOf(getCurrentUid()), "type", String.valueOf(roomType),
                        "tagId", String.valueOf(tagId), "ticket", getTicket()))
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Only success is reported; a failure produces no event.
                    if (error == null && result != null && result.isSuccess()) {
                        notifyClients(IAuthClient.class, "updateRoomTypeSuccess");
                    }
                });
    }
}
