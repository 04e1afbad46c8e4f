/*
 * Declares an ICore service for app version checks, server config and the sensitive-word list; its
 * void methods start that work, and the others return values or switches directly.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_framework.coremanager.ICore;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

public interface VersionsCore extends ICore {

    void getVersions(int loginType);

    void checkVersion();

    void getConfig();

    String getSensitiveWordData();

    void requestSensitiveWord();

    int checkKick();

    boolean rewardSwitch();

    boolean consumeWarnSwitch();

    boolean getSchargeMcoinSwitch();

    JsonWrapper getConfigData();

    int getSensitiveWordLevel();

    boolean canUseAliPay();
}
