/* Stand-in for the NetEase NIM SDK: minimal user profile (account, name, avatar). */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
