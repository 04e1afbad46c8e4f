/*
 * Indices 0 to 2 select one of the three entries in styleIds.
 */
package app.resource;

public final class ResourceIds {
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;
    public static final int styleIds[] = {
            2130969266,
            2130969432,
            2130969996
    };
}
