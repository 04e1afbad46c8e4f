/*
 * Hands callers one shared comparator: getInstance returns the single DefaultStringComparator
 * created when the class loads.
 */
package app.util.compare;

/**
 * DefaultStringComparator 사용을 위한 클래스
 *
 */
public final class StringComparators {
    private static StringComparator instance = new DefaultStringComparator();

    public static StringComparator getInstance() {
        return instance;
    }
}
