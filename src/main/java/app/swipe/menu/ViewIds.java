/*
 * Three view ids kept as plain int literals, declared in a different order than their names.
 */
package app.swipe.menu;

public final class ViewIds {
    public static final int idOne   = 2131364089;
    public static final int idThree = 2131364093;
    public static final int idTwo   = 2131364090;
}
