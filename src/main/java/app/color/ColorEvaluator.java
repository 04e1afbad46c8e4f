/*
 * Blends two ARGB colors channel by channel.
 */
package app.color;

public final class ColorEvaluator {

    private ColorEvaluator() {
    }

    /**
     * Each channel moves round((end - start) * fraction) away from start. For fraction 0.5 between
     * 0xFF000000 and 0xFFFFFFFF the result is 0xFF808080, because round(127.5) is 128; alpha is
     * read with >>> so it stays in 0..255.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        int a = (startColor >>> 24) + Math.round(((endColor >>> 24) - (startColor >>> 24)) * fraction);
        int r = ((startColor >> 16) & 0xff) + Math.round((((endColor >> 16) & 0xff) - ((startColor >> 16) & 0xff)) * fraction);
        int g = ((startColor >> 8) & 0xff) + Math.round((((endColor >> 8) & 0xff) - ((startColor >> 8) & 0xff)) * fraction);
        int b = (startColor & 0xff) + Math.round(((endColor & 0xff) - (startColor & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
