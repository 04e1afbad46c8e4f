/*
 * Tokens are string values that can be copied and tested against candidate lists.
 */
package util.token;

public interface ValueToken {

    String getValue();

    boolean matchesAny(String candidates);

    ValueToken copy();

    @Override
    String toString();
}
