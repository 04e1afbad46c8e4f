/*
 * Extends org.json's JSONObject so that typed getters fall back to defaults and put swallows
 * JSONException and returns this, which allows chained writes without try blocks. Text input goes
 * through read, which yields null for blank or malformed input. The JSONObject constructor then
 * copies the top-level entries through the overriding put. getObject and getList rewrap nested
 * objects when they are read, and getObject also parses objects stored as JSON text.
 */
package com.pelridor.xchat_framework.util.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON object whose getters and setters do not throw: a missing or wrong-typed value gives the
 * default (empty string, 0, false, null).
 */
public class JsonWrapper extends JSONObject {

    public JsonWrapper() {
        super();
    }

    /** A copy of the object's entries. */
    public JsonWrapper(JSONObject json) {
        super();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, json.opt(key));
            }
        }
    }

    /** Parses text; blank or invalid text gives an empty object. */
    public JsonWrapper(String text) {
        this(read(text));
    }

    private static JSONObject read(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Parses text into a wrapper; blank or invalid text gives an empty one. */
    public static JsonWrapper parse(String text) {
        return new JsonWrapper(text);
    }

    @Override
    public String getString(String key) {
        // An explicit JSON null gives "" here, where optString alone would return the text "null".
        // Other types are converted, e.g. 5 gives "5".
        return has(key) && !isNull(key) ? optString(key, "") : "";
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    @Override
    public int getInt(String key) {
        // optInt also coerces doubles and numeric strings, e.g. 3.9 gives 3 and "12" gives 12;
        // anything else gives 0.
        return optInt(key, 0);
    }

    public int getInteger(String key) {
        return getInt(key);
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    @Override
    public long getLong(String key) {
        return optLong(key, 0L);
    }

    @Override
    public double getDouble(String key) {
        return optDouble(key, 0d);
    }

    @Override
    public boolean getBoolean(String key) {
        // optBoolean accepts booleans and the strings "true" or "false" in any letter case; other
        // values give false.
        return optBoolean(key, false);
    }

    public boolean readBoolean(String key) {
        return getBoolean(key);
    }

    /** The object under key (also when stored as JSON text), or null. */
    public JsonWrapper getObject(String key) {
        // A string value is parsed as JSON object text, so a field sent as a quoted object still
        // reads as an object; text that does not parse gives null.
        JSONObject o = optJSONObject(key);
        if (o == null && opt(key) instanceof String) {
            o = read(optString(key));
        }
        // An existing JsonWrapper is returned as it is, so writes through it change this object;
        // setting keys on a newly wrapped result does not change this object.
        return o == null ? null : (o instanceof JsonWrapper ? (JsonWrapper) o : new JsonWrapper(o));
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
        // Returns null, not an empty array, when the key is missing or does not hold an array.
        return optJSONArray(key);
    }

    public List<JsonWrapper> getList(String key) {
        List<JsonWrapper> list = new ArrayList<>();
        JSONArray array = optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array.
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(new JsonWrapper(o));
                }
            }
        }
        return list;
    }

    @Override
    public JsonWrapper put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public JsonWrapper put(String key, int value) {
        // Boxing routes each primitive put through the catching overload above.
        return put(key, (Object) value);
    }

    @Override
    public JsonWrapper put(String key, long value) {
        return put(key, (Object) value);
    }

    @Override
    public JsonWrapper put(String key, double value) {
        return put(key, (Object) value);
    }

    @Override
    public JsonWrapper put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JsonWrapper putString(String key, String value) {
        return put(key, value);
    }

    public JsonWrapper putInt(String key, int value) {
        return put(key, (Object) value);
    }

    public JsonWrapper putLong(String key, long value) {
        return put(key, (Object) value);
    }

    public JsonWrapper putBoolean(String key, boolean value) {
        return put(key, (Object) value);
    }

    /** The keys in insertion order. */
    public String[] getKeys() {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        return keys.toArray(new String[0]);
    }

    public String toJSONString() {
        return toString();
    }
}
