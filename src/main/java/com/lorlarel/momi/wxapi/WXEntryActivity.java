/*
 * Receives WeChat SDK callbacks and turns them into app actions. onCreate and onNewIntent pass the
 * incoming intent to the shared API object, which calls back onReq or onResp. A successful share
 * response triggers a report POST. A successful auth response yields a code, which is exchanged
 * for an access token on a background thread. The token result then drives either a third-party
 * login or an account bind, chosen by Constants.WECHAT_LOGIN_TYPE. Most paths end by finishing the
 * activity, either at once or from a network callback.
 */
package com.lorlarel.momi.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import params.RequestParams;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.XChatApplication;

import app.logging.AppLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Written on OkHttp's callback thread from the token response and kept only for the rest of
     * that callback.
     */
    private String accessToken;
    private String openId;

    /**
     * The authorization code is appended to the query string without URL encoding, and enqueue
     * runs the request asynchronously.
     */
    private void requestAccessToken(final String code) {
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=YOUR_WECHAT_APP_ID")
                .append("&secret=YOUR_WECHAT_APP_SECRET")
                .append("&code=" + code)
                .append("&grant_type=authorization_code");

        OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder request = new Request.Builder().url(loginUrl.toString()).get();

        Call call = okHttpClient.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Listeners get the login-fail method when the login type is 1 and the
                // "onWxAuthFailure" method otherwise, along with the exception message.
                CoreManager.notifyClients(IAuthClient.class, Constants.WECHAT_LOGIN_TYPE == 1 ? IAuthClient.METHOD_ON_LOGIN_FAIL : "onWxAuthFailure", e.getMessage());
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is read here a single time
                // into a string.
                String jsonString = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getString throws JSONException when a key is absent, for example in a reply
                    // that has no openid, so such replies reach the failure notification in the
                    // catch block.
                    openId = jsonObject.getString("openid");
                    accessToken = jsonObject.getString("access_token");

                    //这里请求自己的登录接口，获取用户信息
                    if (Constants.WECHAT_LOGIN_TYPE == 1){
                        // Type 1 passes openid, unionid and the token to the login core, with a
                        // fixed last argument of 1.
                        CoreManager.getCore(IAuthCore.class).ThirdLogin(openId, jsonObject.getString("unionid"), accessToken, 1);
                    }else if (Constants.WECHAT_LOGIN_TYPE == 2){
                        // Type 2 stores the three values in shared static fields before calling
                        // onWechatBind; any other type stores nothing and only finishes.
                        Constants.WECHAT_APP_OPENID = openId;
                        Constants.WECHAT_APP_ACCESSTOKEN = accessToken;
                        Constants.WECHAT_APP_UNIONID = jsonObject.getString("unionid");
                        CoreManager.getCore(IAuthCore.class).onWechatBind();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CoreManager.notifyClients(IAuthClient.class, Constants.WECHAT_LOGIN_TYPE == 1 ? IAuthClient.METHOD_ON_LOGIN_FAIL : "onWxAuthFailure", e.getMessage());
                }
                // Runs after either branch, including after a JSON error.
                finish();
            }
        });

    }

    /**
     *用户完成微信分享之后，进行上报
     */
    public void reportShare() {
        Map<String, String> params = RequestParams.getDefaultParams();
        //区分分享
        params.put("shareType", String.valueOf(Constants.SHARETYPE));
        params.put("sharePageId", String.valueOf(Constants.SHAREPAGEID));
        //分享房间目标uid
        if (Constants.SHAREPAGEID == 1) {
            // Only page id 1 adds the target uid, read from the current room info, which must be
            // set at this point.
            params.put("targetUid", String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid()));
        }

        // Both callbacks finish the activity; a response that is not a success shows the server's
        // message.
        OkHttpManager.getInstance().doPostRequest(UriProvider.getShareRedPacket(), params, new OkHttpManager.MyCallBack<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                finish();
                ToastUtil.show("分享失败");
            }

            @Override
            public void onResponse(ServiceResult response) {
                AppLog.debug("分享统计  code = 200");
                if (!response.isSuccess()){
                    ToastUtil.show(response.getMessage());
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wx);
        // A false result means the SDK did not handle the intent, so the activity closes instead
        // of waiting for a callback.
        if (!XChatApplication.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);

        XChatApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are not handled here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (resp.getType() == 2) {
                        //微信分享成功
                        ToastUtil.show("分享成功");
                        reportShare();
                        // a share response carries no auth code
                        break;
                    }

                    // The cast assumes that every successful response not caught by the share
                    // check is an auth response.
                    final String code = ((SendAuth.Resp) resp).code;
                    // The code is handed to a new thread so the token request starts off the main
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            requestAccessToken(code);
                        }
                    }).start();
                    break;
                // Any other error code closes the activity without notifying listeners.
                default:
                    finish();
                    break;
            }
        }
    }
}
