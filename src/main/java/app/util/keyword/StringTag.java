/*
 * Holds one non-null string as a tag value and tests it against comma-separated filter
 * expressions; equality, hashing, copying and toString all use that string.
 */
package app.util.keyword;

/**
 * A tag with a simple string value.
 *
 */
public class StringTag implements TagValue {
    private final String value;

    /**
     * This constructor instantiates a <code>StringTag</code> instance with a tag value.
     *
     * @param v The tag value.
     */
    public StringTag(String v) {
        // Rejecting null here lets equals, hashCode and matchesAny use value without checks.
        if (v == null)
            throw new IllegalArgumentException();
        value = v;
    }

    @Override
    public TagValue copy() {
        return new StringTag(getValue());
    }

    @Override
    public boolean matchesAny(String tag) {
        // All spaces are removed before splitting, so "blue, red" becomes the parts blue and red,
        // and the value red matches; comparison is case-sensitive.
        for (String tagPart : tag.replaceAll(" ", "").split(",")) {
            if (value.equals(tagPart))
                return true;
        }
        return false;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        StringTag other = (StringTag) obj;
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
