/*
 * Stand-in for the native com.momi.ndklib helper (.so): the request/response text codec and the
 * signing key. Text passes through unchanged (the backend stand-in reads and writes the same plain
 * form); the key is a fixed local one.
 */
package com.momi.ndklib;

import android.content.Context;

public class JniUtils {

    /** Response text decoder: hands the text back. */
    public static String a(Context context, String text) {
        return text;
    }

    /** Request text encoder: hands the text back. */
    public static String b(Context context, String text) {
        return text;
    }

    /** Signing key. */
    public static String getDk(Context context, boolean debug) {
        return "local";
    }
}
