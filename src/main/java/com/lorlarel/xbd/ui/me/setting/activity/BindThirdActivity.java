/*
 * Lets the user link or unlink WeChat, QQ and Google accounts and shows which ones are linked.
 * onCreate builds the Google client and asks the presenter for the current ThirdBindInfo;
 * showBindInfo stores it and fills the three state labels, and until it arrives row clicks do
 * nothing. Tapping an unlinked row starts that platform's sign-in, and QQ and Google results, like
 * the onWeChatBind event, go to the presenter with type code 1 for WeChat, 2 for QQ or 4 for
 * Google. Tapping a linked row opens an unbind confirmation. Presenter callbacks dismiss the
 * progress dialog and update the cached bind flags and labels.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.juxiao.library_ui.widget.AppToolBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.user.bean.ThirdBindInfo;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import app.mvp.RequiresPresenter;

import app.dialog.BindDialog;

import app.dialog.UnbindDialog;

import app.bind2.ThirdBindView;

import app.account.bind.ThirdBindPresenter;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresPresenter(ThirdBindPresenter.class)
public class BindThirdActivity extends BaseMvpActivity<ThirdBindView, ThirdBindPresenter>
        implements ThirdBindView {

    private TextView googleStateText;
    private TextView qqStateText;
    private TextView wechatStateText;
    private AppToolBar toolBar;
    private View wechatRow;
    private View qqRow;
    private View googleRow;
    /**
     * Built in onCreate with an ID-token and email request; startGoogleSignIn uses it, so it must
     * exist before a Google row is clicked.
     */
    GoogleSignInClient googleSignInClient;

    private GoogleSignInAccount googleAccount;

    /**
     * Last bind state from the presenter; null until showBindInfo runs, and every click branch and
     * state callback checks it for null first.
     */
    private ThirdBindInfo bindInfo;

    /**
     * Request code for the Google sign-in screen; onActivityResult matches on it to route the
     * result.
     */
    private final int googleRequestCode = 100;

    private Tencent tencent;

    /**
     * Permission scope passed to every tencent.login call.
     */
    private String qqScope = "all";
    /**
     * QQ登录title
     */
    private final String qqLoginTitle = "QQ登录";
    /**
     * QQ登录
     */
    IUiListener qqLoginListener;

    /**
     * When set and a QQ session is still valid, loginQq logs out, logs in again and returns early;
     * the other login paths leave it false.
     */
    boolean qqRelogin = false;

    /** QQ登录 */
    private void loginQq() {
        // A new Tencent instance is created on every call and kept in the field so the listener
        // below can store the openid and token on it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // Without a valid session login starts directly; with one, the old session is logged out
        // first so the user signs in again.
        if (!tencent.isSessionValid()) {
            tencent.login(this, qqScope, qqLoginListener);
            qqRelogin = false;
        } else {
            if (qqRelogin) {
                tencent.logout(this);
                tencent.login(this, qqScope, qqLoginListener);
                qqRelogin = false;
                return;
            } else {
                tencent.logout(this);
                tencent.login(this, qqScope, qqLoginListener);
            }
        }
        // Kept in the field because onActivityResult passes it to Tencent when the QQ login screen
        // returns with request code 11101.
        qqLoginListener =
                new IUiListener() {

                    @Override
                    public void onComplete(Object response) {
                        if (null == response) {
                            return;
                        }
                        // The response is cast to JSONObject; each read below throws JSONException
                        // if its key is missing, which skips the bind and only prints the stack
                        // trace.
                        JSONObject jsonResponse = (JSONObject) response;
                        try{
                            String openid = jsonResponse.getString("openid");
                            String accessToken = jsonResponse.getString("access_token");
                            String expires = jsonResponse.getString("expires_in");
                            // The value is not kept; the call only makes a missing or non-numeric
                            // ret fail the same way as a missing key.
                            jsonResponse.getInt("ret");
                            tencent.setOpenId(openid);
                            tencent.setAccessToken(accessToken, expires);
                            // Type 2 marks QQ; the first argument is 1 here and 2 when resent from
                            // showBindResult, and the unionid, tokenId and auth-code slots stay
                            // empty.
                            getMvpPresenter().bindAccount(1, openid, "",
                                    2,
                                    accessToken,"","");
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(UiError e) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWarning(int i) {

                    }
                };
    }

    /**
     * The result comes back through onActivityResult under googleRequestCode.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, googleRequestCode);
    }

    /**
     * Looks up views under the given root, which onCreate passes as the window's decor view, and
     * routes all three row clicks to onClick.
     */
    private void initViews(View view) {
        googleStateText = (TextView) view.findViewById(R.id.tv_google_state);
        qqStateText = (TextView) view.findViewById(R.id.tv_qq_state);
        wechatStateText = (TextView) view.findViewById(R.id.tv_wechat_state);
        toolBar = (AppToolBar) view.findViewById(R.id.toolbar);

        wechatRow = view.findViewById(R.id.rl_wechat);
        qqRow = view.findViewById(R.id.rl_qq);
        googleRow = view.findViewById(R.id.rl_google);
        wechatRow.setOnClickListener(this::onClick);
        qqRow.setOnClickListener(this::onClick);
        googleRow.setOnClickListener(this::onClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google branch runs for any result code; a cancelled or failed sign-in surfaces as an
        // ApiException in handleGoogleSignInResult.
        if (requestCode == googleRequestCode) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else if (requestCode == 11101 && resultCode == RESULT_OK) {
            // 11101 is the request code of the QQ login screen
            Tencent.onActivityResultData(requestCode,resultCode,data,qqLoginListener);
            // Both Tencent helpers get the same listener; QQ results with a result code other than
            // RESULT_OK are not forwarded.
            Tencent.handleResultData(data, qqLoginListener);
        }
    }

    /**
     * On failure the progress dialog is dismissed and a toast shown; the following
     * handleGoogleAccount(null) does nothing, because that method ignores null.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            getDialogManager().dismissDialog();
            toast("谷歌登录失败");
            handleGoogleAccount(null);
        }
    }

    /**
     * Caches the info even when it is null, and a null value leaves the labels as they were. Each
     * platform label shows the bound text when its flag is set and is cleared otherwise.
     */
    private void updateBindState(ThirdBindInfo bindInfo) {
        this.bindInfo = bindInfo;
        if (bindInfo != null) {
            if (bindInfo.isHasQq()) {
                qqStateText.setText("已绑定");
            } else {
                qqStateText.setText("");
            }
            if (bindInfo.isHasWx()) {
                wechatStateText.setText("已绑定");
            } else {
                wechatStateText.setText("");
            }
            if (bindInfo.isHasGoogleId()) {
                googleStateText.setText("已绑定");
            } else {
                googleStateText.setText("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_bind_thirdinfo);
        initViews(getWindow().getDecorView());
        // The loading state stays until showBindInfo or showMessage calls hideStatus.
        showLoading();
        // Asks for an ID token for the client id from resources, plus the email, so getIdToken
        // returns a value for loginWithGoogle.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_client_id))
                        .requestEmail()
                        .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);


        toolBar.setOnLeftImgBtnClickListener(new AppToolBar.OnLeftImgBtnClickListener() {
            @Override
            public void onLeftImgBtnClick() {
                BindThirdActivity.this.finish();
            }
        });
        // The result arrives in showBindInfo, which enables the row clicks by setting bindInfo.
        getMvpPresenter().queryBindInfo();
    }

    /**
     * Type 1, 2 or 4 picks the WeChat, QQ or Google message, and any other type leaves the bundle
     * without content. On confirm a progress dialog is shown and the presenter unbinds that type.
     */
    private void showUnbindConfirm(int type) {
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putString("content", getString(R.string.wx_bind));
        } else if (type == 2) {
            bundle.putString("content", getString(R.string.qq_bind));
        } else if (type == 4) {
            bundle.putString("content", getString(R.string.google_bind));
        }
        UnbindDialog unbindDialog = UnbindDialog.newInstance();
        unbindDialog.setArguments(bundle);
        unbindDialog.show(getSupportFragmentManager(), unbindDialog.getTag());
        unbindDialog.setListener(
                new UnbindDialog.UnbindListener() {
                    @Override
                    public void onConfirm() {
                        getDialogManager().showProgressDialog(BindThirdActivity.this);
                        getMvpPresenter().unbindAccount(type);
                    }
                });
    }

    /**
     * Null is ignored, so a failed sign-in sends nothing; otherwise the account is kept and its ID
     * token and account id go to loginWithGoogle.
     */
    private void handleGoogleAccount(GoogleSignInAccount signInAccount) {
        if (signInAccount != null) {
            googleAccount = signInAccount;
            loginWithGoogle(googleAccount.getIdToken(), googleAccount.getId());
        }
    }

    /**
     * Runs on an IAuthClient core event and binds WeChat (type 2 in the fourth slot is QQ, so 1
     * here is WeChat) using the openid, unionid and access token read from the shared Constants
     * fields.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onWeChatBind() {
        getMvpPresenter()
                .bindAccount(
                        1,
                        Constants.WECHAT_APP_OPENID,
                        Constants.WECHAT_APP_UNIONID,
                        1,
                        Constants.WECHAT_APP_ACCESSTOKEN,"",  "");
    }

    /**
     * Each row ignores clicks until bindInfo is loaded; an unbound platform starts its sign-in
     * behind a progress dialog, and a bound one opens the unbind confirmation.
     */
    private void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_wechat) {
            if (bindInfo != null) {
                if (!bindInfo.isHasWx()) {
                    getDialogManager().showProgressDialog(this);
                    // The WeChat API object is shared on the application class and created on
                    // first use.
                    if (XChatApplication.wxApi == null) {
                        XChatApplication.wxApi =
                                WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    }
                    Constants.WECHAT_LOGIN_TYPE = 2;
                    // Without the WeChat app installed the dialog is dismissed here, since no
                    // request is sent.
                    if(!XChatApplication.wxApi.isWXAppInstalled()){
                        getDialogManager().dismissDialog();
                        toast("未安装微信客户端");
                    }else{
                        XChatApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo";
                        XChatApplication.wxApi.sendReq(req);
                    }
                } else {
                    showUnbindConfirm(1);
                }
            }
        } else if (i == R.id.rl_qq) {
            if (bindInfo != null) {
                if (!bindInfo.isHasQq()) {
                    getDialogManager().showProgressDialog(this);
                    loginQq();
                } else {
                    showUnbindConfirm(2);
                }
            }
        } else if (i == R.id.rl_google) {
            if (bindInfo != null) {
                if (!bindInfo.isHasGoogleId()) {
                    getDialogManager().showProgressDialog(this);
                    startGoogleSignIn();
                } else {
                    showUnbindConfirm(4);
                }
            }
        }
    }

    /**
     * Binds Google as type 4 with the ID token and, in the last slot, the second value the caller
     * passes; handleGoogleAccount passes the account id.
     */
    public void loginWithGoogle(String tokenId, String serverAuthCode){
        getMvpPresenter().bindAccount(
                1,
                "",
                "",
                4,
                "",tokenId,serverAuthCode);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a progress dialog still showing is not left on a
        // finished activity.
        getDialogManager().dismissDialog();
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        // Clears both the loading state from onCreate and any progress dialog before the toast.
        hideStatus();
        getDialogManager().dismissDialog();
        ToastUtil.showToast(message);
    }

    /**
     * Shows the server's message in a confirm dialog; on confirm the same bind is resent with
     * first argument 2. Only type 4 carries tokenId and serverAuthCode, and other types send them
     * empty.
     */
    @Override
    public void showBindResult(
            final int unBindType,
            final int type,
            final String openId,
            final String unionId,
            final String accessToken,
            String message,
            final String tokenId,
            final String serverAuthCode) {
        getDialogManager().dismissDialog();
        BindDialog bindDialog = BindDialog.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("content", message);
        bindDialog.setArguments(bundle);
        bindDialog.show(getSupportFragmentManager(), bindDialog.getTag());
        bindDialog.setListener(
                new BindDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        getDialogManager().showProgressDialog(BindThirdActivity.this,"");
                        if (type == 4) {
                            getMvpPresenter().bindAccount(
                                    2,
                                    openId,
                                    unionId,
                                    type,
                                    accessToken,tokenId, serverAuthCode);
                        } else {
                            getMvpPresenter().bindAccount(
                                    2,
                                    openId,
                                    unionId,
                                    type,
                                    accessToken,"","");
                        }
                    }
                });
    }

    @Override
    public void showBindInfo(ThirdBindInfo bindInfo) {
        getDialogManager().dismissDialog();
        hideStatus();
        updateBindState(bindInfo);
    }

    /**
     * Marks the given platform (1 WeChat, 2 QQ, 4 Google) as bound in the cache and sets its
     * label; other codes, or a null cache, only dismiss the dialog.
     */
    @Override
    public void showErrorCode(int unbind) {
        getDialogManager().dismissDialog();
        if (unbind == 1) {
            if (bindInfo != null) {
                bindInfo.setHasWx(true);
                wechatStateText.setText("已绑定");
            }
        } else if (unbind == 2) {
            if (bindInfo != null) {
                bindInfo.setHasQq(true);
                qqStateText.setText("已绑定");
            }
        } else if (unbind == 4) {
            if (bindInfo != null) {
                bindInfo.setHasGoogleId(true);
                googleStateText.setText("已绑定");
            }
        }
    }

    @Override
    public void showPhone(String phone) {
        getDialogManager().dismissDialog();
        ToastUtil.showToast(phone);
    }

    /**
     * Clears the bound flag for code 1, 2 or 4 and redraws all labels through updateBindState, so
     * that platform's label is emptied; with a null cache nothing is redrawn.
     */
    @Override
    public void showCountdown(int unbind) {
        getDialogManager().dismissDialog();
        if (unbind == 1) {
            if (bindInfo != null) {
                bindInfo.setHasWx(false);
            }
        } else if (unbind == 2) {
            if (bindInfo != null) {
                bindInfo.setHasQq(false);
            }
        } else if (unbind == 4) {
            if (bindInfo != null) {
                bindInfo.setHasGoogleId(false);
            }
        }
        updateBindState(bindInfo);
    }
}
