/*
 * Exposes native app features to JavaScript running in a WebView hosted by CommonWebViewActivity.
 * The page calls the @JavascriptInterface methods to read session and device values, change the
 * music volume, open native screens, proxy HTTP requests and share images. Results that arrive
 * later go back into the page through global JavaScript functions: onHttpResponse for requests and
 * onImageChooserResult for picked images. WebView calls interface methods on a background thread,
 * so several methods post view and dialog work with runOnUiThread. The webView and activity
 * references are set once in the constructor and shared by every method.
 */
package app.jsbridge;

import app.common.ImageLoader;
import app.common.Navigator;
import app.common.RoomNavigator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.net.DeviceIdUtil;
import params.RequestParams;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.PreferencesUtils;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.JsResponseInfo;
import com.pelridor.xchat_core.im.custom.bean.CPSignInAttachment;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.MoCircleActivity;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicTextActivity;
import com.lorlarel.xbd.ui.find.activity.SquareActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.rank.activity.RankingActivity;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.json.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.logging.AppLog;

import org.json.JSONObject;

import app.dialog2.ShareDialog;

import app.room.dialog.ShareRoomDialog;

public class WebJsBridge {

    private static final String logTag = "q";
    /**
     * Set only by setPosition. It stays 0 until then, and getPosition returns it to the page as a
     * string.
     */
    private int position;
    private WebView webView;
    private CommonWebViewActivity activity;

    /**
     * Several interface methods use activity without a null check, so callers must pass a non-null
     * activity.
     */
    public WebJsBridge(WebView webView, CommonWebViewActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Package-private so NavRightClickListener can reach the WebView when the toolbar button is
     * clicked.
     */
    WebView getWebView() {
        return webView;
    }

    /**
     * Finishes the hosting activity, which closes the web page.
     */
    @JavascriptInterface
    public void closeWin(boolean bl) {
        activity.finish();
    }

    /**
     * 构建上下班打卡的自定义消息
     */
    protected IMMessage buildSignInMessage(String ticket) {
        // Builds a P2P custom message. Its attachment carries the current user's uid as query uid
        // and the ticket argument as couple uid, and the same ticket value is also the recipient
        // account of the session.
        CPSignInAttachment attachment =
                new CPSignInAttachment(91, 911);
        attachment.setQueryUid(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        attachment.setCoupleUid(ticket);

        IMMessage signInMessage =
                MessageBuilder.createCustomMessage(ticket, SessionTypeEnum.P2P, "",
                        attachment);
        signInMessage.setContent("");
        return signInMessage;
    }

    @JavascriptInterface
    public String getDeviceId() {
        // Uses the application context from BasicConfig, not the hosting activity.
        return DeviceIdUtil.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取当前记录的位置
     */
    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    @JavascriptInterface
    public int getSeekVolume() {
        // Returns the current STREAM_MUSIC index, the same scale that setSeekVolume and the
        // one-step methods write.
        AudioManager audioManager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 从 Java 层获取 ticket
     */
    @JavascriptInterface
    public String getTicket() {
        return CoreManager.getCore(IAuthCore.class).getTicket();
    }

    /**
     * 给 h5 提供的接口，从 java 层获取 uid
     */
    @JavascriptInterface
    public String getUid() {
        // The numeric uid reaches the page as text, e.g. 1001 becomes "1001".
        return String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 从 Java 层获取手机号码
     *
     * @return 手机号
     */
    @JavascriptInterface
    public String getUserPhoneNumber() {
        // Returns an empty string when the cached login info is null or its phone is null or
        // empty.
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // A phone equal to the decimal form of getErbanNo() counts as no phone: with phone "12345"
        // and erbanNo 12345 the method returns "".
        if (cacheLoginUserInfo != null && !TextUtils.isEmpty(cacheLoginUserInfo.getPhone()) &&  //可为null
                !cacheLoginUserInfo.getPhone().equals(String.valueOf(cacheLoginUserInfo.getErbanNo()))) {
            return cacheLoginUserInfo.getPhone();
        }
        return "";
    }

    /**
     * 发起谷歌支付
     */
    @JavascriptInterface
    public void googlePayPostInH5(String productId) {
        // Hands the product id to the activity, which starts the purchase.
        activity.requestGooglePay(productId);
    }

    /**
     * Proxies an HTTP request for the page. params and extraParams arrive as JSON object strings
     * and are flattened to string maps, and only the extras are signed. The call goes to
     * JAVA_WEB_URL plus controller, and each outcome is reported through sendHttpResponse tagged
     * with the controller name so the page can match answers to requests.
     */
    @JavascriptInterface
    public void httpRequest(int requestMethod, final String controller, String params,
                            String extraParams) {
        Map<String, String> finalParams;
        Map<String, String> finalExtraParams;
        try {
            // A parse failure stops here before any request is made. The error is posted to the UI
            // thread and reported with requestError true and the exception message.
            finalParams = toStringMap(JsonUtils.parseMap(params));
            finalExtraParams = toStringMap(JsonUtils.parseMap(extraParams));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> sendHttpResponse(controller, true, "", e.getMessage()));
            return;
        }

        if (finalExtraParams == null) {
            finalExtraParams = new HashMap<String, String>();
        }
        // finalParams goes to the request exactly as parsed; only the extra map passes through
        // signedParams.
        Map<String, String> signedExtraParams = RequestParams.signedParams(finalExtraParams);
        // The controller is appended as given, e.g. "user/get" yields JAVA_WEB_URL followed by
        // "user/get".
        final String url = UriProvider.JAVA_WEB_URL.concat(controller);
        // A method code of 1 selects POST; any other value, including 0, selects GET.
        if (requestMethod == 1) { //post
            OkHttpManager.getInstance().doPostRequest(url, finalParams, signedExtraParams,
                    new OkHttpManager.MyCallBack<JsonWrapper>() {
                        @Override
                        public void onError(Exception e) {
                            sendHttpResponse(controller, true, "", e.getMessage());

                        }

                        @Override
                        public void onResponse(JsonWrapper response) {
                            // A null response counts as an error, and the abnormal_data string
                            // resource becomes the message.
                            if (response != null) {
                                sendHttpResponse(controller, false, response.toString(), "");
                            } else {
                                sendHttpResponse(controller, true, "",
                                        BasicConfig.INSTANCE.getAppContext()
                                                .getString(R.string.abnormal_data));
                            }
                        }
                    });
        } else { //get请求
            // Callback handling here matches the POST branch.
            OkHttpManager.getInstance().getRequest(url, finalParams, signedExtraParams,
                    new OkHttpManager.MyCallBack<JsonWrapper>() {
                        @Override
                        public void onError(Exception e) {
                            sendHttpResponse(controller, true, "", e.getMessage());

                        }

                        @Override
                        public void onResponse(JsonWrapper response) {
                            if (response != null) {
                                sendHttpResponse(controller, false, response.toString(), "");
                            } else {
                                sendHttpResponse(controller, true, "",
                                        BasicConfig.INSTANCE.getAppContext()
                                                .getString(R.string.abnormal_data));
                            }
                        }
                    });
        }
    }

    /**
     * 发送http请求的响应给H5
     */
    public void sendHttpResponse(String urlController, boolean requestError, String bodyString,
                                 String errorMsg) {
        // Callers in this class pass either a success (false, body, "") or a failure (true, "",
        // message).
        JsResponseInfo responseInfo = new JsResponseInfo();
        responseInfo.setUrlController(urlController);
        responseInfo.setRequestError(requestError);
        responseInfo.setBodyString(bodyString);
        responseInfo.setErrorMsg(errorMsg);
        String jsonResult = JsonUtils.toJson(responseInfo);
        // The serialized JSON is inserted directly as the argument of the page's global
        // onHttpResponse function. The evaluation result goes to logJsResult, which does nothing
        // with it.
        webView.evaluateJavascript("onHttpResponse(" + jsonResult + ")",
                value -> logJsResult(value));
    }

    private static void logJsResult(String result) {
    }

    @JavascriptInterface
    public void logoff() {
        // Logs out through the auth core and sets the setFristQQ preference flag, then closes the
        // page.
        CoreManager.getCore(IAuthCore.class).logout();
        PreferencesUtils.setFristQQ(true);
        activity.finish();
    }

    @JavascriptInterface
    public void openChargePage() {
        // WalletActivity opens only while an activity is attached.
        if (activity != null) {
            WalletActivity.start(activity);
        }
    }

    /**
     * 打开带话题的发布动态页面
     */
    @JavascriptInterface
    public void openCircleSendVC(String data) {
        try {
            // Expects JSON like {"id":3,"title":"..."}. Bad JSON or a missing key throws, the
            // exception is only printed, and no page opens.
            JSONObject object = new JSONObject(data);
            int currentTopicId = object.getInt("id");
            String currentTopicTitle = object.getString("title");
            PublishDynamicTextActivity.launchWithTopic(activity, currentTopicId,
                    currentTopicTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到 cp 排行榜
     */
    @JavascriptInterface
    public void openCpRank() {
        RankingActivity.startAtPage(activity, 2);
    }

    @JavascriptInterface
    public void openGameRoom(String eventJson) {
        // eventJson is parsed as a plain decimal game id, e.g. "42". Non-numeric text is caught
        // and printed, and nothing opens.
        AppLog.info(logTag, "openGameRoom：" + eventJson);
        if (!TextUtils.isEmpty(eventJson)) {
            try {
                long gameId = Long.parseLong(eventJson);
                QuikStartGameActivity.launch(activity, gameId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开圈子列表页面
     */
    @JavascriptInterface
    public void openMoQuanListVC() {
        MoCircleActivity.start(activity);
    }

    /**
     * 打开广场页面
     */
    @JavascriptInterface
    public void openNotiFriendVC() {
        SquareActivity.start(activity);
    }

    @JavascriptInterface
    public void openPersonPage(String eventJson) {
        // Same parsing as openGameRoom, but the number is a user uid.
        AppLog.info(logTag, "openPersonPage：" + eventJson);
        if (!TextUtils.isEmpty(eventJson)) {
            try {
                long uid = Long.parseLong(eventJson);
                Navigator.startNewUserInfo(activity, uid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到编辑资料页面
     */
    @JavascriptInterface
    public void openPersonPageEdit() {
        // Takes the uid from the auth core, so only the logged-in user's own profile is edited.
        long mUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        Navigator.startUserInfoModify(activity, mUid);
    }

    /**
     * 打开不同tag的我的页面
     */
    @JavascriptInterface
    public void openPersonPageIndex(String data) {
        // Expects {"uid":...,"index":...}. A uid of 0 or less is ignored, so {"uid":0,"index":1}
        // opens nothing.
        try {
            JSONObject object = new JSONObject(data);
            long uid = object.getLong("uid");
            int tag = object.getInt("index");
            if (uid > 0) {
                NewUserinfoActivity.startWithPage(activity, uid, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void openPurse() {
        AppLog.info(logTag, "openPurse：");
    }

    @JavascriptInterface
    public void openRoom(String eventJson) {
        // The room id is parsed the same way as in openGameRoom; a non-numeric value enters no
        // room.
        AppLog.info(logTag, "openRoom：" + eventJson);
        if (!TextUtils.isEmpty(eventJson)) {
            try {
                long roomId = Long.parseLong(eventJson);
                RoomNavigator.enterRoomWithMode(activity, roomId, 0,1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹起分享的弹窗
     */
    @JavascriptInterface
    public void openSharePage() {
        if (activity != null) {
            // The dialog is created and shown on the UI thread because this method runs on
            // WebView's JavaScript thread.
            activity.runOnUiThread(() -> {
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.setActivity(activity);
                shareDialog.show();
            });
        }
    }

    /**
     * 打开青少年模式，js调用
     */
    @JavascriptInterface
    public void openTeenagerModelCallback() {
        // Fetches teenager-mode info using the common params. Success needs code 200 and a
        // non-null data object, and then IUserClient listeners are notified with
        // isShowTeenagerModelDialog.
        Map<String, String> params = RequestParams.commonParams();
        OkHttpManager.getInstance().getRequest(UriProvider.getTeenagerModelInfo(), params,
                new OkHttpManager.MyCallBack<JsonWrapper>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.show("青少年模式设置失败!");
                    }

                    @Override
                    public void onResponse(JsonWrapper response) {
                        if (response != null && response.getIntValue("code") == 200) {
                            if (response.getJsonObject("data") != null) { //请求成功
                                CoreManager.notifyClients(IUserClient.class,
                                        "isShowTeenagerModelDialog");
                            } else {
                                // Both failure branches reuse onError, so every failure shows the
                                // same toast.
                                onError(new Exception());
                            }
                        } else {
                            onError(new Exception());
                        }
                    }
                });
    }

    /**
     * 把 H5 传来的图片交给页面发布动态
     */
    @JavascriptInterface
    public void releaseDynamics(String images) {
        // The images string is passed unchanged to the activity on the UI thread.
        activity.runOnUiThread(() -> activity.publishDynamicFromWeb(images));
    }

    /**
     * 请求页面打开图片选择
     */
    @JavascriptInterface
    public void requestImageChooser() {
        // Delegates to the activity; sendImageChooserResult is the method that carries a picked
        // image back to the page.
        if (activity != null) {
            activity.notifyHandler();
        }
    }

    /**
     * h5提供的接口，增加音量，精度为一步的音量
     */
    @JavascriptInterface
    public void setAddSeekVolume() {
        AudioManager audioManager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream by one index, e.g. 7 becomes 8, and shows the system volume UI.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //音量调大
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * h5提供的接口，降低音量，精度为一步的音量
     */
    @JavascriptInterface
    public void setReduceSeekVolume() {
        AudioManager audioManager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Lowers the music stream by one index, e.g. 7 becomes 6, with the system volume UI shown.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //音量调小
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 根据H5传过来的值来改变音量的大小，精度一位
     */
    @JavascriptInterface
    public void setSeekVolume(int volume) {
        //获取系统音频服务
        AudioManager audioManager =
                (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        //设置音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_PLAY_SOUND);
    }

    @JavascriptInterface
    public void setupNavigationBarRightItem(final String event) {
        // Checked before posting so a finishing or destroyed activity gets no UI work.
        // showRightImageButton checks again because the activity can finish before the posted task
        // runs.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> showRightImageButton(event));
        }
    }

    /**
     * 分享H5传来的图片，sharePageId 区分分享的页面
     */
    @JavascriptInterface
    public void shareImageInH5(String data) {
        Bitmap bitmap = null;
        try {
            // Expects {"pics": Base64 image, "sharePageId": int}. Bad JSON, bad Base64 or
            // undecodable bytes leave no dialog, and the errors are only printed.
            JSONObject object = new JSONObject(data);
            String pics = object.getString("pics");
            int sharePageId = object.getInt("sharePageId");
            byte[] bytes = Base64.decode(pics, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                // ShareRoomDialog is a shared instance, so a share request that arrives while it
                // is showing is dropped.
                if (!ShareRoomDialog.getInstance().isShowing()) {
                    ShareRoomDialog.getInstance()
                            .setShareType(0)
                            .setPageId(sharePageId)
                            .setBitmapData(activity.getBaseContext(), bitmap)
                            .showDialog(activity.getSupportFragmentManager(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showShareButton(final boolean show) {
        if (activity != null && activity.getToolBar() != null) {
            // Toolbar visibility is a view change, so it runs on the UI thread.
            activity.runOnUiThread(() -> setRightImageButtonVisible(show));
        }
    }

    /**
     * 每日签到，上下班打卡
     */
    @JavascriptInterface
    public void signSuccessHandler(String ticket) {
        // The ticket argument becomes the message recipient; see buildSignInMessage.
        NIMClient.getService(MsgService.class)
                .sendMessage(buildSignInMessage(ticket), false);
    }

    @JavascriptInterface
    public void skipToDiscovery() {
        if (activity != null) {
            // Opens MainActivity at tab index 1, while skipToHome uses index 0.
            MainActivity.startAtTab(activity, 1);
        }
    }

    /**
     * 给首页页面跳转，这个是通用的，默认的是首页
     */
    @JavascriptInterface
    public void skipToHome() {
        MainActivity.startAtTab(activity, 0);
    }

    @JavascriptInterface
    public void skipToInviteFriends(String productId) {
    }

    /**
     * 跳转到nim聊天
     */
    @JavascriptInterface
    public void skipToNimChatting(String data) {
        if (!TextUtils.isEmpty(data)) {
            String newData = String.valueOf(data);
            // data is used as the peer account id of the chat session.
            NimUIKit.startP2PSession(activity, newData, null);
        }
    }

    /**
     * 将H5传来的图片分享出去
     */
    @JavascriptInterface
    public void uploadImageAndSave(String data) {
        Bitmap bitmap = null;
        try {
            // Unlike shareImageInH5, data here is the raw Base64 image, not JSON, and the page id
            // is fixed at 0.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            if (!ShareRoomDialog.getInstance().isShowing()) {
                ShareRoomDialog.getInstance()
                        .setShareType(0)
                        .setPageId(0)
                        .setBitmapData(activity.getBaseContext(), bitmap)
                        .showDialog(activity.getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * 把选择的图片结果传给 H5
     */
    public void sendImageChooserResult(String base64String) {
        // The Base64 string is wrapped in single quotes as a JavaScript string literal. The result
        // goes to logImageChooserResult, which does nothing with it.
        webView.evaluateJavascript("onImageChooserResult('" + base64String + "')",
                value -> logImageChooserResult(value));
    }

    private static void logImageChooserResult(String result) {
    }

    public void setPosition(int position) {
        // Stores the value that getPosition later returns.
        this.position = position;
    }

    private void showRightImageButton(String eventValue) {
        // Rechecked here because this runs later on the UI thread, after
        // setupNavigationBarRightItem posted it.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() &&
                activity.getToolBar() != null && StringUtils.isNotEmpty(eventValue)) {
            // Expects JSON like {"data":{"imageUrl":"..."}}. Without a non-empty imageUrl the
            // button is left unchanged.
            JsonWrapper jsonObject = JsonWrapper.parse(eventValue);
            JsonWrapper modelJson = jsonObject.getJson("data");
            if (modelJson != null && modelJson.has("imageUrl")) {
                String url = modelJson.getStringValue("imageUrl");
                if (StringUtils.isNotEmpty(url)) {
                    ImageView btn = activity.getToolBar().getIvRight();
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) btn.getLayoutParams();
                    // Forces the button to a 35 dp square, converted to pixels for this activity's
                    // density.
                    params.height = params.width = DensityUtil.dip2px(activity, 35.0F);
                    btn.setLayoutParams(params);
                    btn.setVisibility(View.VISIBLE);
                    // A click calls the page's onNavigationBarRightItemDidClicked through
                    // NavRightClickListener.
                    btn.setOnClickListener(new NavRightClickListener(this));
                    ImageLoader.displayUrl(activity, url, btn);
                }
            }
        }
    }

    private void setRightImageButtonVisible(boolean visible) {
        if (activity != null && activity.getToolBar() != null) {
            // Hiding uses GONE, so the button also gives up its layout space.
            activity.getToolBar().setRightImageBtnVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private Map<String, String> toStringMap(Map<String, Object> original) {
        // Values become strings through toString, e.g. {"page":1} becomes {"page":"1"}. A null
        // input gives an empty map, never null.
        Map<String, String> map = new HashMap<String, String>();
        if (original != null) {
            Iterator<Map.Entry<String, Object>> iterator = original.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                map.put(key, value.toString());
            }
        }
        return map;
    }
}
