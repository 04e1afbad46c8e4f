/*
 * Returns the signed-in user's uid by asking the IAuthCore registered with CoreManager.
 */
package common;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

/**
 * The signed-in account.
 */
public class AccountUtils {

    public static long getCurrentUid() {
        return CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }
}
