/*
 * Core for the server's sensitive-word text and the ban check.
 */
package com.pelridor.xchat_framework.coremanager;

public interface ISensitiveWordCore extends ICore {

    boolean isSensitiveWorldFilter();

    String getSensitiveWord();

    void checkBanned(boolean isLogin);
}
