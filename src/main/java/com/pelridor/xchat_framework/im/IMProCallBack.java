package com.pelridor.xchat_framework.im;

/**
 * Answer of a request sent over the room socket.
 */
public abstract class IMProCallBack {

    public abstract void onSuccessPro(IMReportBean imReportBean);

    public abstract void onError(int errorCode, String errorMsg);
}
