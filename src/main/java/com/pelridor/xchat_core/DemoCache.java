/*
 * Stores each value as Gson JSON under its own key in a private preferences file taken from the
 * app context. Saving null removes the key, and reading turns a missing key or unparsable JSON
 * into null, so callers only need a null check.
 */
package com.pelridor.xchat_core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.gift.TimelinessGiftInfo;
import com.pelridor.xchat_framework.util.config.BasicConfig;

/**
 * Persistent cache of the signed-in account and the time-limited gifts, stored as JSON in
 * preferences.
 */
public class DemoCache {

    private static final String FILE = "demo_cache";
    private static final String KEY_ACCOUNT = "current_account_info";
    private static final String KEY_TIMELINESS_GIFT = "timeliness_gift";
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void save(String key, Object value) {
        if (value == null) {
            // Removing the key instead of storing a JSON null lets read return null through its
            // missing-key path.
            prefs().edit().remove(key).apply();
        } else {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs().edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        save(KEY_ACCOUNT, accountInfo);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return read(KEY_ACCOUNT, AccountInfo.class);
    }

    public static void saveTimelinessGift(TimelinessGiftInfo info) {
        save(KEY_TIMELINESS_GIFT, info);
    }

    public static TimelinessGiftInfo readTimelinessGift() {
        return read(KEY_TIMELINESS_GIFT, TimelinessGiftInfo.class);
    }

    /**
     * Same as saving null: the key is removed.
     */
    public static void removeTimelinessGift() {
        save(KEY_TIMELINESS_GIFT, null);
    }
}
