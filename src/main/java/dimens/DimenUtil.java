/*
 * Converts dp to pixels by delegating to DensityUtil.dp2px.
 */
package dimens;

import android.content.Context;

import com.pelridor.xchat_framework.util.util.DensityUtil;

public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
