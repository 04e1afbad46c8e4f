/*
 * Builds request parameter maps from RequestParams.create and sends them to UriProvider endpoints,
 * with the reply delivered through an OkHttpManager callback. bindPhone goes through the base
 * model's postRequest, while the other methods call the OkHttpManager singleton directly.
 */
package account.phone;

import params.RequestParams;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.Map;

public class PhoneModel extends BaseMvpModel {

    public void bindPhone(String phone, String code, String globalRoaming, OkHttpManager.MyCallBack<ServiceResult> callBack) {
        Map<String, String> params = RequestParams.create();
        params.put("phone", phone);
        params.put("code", code);

        // globalRoaming is sent only when non-null; null leaves the key out of the request.
        if (globalRoaming != null)
            params.put("globalRoaming", globalRoaming);

        postRequest(UriProvider.binderPhone(), params, callBack);
    }

    public void sendSmsCode(OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.create();
        OkHttpManager.getInstance().getRequest(UriProvider.sendSmsCode(), params, callBack);
    }

    public void sendModifyPhoneSms(String newPhoneNum, String roaming, String oldPhoneNum, OkHttpManager.MyCallBack<ServiceResult> callBack) {
        Map<String, String> params = RequestParams.create();
        params.put("phone", newPhoneNum);
        // The roaming argument is sent under "type", and oldPhoneNum, when non-null, under
        // "globalRoaming".
        params.put("type", roaming);
        if (oldPhoneNum != null)
            params.put("globalRoaming", oldPhoneNum);

        OkHttpManager.getInstance().getRequest(UriProvider.getModifyPhoneSMS(), params, callBack);
    }

    public void verifyCode(String roaming, OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.create();
        // The single argument is sent as the "code" field of a POST.
        params.put("code", roaming);
        OkHttpManager.getInstance().doPostRequest(UriProvider.verificationCode(), params, callBack);
    }
}
