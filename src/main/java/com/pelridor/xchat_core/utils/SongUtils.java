/*
 * Makes song ids as "third_" plus a unique id, and tells them apart by that prefix; null never
 * counts.
 */
package com.pelridor.xchat_core.utils;

import com.pelridor.xchat_framework.util.util.UniqueIdUtil;

public class SongUtils {

    public static final String PREFIX = "third_";

    public static String generateThirdPartyId() {
        return PREFIX.concat(UniqueIdUtil.getUniqueId());
    }

    public static boolean isThirdPartyId(String songId) {
        return songId != null && songId.startsWith(PREFIX);
    }

}
