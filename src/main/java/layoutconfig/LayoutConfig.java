/*
 * Process-wide singleton holding the screen size in pixels and the design size the layouts were
 * drawn for. init reads design_width_in_px and design_height_in_px from the application's manifest
 * meta-data, keeping 750 by 1334 for a missing key, bundle or package, then reads the display
 * size. checkParams throws when either design value is not positive, and the screen getters return
 * 0 until init has run.
 */
package layoutconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class LayoutConfig {
    private static final String KEY_DESIGN_WIDTH = "design_width_in_px";
    private static final String KEY_DESIGN_HEIGHT = "design_height_in_px";
    private static final LayoutConfig INSTANCE = new LayoutConfig();

    private int screenWidth;
    private int screenHeight;
    private int designWidth = 750;
    private int designHeight = 1334;

    private LayoutConfig() {
    }

    public static LayoutConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // getInt falls back to the current field, so supplying only design_width_in_px as
                // 1080 yields a design size of 1080 by 1334.
                designWidth = meta.getInt(KEY_DESIGN_WIDTH, designWidth);
                designHeight = meta.getInt(KEY_DESIGN_HEIGHT, designHeight);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Outside the try, so the display size is still read when the package lookup fails.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void checkParams() {
        if (designWidth <= 0 || designHeight <= 0) {
            throw new RuntimeException("design_width_in_px and design_height_in_px must be positive");
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
