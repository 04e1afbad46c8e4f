/*
 * Converts dp to pixels by passing the call unchanged to DensityUtil.dp2px.
 */
package metrics;

import android.content.Context;

import com.pelridor.xchat_framework.util.util.DensityUtil;

public class MetricsUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
