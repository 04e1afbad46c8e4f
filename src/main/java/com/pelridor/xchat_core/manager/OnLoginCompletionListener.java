/*
 * Callback for a failed voice-channel join, which reports the error code as a string.
 */
package com.pelridor.xchat_core.manager;

/**
 * 语音引擎进频道失败的回调
 */
public interface OnLoginCompletionListener {

    void onLoginCompletionFail(String errorCode);
}
