package com.pelridor.xchat_framework.util.util;

/**
 * Converts text sent by the server for display (animation addresses). The server stand-in sends
 * plain text, so the text is handed back as given.
 */
public class TextConverter {

    public static final String DEFAULT = "default";

    public static String convert(String value, String key) {
        return value;
    }
}
