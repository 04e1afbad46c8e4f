package loading;

import android.content.Context;

public class DisplayUtil {
    /**
     * Result is (density + 0.5) × value; for example, density 2 and value 56 give 140.
     */
    public static float dpToPx(Context context, float value) {
        return (float) ((((double) context.getResources().getDisplayMetrics().density) + 0.5d) * ((double) value));
    }
}
