/*
 * Core that holds the current link information, read with getLinkedInfo and replaced with
 * setLinkedInfo.
 */
package com.pelridor.xchat_core.linked;

import com.pelridor.xchat_framework.coremanager.ICore;

public interface ILinkedCore extends ICore {
    /**
     * 获取当前的链接信息
     *
     * @return
     */
    LinkedInfo getLinkedInfo();

    /**
     * 设置链接信息
     * @param info
     */
    void setLinkedInfo(LinkedInfo info);
}
