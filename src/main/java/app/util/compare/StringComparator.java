/*
 * Contract for comparing two strings, with case-sensitive and case-insensitive variants.
 */
package app.util.compare;

/**
 * 두 문자열을 비교한다.
 *
 */
public interface StringComparator {
    int compare(String s1, String s2);

    int compareIgnoreCase(String s1, String s2);
}
