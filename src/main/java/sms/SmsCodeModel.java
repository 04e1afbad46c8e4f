/*
 * Sends SMS code requests through the shared OkHttp manager: a POST that checks an entered code
 * and a GET that fetches a new one. Each starts from the default request parameters and reports
 * through the caller's callback.
 */
package sms;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import java.util.Map;

import params.RequestParams;

public class SmsCodeModel extends BaseMvpModel {

    public void checkSmsCode(String text, OkHttpManager.MyCallBack callBack){
        Map<String, String> param = RequestParams.getDefaultParams();
        param.put("code", text);
        OkHttpManager.getInstance().doPostRequest(UriProvider.checkCode(), param, callBack);
    }

    public void fetchSmsCode(OkHttpManager.MyCallBack callBack){
        Map<String, String> param = RequestParams.getDefaultParams();
        OkHttpManager.getInstance().getRequest(UriProvider.getSms(), param, callBack);
    }

}
