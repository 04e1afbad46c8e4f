/*
 * Installed on a text field, it works out for each edit how many new characters still fit. It
 * returns null to keep the edit as typed, or only the accepted part.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps input at max characters and tells the user when text was cut.
 */
public class MaxLengthFilter implements InputFilter {

    private final Context context;
    private final int max;

    public MaxLengthFilter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced range is removed: with max 10, 8 chars present
        // and 2 of them selected for replacement, keep = 10 - (8 - 2) = 4.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtil.show(context, "最多輸入" + max + "個字");
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
