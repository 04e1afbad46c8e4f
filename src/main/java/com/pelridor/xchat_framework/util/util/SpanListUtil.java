/*
 * Builds a SpannableStringBuilder by appending each item's text in list order and colouring just
 * that stretch with a ForegroundColorSpan. Items are plain maps under the text and color keys, as
 * made by createItem, so maps from other sources work as long as they use those keys.
 */
package com.pelridor.xchat_framework.util.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.List;

/**
 * Builds coloured text from items {text, color}.
 */
public class SpanListUtil {

    public static final String KEY_TEXT = "text";
    public static final String KEY_COLOR = "color";

    public static HashMap<String, Object> createItem(String text, int color) {
        HashMap<String, Object> item = new HashMap<>();
        item.put(KEY_TEXT, text == null ? "" : text);
        item.put(KEY_COLOR, color);
        return item;
    }

    public static HashMap<String, Object> createSpanItem(String text, int color) {
        return createItem(text, color);
    }

    public static SpannableStringBuilder build(List<?> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (items == null) {
            return builder;
        }
        for (Object o : items) {
            if (!(o instanceof java.util.Map)) {
                continue;
            }
            java.util.Map<?, ?> item = (java.util.Map<?, ?>) o;
            // String.valueOf turns a missing text into the four characters "null", e.g. a map with
            // only a color appends "null".
            String text = String.valueOf(item.get(KEY_TEXT));
            int start = builder.length();
            builder.append(text);
            Object color = item.get(KEY_COLOR);
            if (color instanceof Integer) {
                // The color must be a boxed Integer; a Long or String color leaves the text
                // uncoloured. EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text appended
                // later.
                builder.setSpan(new ForegroundColorSpan((Integer) color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static SpannableStringBuilder buildSpannable(List<?> items) {
        return build(items);
    }
}
