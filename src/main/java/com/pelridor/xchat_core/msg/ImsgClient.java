package com.pelridor.xchat_core.msg;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

public interface ImsgClient extends CoreClient2 {

    /**
     * Holds the exact name of onGetMsg below; renaming that method needs this string changed too.
     */
    String METHOD_ON_GET_MSG = "onGetMsg";

    public void onGetMsg();
}
