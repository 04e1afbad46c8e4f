package com.pelridor.xchat_framework.util.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Not empty and not only blanks or the text "null". */
    public static boolean isValid(CharSequence s) {
        return s != null && s.toString().trim().length() > 0 && !"null".equals(s.toString().trim());
    }
}
