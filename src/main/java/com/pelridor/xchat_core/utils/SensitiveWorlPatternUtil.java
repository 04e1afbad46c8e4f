/*
 * Masks text with a regex from VersionsCore; if that pattern is empty or null, the input comes
 * back unchanged.
 */
package com.pelridor.xchat_core.utils;

import android.text.TextUtils;

import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SensitiveWorlPatternUtil {
    /**
     * 将字符串中匹配敏感词规则（第一个分组）的内容替换为 "**"。
     */
    public static String SensitiveWordCompile(String searchText) {
        String regex = CoreManager.getCore(VersionsCore.class).getSensitiveWordData();
        String result = searchText;
        if (!TextUtils.isEmpty(regex)){
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(searchText);
            // Matching runs on the original text, but each match replaces every copy in result, so
            // the regex (bad) turns "a bad bad" into "a ** **".
            while (m.find()) {
                String temp = m.group(1);
                result = result.replace(temp,"**");
            }
        }

        return result;
    }
}
