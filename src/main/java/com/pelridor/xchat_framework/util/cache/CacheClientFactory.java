/*
 * Stores values in a private SharedPreferences file as Gson JSON text, behind one shared instance.
 * put serializes the value and writes it with apply. get parses the stored text and passes the
 * result to the callback on the calling thread. remove deletes the key. The preferences are looked
 * up from BasicConfig's context on every call.
 */
package com.pelridor.xchat_framework.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelridor.xchat_framework.util.config.BasicConfig;

/**
 * A small persistent key-value cache: values are stored as JSON and read back as Gson trees
 * (maps, lists, strings, numbers).
 */
public class CacheClientFactory {

    private static final CacheClientFactory INSTANCE = new CacheClientFactory();
    private final Gson gson = new Gson();

    public static CacheClientFactory getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences("cache_client", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        prefs().edit().putString(key, gson.toJson(value)).apply();
    }

    public void get(String key, CacheCallback callback) {
        String json = prefs().getString(key, null);
        // Parsing into Object.class gives Gson's generic shapes, so a stored 3 reads back as 3.0.
        Object value = json == null ? null : gson.fromJson(json, Object.class);
        try {
            callback.onResult(value);
        } catch (Exception e) {
            android.util.Log.w("CacheClient", e);
        }
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
