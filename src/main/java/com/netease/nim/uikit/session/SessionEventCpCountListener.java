package com.netease.nim.uikit.session;

/**
 * Callback for the cp count; both values arrive as Strings.
 */
public interface SessionEventCpCountListener {
    /**
     * cpNum cp数量；targetCpName 需要查看的 cp 昵称；
     */
    void onGetCpCount(String cpNum, String targetCpName);
}
