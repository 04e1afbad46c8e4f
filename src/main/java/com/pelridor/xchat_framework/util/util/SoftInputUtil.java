/*
 * Hides the soft keyboard by delegating to KeyboardUtils, with the same null checks.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;
import android.view.View;

public class SoftInputUtil {

    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideKeyboard(context, view);
    }
}
