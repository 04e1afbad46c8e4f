/*
 * Callback for background changes; the constant's string equals the name of its one method.
 */
package com.pelridor.xchat_core.room;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * <p> 背景更改 </p>
 */
public interface IBgClient extends ICoreClient {

    String bgModify = "bgModify";

    void bgModify(String status, String bgId);
}
