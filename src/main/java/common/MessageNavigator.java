/*
 * Opens a private chat with a user through NimUIKit, and sends the user's like-notification
 * setting to the server. Both are static calls with no state, so they can be used in any order.
 */
package common;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.Map;

import params.RequestParams;

/**
 * Private-message entry points of the profile screen: the chat with a user and the user's
 * "notify me of likes" setting.
 */
public class MessageNavigator {

    public static void openChat(Context context, boolean isFriend, long targetUid) {
        // The NIM session is keyed by the target uid written as a decimal string. The isFriend
        // flag takes no part in the call.
        NimUIKit.startP2PSession(context, String.valueOf(targetUid));
    }

    public static void notifyLike(long uid, int likeType) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("likeType", String.valueOf(likeType));
        // Posts the default request params plus uid and likeType to the saveFocusMsgSwitch
        // endpoint. The callback does nothing with the response or the error, so the caller is
        // never told whether the setting was saved.
        OkHttpManager.getInstance().doPostRequest(UriProvider.saveFocusMsgSwitch(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                    }
                });
    }
}
