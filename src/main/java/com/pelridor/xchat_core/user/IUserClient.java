/*
 * Callbacks that UserCoreImpl fires by method name through notifyClients.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

import java.util.List;

/**
 * Notifications of the user core.
 */
public interface IUserClient extends ICoreClient {

    /**
     * These strings are passed to notifyClients as method names, so each must keep matching the
     * method it names; other notifications use literal names in the same way.
     */
    String METHOD_ON_REQUEST_USER_INFO = "onRequestUserInfo";
    String METHOD_ON_CURRENT_USER_INFO_UPDATE = "onCurrentUserInfoUpdate";

    void onRequestUserInfo(UserInfo userInfo);

    void onRequestUserInfoError(long uid, String msg);

    void onCurrentUserInfoUpdate(UserInfo userInfo);

    void onRequestUpdateUserInfoFaith(String msg);

    void onRequestAddPhoto();

    void onRequestAddPhotoFaith(String msg);

    void onRequestDeletePhoto();

    void onRequestDeletePhotoFaith(String msg);

    void onBestFriendListUpdate();

    void onSquaredPaper9ViewList(List<String> images);
}
