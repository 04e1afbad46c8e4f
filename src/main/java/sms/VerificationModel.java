/*
 * Submits a verification code by POST and asks for a new SMS code by GET. Both start from the
 * default request parameters and pass results to the caller's callback.
 */
package sms;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import java.util.Map;

import params.RequestParams;

public class VerificationModel extends BaseMvpModel {

    public void submitVerificationCode(String text, OkHttpManager.MyCallBack callBack){
        Map<String, String> param = RequestParams.getDefaultParams();
        // The entered text is put under the code key after the defaults are loaded, so it replaces
        // any default with that key.
        param.put("code", text);
        OkHttpManager.getInstance().doPostRequest(UriProvider.verificationCode(), param, callBack);
    }

    public void requestSmsCode(OkHttpManager.MyCallBack callBack){
        Map<String, String> param = RequestParams.getDefaultParams();
        OkHttpManager.getInstance().getRequest(UriProvider.sendSmsCode(), param, callBack);
    }

}
