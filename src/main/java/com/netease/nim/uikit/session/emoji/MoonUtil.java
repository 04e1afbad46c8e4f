/*
 * Holds the fixed tag-to-emoji table in insertion order, which is also the picker's cell order. It
 * rewrites known tags inside a given range of an Editable into their emoji, leaving unknown
 * bracketed text as typed.
 */
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.Editable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Emoticon tags such as "[smile]" (what the picker inserts) are turned into their emoji characters.
 */
public class MoonUtil {
    static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        String[][] pairs = {
                {"[smile]", "\uD83D\uDE00"}, {"[laugh]", "\uD83D\uDE02"}, {"[wink]", "\uD83D\uDE09"},
                {"[love]", "\uD83D\uDE0D"}, {"[kiss]", "\uD83D\uDE18"}, {"[cool]", "\uD83D\uDE0E"},
                {"[think]", "\uD83E\uDD14"}, {"[sad]", "\uD83D\uDE22"}, {"[cry]", "\uD83D\uDE2D"},
                {"[angry]", "\uD83D\uDE20"}, {"[shock]", "\uD83D\uDE31"}, {"[sleep]", "\uD83D\uDE34"},
                {"[heart]", "\u2764\uFE0F"}, {"[like]", "\uD83D\uDC4D"}, {"[clap]", "\uD83D\uDC4F"},
                {"[rose]", "\uD83C\uDF39"}, {"[gift]", "\uD83C\uDF81"}, {"[party]", "\uD83C\uDF89"},
                {"[fire]", "\uD83D\uDD25"}, {"[star]", "\u2B50"}, {"[ok]", "\uD83D\uDC4C"}
        };
        for (String[] p : pairs) {
            EMOTICONS.put(p[0], p[1]);
        }
    }

    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        // An empty span or one outside the editable does nothing.
        if (editable == null || count <= 0 || start < 0 || start + count > editable.length()) {
            return;
        }
        int end = start + count;
        String text = editable.subSequence(start, end).toString();
        // Walks '[' from right to left, so each replacement, which changes the length, only shifts
        // text that has already been checked, and start + i still points at the right place. For
        // example, in "a[smile][ok]" the tag [ok] is replaced first, then [smile].
        for (int i = text.lastIndexOf('['); i >= 0; i = i == 0 ? -1 : text.lastIndexOf('[', i - 1)) {
            int close = text.indexOf(']', i);
            if (close < 0) {
                continue;
            }
            String emoji = EMOTICONS.get(text.substring(i, close + 1));
            if (emoji != null) {
                editable.replace(start + i, start + close + 1, emoji);
            }
        }
    }
}
