/*
 * Holds three index constants, 0, 1 and 2, which address the first positions of an array, and two
 * fixed int tables of twelve and three values. The tables are public and final, but their elements
 * can still be changed.
 */
package app.swipe.menu;

public final class StyleableAttrs {

    public static final int indexFirst  = 0;
    public static final int indexSecond = 1;
    public static final int indexThird  = 2;

    public static final int[] styleableAttrs = new int[]{
        0x010100C4,
        0x010100EB,
        0x010100F1,
        0x7F04021E,
        0x7F04021F,
        0x7F040220,
        0x7F040221,
        0x7F040222,
        0x7F04030A,
        0x7F04049C,
        0x7F040523,
        0x7F04055D
    };

    public static final int[] extraAttrs = new int[]{
        0x7F040174,
        0x7F04035A,
        0x7F0404A5
    };
}
