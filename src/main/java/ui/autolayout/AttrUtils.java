/*
 * Tells whether a TypedValue is a dimension given in px.
 */
package ui.autolayout;

import android.util.TypedValue;

public class AttrUtils {

    private static int getComplexUnit(int type) {
        // Extracts the unit bits from complex dimension data; shifting by zero changes nothing.
        return (type >> 0) & TypedValue.COMPLEX_UNIT_MASK;
    }


    public static boolean isPercentValue(final TypedValue typedValue) {
        boolean percentVal = typedValue != null
                && typedValue.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(typedValue.data) == TypedValue.COMPLEX_UNIT_PX;
        return percentVal;
    }
}
