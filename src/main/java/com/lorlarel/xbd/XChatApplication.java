package com.lorlarel.xbd;

import android.app.Application;
import android.util.Log;
import android.view.WindowManager;

import com.juxiao.library_utils.storage.StorageUtil;
import com.lorlarel.xbd.ui.MainActivity;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.xbd.im.SessionHelper;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import app.logging.AppLog;
import app.room.floatvideo.FloatVideoView;

/**
 * The application: sets up the app context, the server environment and the shared WeChat API.
 */
public class XChatApplication extends Application {

    private static final String KEY_ENVIRONMENT = "key_environment";
    private static final int DEFAULT_ENVIRONMENT = 2;

    public static MainActivity mainActivity;
    public static FloatVideoView floatVideoView;
    public static IWXAPI wxApi;

    /**
     * Cores that listen to events from the start (IM messages, sign-in, rooms, payments), created
     * here so their listeners are in place before any screen asks for them.
     */
    private static final String[] EAGER_CORES = {
            "com.pelridor.xchat_core.auth.IAuthCore",
            "com.pelridor.xchat_core.user.IUserCore",
            "com.pelridor.xchat_core.user.VersionsCore",
            "com.pelridor.xchat_framework.coremanager.ISensitiveWordCore",
            "com.pelridor.xchat_core.im.message.IIMMessageCore",
            "com.pelridor.xchat_core.im.friend.IIMFriendCore",
            "com.pelridor.xchat_core.im.avroom.IAVRoomCore",
            "com.pelridor.xchat_core.activity.IActivityCore",
            "com.pelridor.xchat_core.room.IRoomCore",
            "com.pelridor.xchat_core.gift.IGiftCore",
            "com.pelridor.xchat_core.pay.IPayCore"
    };

    private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();
        BasicConfig.INSTANCE.setAppContext(this);
        StorageUtil.init(this, null);
        AppLog.init(new File(getFilesDir(), "logs").getPath(), BasicConfig.INSTANCE.isDebuggable() ? Log.DEBUG : Log.INFO);
        UriProvider.init((Integer) PreferenceUtils.get(this, KEY_ENVIRONMENT, DEFAULT_ENVIRONMENT));
        try {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        } catch (Throwable e) {
            AppLog.error(e.getMessage());
        }
        SessionHelper.init();
        for (String core : EAGER_CORES) {
            try {
                CoreManager.getCore(Class.forName(core));
            } catch (Throwable e) {
                AppLog.error("XChatApplication", "core " + core + " unavailable: " + e);
            }
        }
    }

    /**
     * 1 test, 2 release, 3 pre-release; kept for the next start.
     */
    public void changeEnvironment(int type) {
        PreferenceUtils.put(this, KEY_ENVIRONMENT, type);
        UriProvider.init(type);
    }

    /**
     * The one window parameter object of the floating video window.
     */
    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }
}
