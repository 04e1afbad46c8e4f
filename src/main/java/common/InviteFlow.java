package common;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

/**
 * What happens after an invitation code was accepted. By default the signed-in user's info is
 * reloaded, so screens showing it pick up the inviter's reward; a caller may set its own step.
 */
public final class InviteFlow {

    public interface Flow {
        void onInviteSuccess();
    }

    public static Flow flow = () -> {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if (uid > 0) {
            CoreManager.getCore(IUserCore.class).requestUserInfo(uid);
        }
    };

    private InviteFlow() {
    }
}
