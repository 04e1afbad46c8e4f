package params;

import android.content.Context;
import android.os.Build;

import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameter maps. The signed-in uid and ticket are added to every request by
 * NewParamsInterceptor, so a new map starts empty; the common device/app params are added with
 * addCommonParams.
 */
public class RequestParams {

    public static Map<String, String> create() {
        return new HashMap<>();
    }

    public static Map<String, String> getDefaultParams() {
        return create();
    }

    public static Map<String, String> getBaseParams() {
        return create();
    }

    public static Map<String, String> getCommonParams() {
        return create();
    }

    /** A new map holding only the common params. */
    public static Map<String, String> commonParams() {
        Map<String, String> params = create();
        addCommonParams(params);
        return params;
    }

    public static void addCommonParams(Map<String, String> params) {
        Context context = BasicConfig.INSTANCE.getAppContext();
        params.put("os", "android");
        params.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        params.put("model", String.valueOf(Build.MODEL));
        params.put("app", "momi");
        params.put("appVersion", context == null ? "" : BasicConfig.getLocalVersionName(context));
        params.put("channel", "google");
    }

    /** The params with the common params, a timestamp and their signature. */
    public static Map<String, String> signedParams(Map<String, String> params) {
        Map<String, String> signed = new HashMap<>(params);
        addCommonParams(signed);
        String t = String.valueOf(System.currentTimeMillis());
        signed.put("t", t);
        signed.put("sn", SignUtils.sign("", signed, "", t));
        return signed;
    }

    public static Map<String, String> getCommonHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "momi/" + (context == null ? "" : BasicConfig.getLocalVersionName(context))
                + " (Android " + Build.VERSION.RELEASE + ")");
        return headers;
    }
}
