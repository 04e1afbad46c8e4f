package tracking;

import com.appsflyer.AppsFlyerLib;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a completed charge to the attribution service: the amount with its event type.
 */
public class AdjustTracker {

    public static void trackAmount(int amount, Object type) {
        if (amount <= 0) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("af_revenue", amount);
        values.put("af_content_type", String.valueOf(type));
        AppsFlyerLib.getInstance().logEvent(BasicConfig.INSTANCE.getAppContext(), "af_purchase", values);
    }
}
