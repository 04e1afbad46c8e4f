package common;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials of Chinese text, for sorting and grouping by letter: each Chinese character
 * becomes the upper-case initial of its pinyin, other characters stay as they are.
 */
public final class PinyinUtils {

    /**
     * First character (in pinyin order) of each initial, paired with LETTERS.
     */
    private static final String BOUNDARIES = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private PinyinUtils() {
    }

    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append(initial(text.charAt(i)));
        }
        return out.toString();
    }

    private static char initial(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return c;
        }
        String s = String.valueOf(c);
        int index = -1;
        for (int i = 0; i < BOUNDARIES.length(); i++) {
            if (COLLATOR.compare(s, String.valueOf(BOUNDARIES.charAt(i))) >= 0) {
                index = i;
            } else {
                break;
            }
        }
        return index < 0 ? c : LETTERS.charAt(index);
    }
}
