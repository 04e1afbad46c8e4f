/*
 * Sends the two SMS verification requests through the shared OkHttpManager, each built from the
 * default request parameters: a GET that asks the server to send a code and a POST that submits
 * the code entered. Results reach the caller only through its callback.
 */
package app.verification;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import java.util.Map;

import params.RequestParams;

public class SmsCodeModel extends BaseMvpModel {
    public void verifyCode(String code, OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("code", code);
        OkHttpManager.getInstance().doPostRequest(UriProvider.verificationCode(), params, callBack);
    }

    public void requestSmsCode(OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.getDefaultParams();
        OkHttpManager.getInstance().getRequest(UriProvider.sendSmsCode(), params, callBack);
    }
}
