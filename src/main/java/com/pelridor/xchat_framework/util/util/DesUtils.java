package com.pelridor.xchat_framework.util.util;

/**
 * Decodes hidden animation addresses. The key is not part of this code base; text is handed back
 * as given (the server stand-in serves plain addresses).
 */
public class DesUtils {

    public static final String KEY = "";

    public static String decrypt(String text, String key) {
        return text;
    }

    public static String encrypt(String text, String key) {
        return text;
    }
}
