/*
 * Finds the baseline that centers a paint's font box on centerY: top -40 and bottom 10 give
 * centerY + 15.
 */
package app.common;

import android.graphics.Paint;
import android.text.TextPaint;

public class FontUtils {

    public static float getCenteredBaseline(float centerY, TextPaint textPaint) {
        Paint.FontMetrics sFontMetrics = textPaint.getFontMetrics();
        return centerY + ((sFontMetrics.bottom - sFontMetrics.top) / 2) - sFontMetrics.bottom;
    }
}
