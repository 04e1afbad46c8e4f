/* Stand-in for the NetEase NIM SDK: service lookup over the in-process IM (ImCenter). */
package com.netease.nimlib.sdk;

import com.netease.nimlib.ImCenter;

public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        return ImCenter.get().service(clazz);
    }

    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        return ((ImCenter.Future<T>) future).result();
    }

    public static String getCurrentAccount() {
        return ImCenter.get().account();
    }
}
