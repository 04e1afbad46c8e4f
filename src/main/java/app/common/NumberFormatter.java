package app.common;

/**
 * [数字格式化工具类]
 * <p>
 * 用于格式化显示计数值
 * <p>
 */
public class NumberFormatter {
    /**
     * 格式化计数显示
     *
     * @param count 原始计数值
     * @return 格式化后的字符串（如：9999 显示为 9999，10000 显示为 1.0W）
     */
    public static String formatCount(int count) {
        // Negative counts also show "0". 12345 becomes "1.2W", with one decimal, and the decimal
        // separator follows the default locale.
        if (count <= 0) {
            return "0";
        } else if (count < 10000) {
            return String.valueOf(count);
        } else {
            return String.format("%.1f", (double) count / 10000) + "W";
        }
    }
}
