/*
 * Callback interface, as an ICoreClient, for version results; the METHOD_ constants hold the
 * callback method names as strings.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.user.bean.CheckUpdataBean;
import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface VersionsCoreClient extends ICoreClient{
    String METHOD_GET_VERSION = "onGetVersion";
    /**
     * Holds the same name as METHOD_GET_VERSION, which both onGetVersion overloads share; they
     * differ only by a Boolean or String parameter.
     */
    String METHOD_GET_VERSION_ERROR = "onGetVersion";
    String METHOD_VERSION_UPDATA_DIALOG = "onVersionUpdataDialog";

    /**
     * 获取app版本信息
     */
    void onGetVersion(Boolean version);
    void onVersionUpdataDialog(CheckUpdataBean updateVersions);
    void onGetVersion(String msg);
}
