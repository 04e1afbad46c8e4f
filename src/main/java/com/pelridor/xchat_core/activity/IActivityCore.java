/*
 * A core interface, registered as an ICore, for requesting the lottery activity.
 */
package com.pelridor.xchat_core.activity;

import com.pelridor.xchat_framework.coremanager.ICore;

/**活动相关*/
public interface IActivityCore extends ICore {
    void requestLotteryActivity();

}
