/*
 * Declares the callbacks that listeners implement to hear auth results: sign-in, sign-out,
 * registration, SMS codes, password and phone changes, WeChat binding and a room-type update. Most
 * operations pair a success method with a fail method that takes an error String, so a listener
 * handles both outcomes.
 */
package com.pelridor.xchat_core.auth;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Events of IAuthCore, received by methods marked @CoreClient(coreClientClass = IAuthClient.class).
 */
public interface IAuthClient extends ICoreClient {
    /**
     * Each constant spells the name of a method below exactly, because notifyClients takes the
     * method name as a string, so renaming a method means renaming its constant too.
     */
    String METHOD_ON_LOGIN = "onLogin";
    String METHOD_ON_LOGIN_FAIL = "onLoginFail";
    String METHOD_ON_LOGOUT = "onLogout";
    String METHOD_ON_NEED_LOGIN = "onNeedLogin";
    String METHOD_ON_NEED_INVITE_CODE = "onNeedInviteCode";

    void onLogin(AccountInfo accountInfo);

    void onLoginFail(String error);

    void onLogout();

    void onNeedLogin();

    /** The signed-in account has yet to enter an invitation code (the ticket's isInviteCode is 1). */
    void onNeedInviteCode();

    void onRegister();

    void onRegisterCuid(String cuid);

    void onRegisterFail(String error);

    void onSmsSuccess();

    void onSmsFail(String error);

    /**
     * Reports an SMS failure as a numeric code instead of the text that onSmsFail carries.
     */
    void onSmsFailCode(int code);

    void onModifyPsw();

    void onModifyPswFail(String error);

    void onGetSMSCode();

    void onGetSMSCodeFail(String error);

    void onBinderPhone();

    void onBinderPhoneFail(String error);

    void onIsPhone();

    void onIsphoneFail(String error);

    /**
     * The result arrives as one flag rather than as a success and failure pair.
     */
    void onSetPassWord(boolean isSetPassword);

    void onSetPassWordFail(String error);

    void onWeChatBind();

    void onWxAuthSucceed(String openId, String unionId, String accessToken, String wxName);

    void onWxAuthFailure(String errorMessage);

    void onAppsflyer(String cuid);

    void updateRoomTypeSuccess();
}
