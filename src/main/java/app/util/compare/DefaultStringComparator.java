/*
 * Compares strings either in natural order or ignoring case, with both methods treating two nulls
 * as equal.
 */
package app.util.compare;

/**
 * Plain string order; null sorts first.
 */
public class DefaultStringComparator implements StringComparator {

    @Override
    public int compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            // Example: compare(null, "a") gives -1, compare("a", null) gives 1.
            return s1 == null ? (s2 == null ? 0 : -1) : 1;
        }
        return s1.compareTo(s2);
    }

    @Override
    public int compareIgnoreCase(String s1, String s2) {
        if (s1 == null || s2 == null) {
            // Null cases defer to compare, so both methods order nulls the same way.
            return compare(s1, s2);
        }
        return s1.compareToIgnoreCase(s2);
    }
}
