/* Stand-in for the NetEase NIM SDK: observer of events pushed by the in-process IM (ImCenter). */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
