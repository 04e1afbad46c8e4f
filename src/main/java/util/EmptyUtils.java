/*
 * Provides null-tolerant emptiness checks: a string of only whitespace counts as blank, and a null
 * collection counts as empty.
 */
package util;

import java.util.Collection;

public class EmptyUtils {
    public static boolean isBlankString(String text) {
        return text == null || text.trim().length() <= 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.size() <= 0;
    }
}
