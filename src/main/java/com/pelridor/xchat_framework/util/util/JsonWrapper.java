package com.pelridor.xchat_framework.util.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON object whose getters do not throw: a missing or wrong-typed value gives the default
 * (empty string, 0, false, null).
 */
public class JsonWrapper {

    private final JSONObject json;

    public JsonWrapper() {
        this(new JSONObject());
    }

    public JsonWrapper(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** Parses text; blank or invalid text gives an empty object. */
    public JsonWrapper(String text) {
        this(parse(text).json);
    }

    /** Parses text into a wrapper; blank or invalid text gives an empty one. */
    public static JsonWrapper parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonWrapper();
        }
        try {
            return new JsonWrapper(new JSONObject(text));
        } catch (JSONException e) {
            return new JsonWrapper();
        }
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public boolean has(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public int length() {
        return json.length();
    }

    public String getString(String key) {
        return has(key) ? json.optString(key, "") : "";
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public int getInteger(String key) {
        return getInt(key);
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    public long getLong(String key) {
        return json.optLong(key, 0L);
    }

    public double getDouble(String key) {
        return json.optDouble(key, 0d);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key, false);
    }

    public boolean readBoolean(String key) {
        return getBoolean(key);
    }

    /** The object under key, or null. */
    public JsonWrapper getObject(String key) {
        JSONObject o = json.optJSONObject(key);
        if (o == null && json.opt(key) instanceof String) {
            try {
                o = new JSONObject(json.optString(key));
            } catch (JSONException ignored) {
            }
        }
        return o == null ? null : new JsonWrapper(o);
    }

    public JsonWrapper getWrapper(String key) {
        return getObject(key);
    }

    public JsonWrapper getJson(String key) {
        return getObject(key);
    }

    public JsonWrapper getJsonObject(String key) {
        return getObject(key);
    }

    public JSONArray getArray(String key) {
        return json.optJSONArray(key);
    }

    public List<JsonWrapper> getList(String key) {
        List<JsonWrapper> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(new JsonWrapper(o));
                }
            }
        }
        return list;
    }

    public JsonWrapper put(String key, Object value) {
        try {
            json.put(key, value instanceof JsonWrapper ? ((JsonWrapper) value).json : value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsonWrapper putString(String key, String value) {
        return put(key, value);
    }

    public JsonWrapper putInt(String key, int value) {
        return put(key, value);
    }

    public JsonWrapper putLong(String key, long value) {
        return put(key, value);
    }

    public JsonWrapper putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public Object remove(String key) {
        return json.remove(key);
    }

    /** The keys in insertion order. */
    public String[] keys() {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys.toArray(new String[0]);
    }

    public String[] getKeys() {
        return keys();
    }

    public String toJSONString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
