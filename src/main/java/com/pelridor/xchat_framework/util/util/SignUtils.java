/*
 * Joins the path, the sorted query pairs, the key and the time into one string, putting "?" before
 * the first pair, and returns the digest as lowercase hex, or "" if MD5 is unavailable.
 */
package com.pelridor.xchat_framework.util.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: MD5 (hex) of the path, the parameters sorted by name as k=v joined with
 * "&", the key and the timestamp.
 */
public class SignUtils {

    public static String sign(String path, Map<String, String> params, String key, String time) {
        StringBuilder sb = new StringBuilder(path == null ? "" : path);
        boolean first = true;
        // TreeMap orders by key, so the result does not depend on the map's iteration order; e.g.
        // {b=2, a=1} on "/x" builds "/x?a=1&b=2" before the key and time are appended.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(first ? "?" : "&").append(e.getKey()).append('=').append(e.getValue());
            first = false;
        }
        sb.append(key == null ? "" : key).append(time);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a negative byte as its unsigned value, e.g. -1 gives "ff", so each
                // byte yields exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
