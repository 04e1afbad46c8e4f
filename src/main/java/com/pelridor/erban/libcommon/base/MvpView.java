/*
 * Contract that a presenter's view exposes, here only showing a message.
 */
package com.pelridor.erban.libcommon.base;

public interface MvpView {
    void showToast(String msg);
}
