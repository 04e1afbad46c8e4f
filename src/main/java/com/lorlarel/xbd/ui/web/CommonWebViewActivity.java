/*
 * Hosts a web page in a WebView, either full screen or in a bottom panel two thirds of the screen
 * high, and connects it to native features. The page calls native code through a bridge object.
 * Core-client callbacks for charging, uploads, notifications, sharing and game matching reach back
 * into the page through evaluateJavascript or the same bridge. Each loadUrl call rebuilds the
 * bridge and the WebView clients and restarts a simulated progress bar. When a page finishes
 * loading, the activity asks it for share data. Images picked through TakePhoto are compressed and
 * uploaded, and the resulting URL is handed back to the page.
 */
package com.lorlarel.xbd.ui.web;

import app.common.BitmapSaveUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.count.IChargeClient;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.home.CoreClientTransmitInfo;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_core.im.notification.INotificationCoreClient;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.redpacket.IRedPacketCoreClient;
import com.pelridor.xchat_core.redpacket.bean.WebViewInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.UniqueIdUtil;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.file.FileHelper;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.pelridor.xchat_framework.util.util.BitmapUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.model.undercover.UserModel;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicAlbumActivity;
import com.lorlarel.xbd.ui.me.wallet.model.PayGetidMoel;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.lorlarel.xbd.ui.widget.google.GooglePayManager;

import app.jsbridge.WebJsBridge;
import app.logging.AppLog;
import app.dialog2.ShareDialog;

import params.RequestParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import menu.MenuItem;
import org.json.JSONObject;

/**
 * Extends TakePhotoActivity, which supplies getTakePhoto() and calls back takeSuccess or takeFail
 * when an image is picked or captured.
 */
public class CommonWebViewActivity extends TakePhotoActivity implements ShareDialog.MessageClickListener {

    private WebView webView;
    private AppToolBar toolBar;
    private ProgressBar progressBar;
    /**
     * Fake load percentage. progressRunnable raises it in steps of 3 up to 96, and onPageFinished
     * then jumps the bar to 100.
     */
    private int progress;
    /**
     * JSON received from the page in publishDynamicFromWeb and read again in onUploadPhoto; null
     * means no publish request has arrived.
     */
    private JSONObject uploadParams;
    /**
     * Share data parsed from the page's shareInfo() result. It stays null until a page returns
     * parsable JSON, and a failed parse keeps the previous value.
     */
    private WebViewInfo webViewInfo=null;


    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity reachable; if the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<CommonWebViewActivity> activityRef;

        public ActivityHandler(CommonWebViewActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommonWebViewActivity activity = activityRef.get();
            if (activity == null || msg == null) return;
            // Code 1 is the only one handled, and notifyHandler is the method that sends it.
            if (msg.what == 1) {
                activity.showPickerDialog();
            }
        }
    }

    /**
     * The Handler is built while the activity object is constructed, so it binds to that thread's
     * looper, the main thread, and every post below runs there.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private WebJsBridge jsBridge;
    private WebChromeClient chromeClient;

    private String url;
    /**
     * The intent's "position" extra plus one, passed on to the bridge.
     */
    private int position;

    /**
     * Each tick adds 3 and reposts itself after 10 ms. Starting from 0, the 32nd tick reaches 96,
     * the check then fails and the ticks stop, so the bar never passes 96 by itself.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 96) {
                progress += 3;
                progressBar.setProgress(progress);
                handler.postDelayed(progressRunnable, 10);
            }
        }
    };


    /**
     * Only the URL is sent, so a page opened this way gets position 1 and full-screen layout.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        AppLog.debug("webview url = " + url);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // A missing extra reads as 0, so the bridge receives 1.
        position = intent.getIntExtra("position", 0) + 1;


        initViews();
        initToolBarListener();
        loadUrl(url);
        // Half-screen mode changes only the window size, so running it after loading begins does
        // not affect the page request.
        applyHalfScreen(intent.getBooleanExtra("isHalfScreen", false));

    }

    private void initViews() {
        webView = findViewById(R.id.webview);
        toolBar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar);
        // A fixed 100% text zoom keeps page text from scaling with the system font size setting.
        webView.getSettings().setTextZoom(100);
    }


    /**
     * 半屏处理
     */
    private void applyHalfScreen(boolean isHalf) {
        if (isHalf) {
            // The division happens first: a height of 1920 gives 640*2 = 1280, and 1000 gives
            // 333*2 = 666.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(this) / 3 * 2);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initToolBarListener() {
        toolBar.setOnBackBtnListener(this::onBackClicked);
    }

    /**
     * Toolbar back walks the WebView history first and closes the activity only when no earlier
     * page remains.
     */
    private void onBackClicked(View view) {
        AppLog.debug("webview 是否剩一层 " + "webView.canGoBack() = " + webView.canGoBack());
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * initData runs after every loadUrl, so each call, including the refresh callback, creates a
     * new bridge and new clients and restarts the progress ticks.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
        initData();
    }

    public AppToolBar getToolBar() {
        return toolBar;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        handler.post(progressRunnable);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        jsBridge = new WebJsBridge(webView, this);
        jsBridge.setPosition(position);
        // The page reaches the bridge as window.androidJsObj.
        webView.addJavascriptInterface(jsBridge, "androidJsObj");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                try {
                    // Runs the page's global shareInfo() function. The callback receives the
                    // result as JSON text, which is the literal "null" when the page returns
                    // nothing.
                    webView.evaluateJavascript("shareInfo()", (android.webkit.ValueCallback<String>) shareInfo -> {
                        parseShareInfo(shareInfo);
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    AppLog.debug("onReceiveValue11Exception", webViewInfo+"   "+e.toString());
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so a page with an SSL error is never
                // shown.
                handler.cancel(); // Android默认的处理方式
            }

            // A returned string arrives quoted and escaped, for example "{\"title\":\"x\"}"
            // wrapped in outer quotes. Removing every backslash gives {"title":"x"} still wrapped
            // in those quotes, and the two checks below strip the leading and trailing quote
            // before Gson parses the result. Backslashes inside the JSON values are removed as
            // well.
            private void parseShareInfo(String shareInfo) {
                //解析webView的分享数据
                AppLog.debug("onReceiveValue11", webViewInfo+"");
                // Skips an empty result and the "null" literal that a missing or void shareInfo()
                // produces.
                if (!StringUtil.isEmpty(shareInfo) && !shareInfo.equals("null")){
                    shareInfo = shareInfo.replace("\\","");
                    if (shareInfo.indexOf("\"") == 0){
                        shareInfo = shareInfo.substring(1,shareInfo.length());
                    }
                    int index = shareInfo.lastIndexOf("\"");
                    if (index == shareInfo.length() -1 ){
                        shareInfo = shareInfo.substring(0,shareInfo.length() - 1);
                    }
                    try {
                        Gson gson = new Gson();
                        webViewInfo = gson.fromJson(shareInfo,WebViewInfo.class);
                        AppLog.debug("onReceiveValue", webViewInfo+"");
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        chromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title follows the document title of each page as it loads.
                toolBar.setTitle(title);
            }


        };

        webView.setWebChromeClient(chromeClient);

        // The check stops the marker from being appended again each time initData reruns on a new
        // loadUrl.
        if (!webView.getSettings().getUserAgentString().contains("yumengAppAndroid")) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "yumengAppAndroid");
        }

    }


    /**
     * The value the page returns from getStatus() is ignored, as are the values from pay() and
     * onStart() below.
     */
    private static void onStatusResult(String value) {
    }

    /**
     * 请求之前充值的订单的状态
     */
    private void requestStatus() {
        // Calls the page's getStatus() after a charge event so the page can check its order.
        webView.evaluateJavascript("getStatus()", CommonWebViewActivity::onStatusResult);
    }

    private static void onPayResult(String value) {
    }


    /**
     * 调用H5里面的pay方法
     */
    private void requestPay() {
        webView.evaluateJavascript("pay()", CommonWebViewActivity::onPayResult);
    }

    private static void onStartResult(String value) {
    }

    /**
     * 在onStart中调用H5的onStart方法
     */
    private void requestOnStart() {
        webView.evaluateJavascript("onStart()", CommonWebViewActivity::onStartResult);
    }

    /**
     * 进入匹配到的游戏房间
     */
    private void joinGameRoom(long uid) {
        // Steps the WebView back one page, then opens the game screen for the matched user.
        webView.goBack();
        QuikStartGameActivity.launch(this, uid);
    }

    private void pickFromGallery() {
        getTakePhoto().onPickFromGallery();
    }

    /**
     * Asks the server to create a purchase record for productId, then starts the purchase with
     * both the product id and the returned record id. A failed result shows its error message, and
     * a null response shows an empty toast.
     */
    public void requestGooglePay(String productId) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("chargeProdId", productId);
        OkHttpManager.getInstance().doPostRequest(UriProvider.googlePay(), params, new OkHttpManager.MyCallBack<ServiceResult<PayGetidMoel>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                toast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<PayGetidMoel> response) {
                if (response != null && response.isSuccess()) {
                    GooglePayManager.INSTANCE.purchaseProduct(CommonWebViewActivity.this, productId, response.getData().getRecordId());
                } else {
                    toast(response != null ? response.getErrorMessage() : "");
                }
            }
        });
    }


    /**
     * The page call is posted to the handler so evaluateJavascript runs on the main thread, which
     * WebView requires.
     */
    @CoreClient(coreClientClass = IChargeClient.class)
    public void chargeAction(String packageName) {
        try {
            //充值成功的广播，调用接口通知H5
            handler.post(this::requestStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Both the error path and the result path dismiss the progress dialog before showing a toast.
     */
    private void onPublishResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            getDialogManager().dismissDialog();
            ToastUtil.show("发布失败，请稍后再试!");
            return;
        }
        getDialogManager().dismissDialog();
        if (result.isSuccess()) {
            ToastUtil.show("发布成功!");
        } else {
            ToastUtil.show("发布失败, errorMsg = " + result.getMessage());
        }
    }

    /**
     * 将H5传来的base64图片保存到本地，再打开动态发布页
     */
    public void publishDynamicFromWeb(String json) {
        // Reads pics as base64 image data, plus content, topicId, privacyType and sourceType, with
        // topicTitle optional. A missing key or a non-numeric topicId or privacyType throws and
        // ends in the failure toast.
        try {
            uploadParams = new JSONObject(json);
            if (!uploadParams.has("pics")) {
                toast("图片pics，key键为空");
                return;
            }
            String pics = uploadParams.getString("pics");
            if (StringUtil.isEmpty(pics)) {
                toast("图片imgBase64Str，为空或长度为0");
                return;
            }
            // Below API 26 (O), the method does nothing after validation and shows no message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String dirPath = BitmapUtils.getImageDir(getBaseContext()).getAbsolutePath();
                String fileName = UniqueIdUtil.getUniqueId() + "_H5DynamicsImg.jpg";
                BitmapSaveUtil.saveBase64ToFile(dirPath, pics, fileName);
                // The path is rebuilt from the same directory and name that saveBase64ToFile
                // received. If no file exists there, nothing further happens.
                File file = new File(dirPath + "/" + fileName);
                if (file.isFile() && file.exists()) {
                    PublishDynamicAlbumActivity.launchWithSource(this, file.getPath(), uploadParams.getString("content"),
                            Integer.parseInt(uploadParams.getString("topicId")),
                            uploadParams.has("topicTitle") ? uploadParams.getString("topicTitle") : "",
                            Integer.parseInt(uploadParams.getString("privacyType")), "所有人",
                            uploadParams.getInt("sourceType"),
                            true);
                    getDialogManager().dismissDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("发布失败，请稍后再试!");
        }
    }


    @CoreClient(coreClientClass = IFileCoreClient.class)
    @SuppressLint("CheckResult")
    public void onUploadPhoto(CoreClientTransmitInfo info) {
        // Acts only on upload results whose info names this activity.
        if (info.getActivityName().equals("CommonWebViewActivity")) {
            String url = info.getUrl();
            // uploadParams must have been set by publishDynamicFromWeb. Without it, the uploaded
            // URL is ignored.
            if (uploadParams != null) {
                try {
                    UserModel.INSTANCE.publishDynamic(uploadParams.getString("content"),
                                    url, uploadParams.getString("privacyType"),
                                    uploadParams.getString("topicId"),

                                    uploadParams.getString("type"),
                                    String.valueOf(2))
                            .compose(bindToLifecycle())
                            .subscribe(this::onPublishResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    getDialogManager().dismissDialog();
                    ToastUtil.show("发布失败，请稍后再试!");
                }
            }
        }
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        getDialogManager().dismissDialog();
        ToastUtil.show("操作失败，请检查网络");
    }


    /**
     * Completes the chain begun in takeSuccess by passing the uploaded image URL to the page and
     * closing the dialog that takeSuccess opened.
     */
    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        getDialogManager().dismissDialog();
        if (jsBridge != null) {
            jsBridge.sendImageChooserResult(url);
            AppLog.debug("图片上传 - url = " + url);
        }
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.failed_to_upload));
        getDialogManager().dismissDialog();
        if (jsBridge != null) {
            // An empty string tells the page the upload produced no image.
            jsBridge.sendImageChooserResult("");
        }
    }


    @CoreClient(coreClientClass = INotificationCoreClient.class)
    public void onPlay() {
        // Runs the page's pay() on the main thread when this notification arrives.
        handler.post(this::requestPay);
    }

    @CoreClient(coreClientClass = ICommonClient.class)
    public void onRecieveNeedRefreshWebView() {
        // Reloads the URL from the intent, not whatever page the user has since navigated to.
        if (!StringUtil.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @CoreClient(coreClientClass = IRedPacketCoreClient.class)
    public void onShareWebView() {
        toast(getString(R.string.share_success));
    }

    /**
     * Lets code on any thread open the picker menu, because the message is handled on the
     * handler's main thread.
     */
    public void notifyHandler() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @CoreClient(coreClientClass = IRedPacketCoreClient.class)
    public void onShareWebViewError() {
        toast(getString(R.string.sharing_failed));
    }

    /**
     * 用户取消分享
     */
    @CoreClient(coreClientClass = IRedPacketCoreClient.class)
    public void onShareWebViewCanle() {
        toast("取消分享");
    }

    /**
     * 分享失败
     */
    @CoreClient(coreClientClass = IRedPacketCoreClient.class)
    public void onShareViewRedError(String doValue) {
        toast(doValue);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending progress ticks so none run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
        if (jsBridge != null) {
            // Reports a failed pick to the page with the same empty-string result that
            // onUploadFail uses.
            jsBridge.sendImageChooserResult("");
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The dialog shown here stays open until onUpload or onUploadFail dismisses it.
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        CoreManager.getCore(IFileCore.class).upLoadAws(result.getImage().getCompressPath());
    }


    private void showPickerDialog() {
        // Images are limited to the screen height in pixels and to 2*1024*1024 = 2,097,152 bytes.
        CompressConfig config = new CompressConfig.Builder().setMaxPixel(DensityUtil.getScreenHeight(this)).setMaxSize(2 * 1024 * 1024).create();

        getTakePhoto().onEnableCompress(config, true);
        MenuItem photoItem = new MenuItem(getString(R.string.photo_upload), this::requestCameraPermission);
        MenuItem galleryItem = new MenuItem(getString(R.string.local_album), this::pickFromGallery);
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(photoItem);
        menuItemList.add(galleryItem);
        getDialogManager().showCommonPopupDialog(menuItemList, getString(R.string.cancel), false);

    }

    private void requestCameraPermission() {
        // The camera action runs through checkPermission with the CAMERA permission and its
        // explanation text.
        checkPermission(this::takePhotoFromCamera, R.string.ask_camera, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Asks the page's onStart() to run each time the activity becomes visible.
            handler.post(this::requestOnStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePhotoFromCamera() {
        // A timestamped name keeps each capture separate, and the parent directories are created
        // before the capture URI is handed to TakePhoto.
        File file = FileHelper.getCacheFile(this, "picture_" + System
                .currentTimeMillis() + ".jpg");
        if (!file.getParentFile()
                .exists()) {
            file.getParentFile()
                    .mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void onSudGameRoomMatching(long matchedUid) {
        AppLog.debug("游戏匹配到房间 uid = " + matchedUid);
        // A uid of 0 or below is treated as no match and ignored.
        if (matchedUid > 0) {
            handler.post(() -> joinGameRoom(matchedUid));
        }
    }


}
