/*
 * Sends the account-binding requests for third-party logins: fetching the current bindings,
 * binding or updating one, and unbinding one. Each method starts from a fresh map returned by
 * RequestParams.getDefaultParams(). It then adds its own fields plus "app" set to "Android", and
 * posts the map to a URL from UriProvider through the shared OkHttpManager instance. Results come
 * back only through the caller's callback, and the model keeps no state between calls.
 */
package app.bind;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import params.RequestParams;

import java.util.Map;

public class ThirdPartyBindModel extends BaseMvpModel {

    public void queryBindThirdInfo(OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("app", "Android");
        OkHttpManager.getInstance().doPostRequest(UriProvider.getBindThirdInfo(), params, callBack);
    }

    public void updateBindThirdInfo(int status, String openId, String unionId, String type,
            String weChatUserAccessToken, String googleTokenStr, String googleUserId, OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // status is sent as its decimal text, so 1 becomes "1".
        params.put("status", String.valueOf(status));
        params.put("openId", openId);
        params.put("unionId", unionId);
        // The WeChat token goes out under the plain key "accessToken", not under a WeChat-specific
        // key.
        params.put("accessToken", weChatUserAccessToken);
        params.put("type", type);
        params.put("app", "Android");
        params.put("googleTokenStr", googleTokenStr);
        params.put("googleUserId", googleUserId);
        OkHttpManager.getInstance().doPostRequest(UriProvider.onBindThirdInfo(), params, callBack);
    }

    public void unbindThird(String type, OkHttpManager.MyCallBack callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("type", type);
        params.put("app", "Android");
        OkHttpManager.getInstance().doPostRequest(UriProvider.unbindingThird(), params, callback);
    }

}
