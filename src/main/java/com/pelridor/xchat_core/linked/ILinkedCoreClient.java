/*
 * Client callbacks for link-info updates, including a separate callback for the not-logged-in
 * case.
 */
package com.pelridor.xchat_core.linked;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

public interface ILinkedCoreClient extends ICoreClient {

    /**
     * Each constant equals its callback's method name.
     */
    String METHOD_ON_LINKED_INFO_UPDATE = "onLinkedInfoUpdate";
    String METHOD_ON_LINKED_INFO_UPDATE_NOT_LOGIN = "onLinkedInfoUpdateNotLogin";

    void onLinkedInfoUpdate(LinkedInfo linkedInfo);

    void onLinkedInfoUpdateNotLogin();

}
