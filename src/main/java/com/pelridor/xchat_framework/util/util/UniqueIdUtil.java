/*
 * Makes random 32-character hex ids: a random (version 4) UUID string with its four dashes
 * removed. All three methods return such an id.
 */
package com.pelridor.xchat_framework.util.util;

import java.util.UUID;

public class UniqueIdUtil {

    public static String getUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generate() {
        return getUniqueId();
    }

    public static String newId() {
        return getUniqueId();
    }
}
