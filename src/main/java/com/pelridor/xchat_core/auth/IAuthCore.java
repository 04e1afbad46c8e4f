package com.pelridor.xchat_core.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Account of the user: sign-in (phone, third party, Google), registration, SMS codes, password,
 * phone binding, and the uid/ticket that requests carry. Results arrive as IAuthClient events.
 */
public interface IAuthCore extends ICore {

    long getCurrentUid();

    String getTicket();

    AccountInfo getCurrentAccount();

    boolean isLogin();

    /**
     * Restores the stored account (onLogin) or asks for a sign-in (onNeedLogin).
     */
    void autoLogin();

    void login(String account, String password, String countryCode);

    void ThirdLogin(String openId, String unionId, String accessToken, int type);

    void wxLogin();

    void googleLogin(GoogleSignInAccount account);

    void logout();

    void register(String phone, String smsCode, String password, String countryCode);

    /**
     * type 1 register, 2 login, 3 reset password, 4 bind phone.
     */
    void requestSMSCode(String phone, int type, String countryCode);

    void getSMSCode(String phone, String countryCode);

    void requestResetPsw(String phone, String smsCode, String newPassword, String countryCode);

    void binderPhone(String phone, String smsCode, String countryCode);

    void isPhone();

    /**
     * Whether the user uid has a bound phone (onIsPhone / onIsphoneFail).
     */
    void isPhone(long uid);

    void checkSetPwd();

    void onWechatBind();

    void getWxAuth();

    void updateRoomType(int roomType, int tagId);
}
