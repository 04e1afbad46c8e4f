/*
 * Shows a short toast for a string resource using the application context from BasicConfig.
 */
package photo;

import android.widget.Toast;

import com.pelridor.xchat_framework.util.config.BasicConfig;

public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(BasicConfig.INSTANCE.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
