package app.util.keyword;

/**
 * Base class for tag contents.
 *
 */
public interface TagValue {
    /**
     * Copy the tag value.
     *
     * @return Copy of the tag value.
     */
    TagValue copy();

    /**
     * This is a filter function that checks if the tags for this value match the given tag criteria
     * expression.
     *
     * @param tag A tag/keyword expression, which is a comma-separated list.
     * @return <code>true</code> if the tags in the filter are matched.
     */
    boolean matchesAny(String tag);

    /**
     * The raw value. StringTag also uses it for copy and toString.
     */
    String getValue();

    /**
     * Get a string expression of the value.
     *
     * @return The string form of the value.
     */
    @Override
    String toString();

}
