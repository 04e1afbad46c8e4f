/*
 * Looks up IM user profiles by account through a process-wide singleton. Reads check the local map
 * and then the SDK user service, and cache any hit. getUserInfoFromRemote fetches from the server
 * on its own thread and reports back on the main thread. addOrUpdateUsers writes profiles to both
 * the map and the service.
 */
package com.netease.nim.uikit.cache;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestResult;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM user profiles by account: a local map in front of the IM user service.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();
    /**
     * A concurrent map is used because the fetch thread writes to it while the main thread reads.
     */
    private final Map<String, NimUserInfo> cache = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        NimUserInfo info = cache.get(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            // Misses are not cached, so each later call asks the service again.
            if (info != null) {
                cache.put(account, info);
            }
        }
        return info;
    }

    public boolean hasUser(String account) {
        return getUserInfo(account) != null;
    }

    public String getUserName(String account) {
        NimUserInfo info = getUserInfo(account);
        // Falls back to the account itself when there is no profile or its name is null or empty.
        return info == null || info.getName() == null || info.getName().isEmpty() ? account : info.getName();
    }

    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        new Thread(() -> {
            // syncRequest blocks, so this runs on a new thread rather than the caller's.
            RequestResult<List<NimUserInfo>> result = NIMClient.syncRequest(
                    NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account)));
            NimUserInfo info = result.data == null || result.data.isEmpty() ? null : result.data.get(0);
            if (info != null) {
                cache.put(account, info);
            }
            // The callback always runs on the main thread. A null callback just drops the result
            // after it is cached.
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result.exception != null) {
                    callback.onException(result.exception);
                } else if (info != null) {
                    callback.onSuccess(info);
                } else {
                    // A reply that succeeded but returned no profile is reported as RES_ENONEXIST.
                    // Any other code is passed on as is.
                    callback.onFailed(result.code == ResponseCode.RES_SUCCESS ? ResponseCode.RES_ENONEXIST : result.code);
                }
            });
        }, "nim-user-fetch").start();
    }

    public void addOrUpdateUsers(List<?> users, boolean notify) {
        if (users == null) {
            return;
        }
        UserService service = NIMClient.getService(UserService.class);
        for (Object o : users) {
            // Entries that are not NimUserInfo, or that have no account, are skipped.
            if (o instanceof NimUserInfo && ((NimUserInfo) o).getAccount() != null) {
                NimUserInfo u = (NimUserInfo) o;
                cache.put(u.getAccount(), u);
                service.saveUserInfo(u);
            }
        }
    }

    public void clear() {
        // Only the local map is cleared. Profiles saved in the service stay.
        cache.clear();
    }
}
