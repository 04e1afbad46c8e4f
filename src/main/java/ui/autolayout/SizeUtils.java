/*
 * Scales design pixels to screen pixels using LayoutConfig's screen and design sizes.
 */
package ui.autolayout;

import layoutconfig.LayoutConfig;

public class SizeUtils {
    public static int calcWidth(int px) {
        int w = LayoutConfig.getInstance().getScreenWidth();
        int bw = LayoutConfig.getInstance().getDesignWidth();
        // For example, with screen 1080, design 750 and px 10, 10800/750 leaves remainder 300,
        // giving 14 + 1 = 15.
        int temp = w * px;
        return temp % bw == 0 ? temp / bw : temp / bw + 1;//向上取整
    }

    public static int calcHeight(int px) {
        int h = LayoutConfig.getInstance().getScreenHeight();
        int bh = LayoutConfig.getInstance().getDesignHeight();
        int temp = h * px;
        return temp % bh == 0 ? temp / bh : temp / bh + 1;
    }
}
