package loading;

import android.content.Context;

public class DisplayUtil {
    /**
     * Result is density × value + 0.5, so that truncating it to an int rounds; for example,
     * density 2 and value 56 give 112.5.
     */
    public static float dpToPx(Context context, float value) {
        return (float) ((((double) context.getResources().getDisplayMetrics().density) * ((double) value)) + 0.5d);
    }
}
