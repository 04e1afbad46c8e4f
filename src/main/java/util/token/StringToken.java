/*
 * The token wraps a non-null string whose equality, hash and text are the string itself.
 * matchesAny removes the spaces from a comma-separated list and checks for an exact element.
 */
package util.token;

public class StringToken implements ValueToken {

    public final String value;

    public StringToken(String value) {
        // Null is rejected here, so equals, hashCode and matchesAny never meet a null value.
        if (value == null) throw new IllegalArgumentException();
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public ValueToken copy() {
        return new StringToken(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        // The exact class must match, so subclasses are never equal to a StringToken.
        if (obj == null || obj.getClass() != StringToken.class)
            return false;

        StringToken that = (StringToken) obj;
        return this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean matchesAny(String searchTerm) {
        String find = " ";
        String replace = "";
        // Only space characters are removed, so "a, b" becomes "a,b" and matches "b", while tabs
        // stay in.
        String needle = searchTerm.replaceAll(find, replace);
        
        String delim = ",";
        String[] bits = needle.split(delim);
        for (String option : bits) {
            if (this.value.equals(option)) 
                return true;
        }
        return false;
    }
}
