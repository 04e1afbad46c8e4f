package app.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import uuid.UuidUtils;

/**
 * The device id handed to web pages: the system's Android id, or the install's own id where the
 * system gives none.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return UuidUtils.getUuid(context);
        }
        return androidId;
    }
}
