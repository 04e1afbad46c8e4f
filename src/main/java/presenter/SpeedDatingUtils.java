package presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

/**
 * Small UI helpers of the speed-dating screen.
 */
public class SpeedDatingUtils {

    public static void showMessage(Activity activity, String message) {
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showError(Activity activity, String message) {
        showMessage(activity, message);
    }

    /** The screen has no banner slot: banners are not shown. */
    public static void showBanners(Activity activity, List banners) {
    }
}
