/*
 * Exposes one layout resource id as a hard-coded int constant.
 */
package app.swipe.menu;

public final class LayoutRes {
    public static final int layoutId = 2131559301;
}
