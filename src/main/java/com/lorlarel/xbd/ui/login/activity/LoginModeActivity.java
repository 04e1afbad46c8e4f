/*
 * Offers WeChat, Google, QQ and phone-number sign-in, and lets none of them start until the user
 * has accepted the agreement. Acceptance is a number kept in preferences; it is read on every tap
 * and written by the check box and by the two agreement dialogs. WeChat and Google hand their
 * results to the auth core, and QQ first passes its token through the QQ listener before reaching
 * the core. The core answers through the CoreClient callbacks: a successful login finishes the
 * screen, and a failure or logout closes the progress dialog. The Google and QQ screens report
 * back through onActivityResult.
 */
package com.lorlarel.xbd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.lorlarel.momi.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.login.presenter.LoginPresenter;
import com.pelridor.xchat_core.login.view.ILoginOptionView;
import com.pelridor.xchat_core.login.view.ILoginView;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.mvp.RequiresPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog2.PrivacyPolicyDialog;
import app.dialog2.AgreementDialog;
import app.dialog2.WechatNumberDialog;
import app.logging.AppLog;
import event.CoreEvent;

@RequiresPresenter(LoginPresenter.class)
public class LoginModeActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginOptionView {

    /**
     * Login buttons and icons found in initViews; every click is routed through onViewClick, which
     * tells them apart by view id.
     */
    private View wechatButton;
    private View googleButton;
    /**
     * Built in init() with an ID-token request, so startGoogleSignIn relies on init() having run
     * first.
     */
    private GoogleSignInClient googleSignInClient;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private View qqIcon;
    private View phoneIcon;
    private View serviceIcon;

    /**
     * Holds the most recent non-null Google account passed on to the auth core.
     */
    private GoogleSignInAccount googleAccount;
    /**
     * Created lazily by qqLogin or by the QQ listener, whichever runs first, and reused after
     * that.
     */
    private Tencent tencent;

    /**
     * Set by the QQ listener when it accepts a response. Cleared in init(), at the start of each
     * QQ login and on logout.
     */
    private boolean loginInProgress;

    // Stored agreement state: 0 = not asked yet, 1 = declined, 2 = accepted
    private String agreementOptionKey = "agreementOption1";

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginModeActivity.class));
    }

    // 选择谷歌时候的请求码
    private final int requestCode = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views. init() has to run before
        // initCheckBox, so the first refreshCheckBox sets the box before the change listener
        // exists and does not write the preference.
        super.onCreate(savedInstanceState);
        setContentView(com.lorlarel.momi.R.layout.layout_login);
        initViews(getWindow().getDecorView());
        initData();
        init();
        initCheckBox();
        createMusicDir();
    }

    private void initViews(View view) {
        agreementCheckBox = view.findViewById(R.id.checkbox);
        agreementText = view.findViewById(com.lorlarel.momi.R.id.tv_agreement);
        wechatButton = view.findViewById(com.lorlarel.momi.R.id.view1);
        googleButton = view.findViewById(com.lorlarel.momi.R.id.view2);
        qqIcon = view.findViewById(com.lorlarel.momi.R.id.iv_qq);
        phoneIcon = view.findViewById(com.lorlarel.momi.R.id.iv_phone);
        serviceIcon = view.findViewById(com.lorlarel.momi.R.id.iv_login_service);
        wechatButton.setOnClickListener(this::onWechatClick);
        googleButton.setOnClickListener(this::onGoogleClick);
        qqIcon.setOnClickListener(this::onQqClick);
        phoneIcon.setOnClickListener(this::onPhoneClick);
        serviceIcon.setOnClickListener(this::onServiceClick);
    }

    private void createMusicDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Builds a Music folder inside the app's own external files directory, used only on
            // Android 10 and later.
            String dirPath = this.getExternalFilesDir(null).getAbsolutePath() + "/Music";
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    private int getAgreementOption() {
        // Returns 0 when nothing has been stored yet, which is the "not asked" state.
        return (Integer) PreferenceUtils.get(this, agreementOptionKey, 0);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        GoogleSignInAccount acct = null;
        try {
            // A failed sign-in throws ApiException. It is caught and turned into a null account,
            // which loginWithGoogleAccount reports with a toast.
            acct = completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            acct = null;
        }
        loginWithGoogleAccount(acct);
    }

    private boolean isAgreementAccepted() {
        // Only state 2 counts as accepted; states 0 and 1 both send taps to showAgreementDialog.
        return getAgreementOption() == 2;
    }

    private void onWechatClick(View view) {
        onViewClick(view);
    }

    private void onGoogleClick(View view) {
        onViewClick(view);
    }

    private void onQqClick(View view) {
        onViewClick(view);
    }

    private void onPhoneClick(View view) {
        onViewClick(view);
    }

    private void onServiceClick(View view) {
        onViewClick(view);
    }

    private void showServiceDialog() {
        if (!WechatNumberDialog.getInstance().isShowing()) {
            // The dialog text is the 57-character prefix with the WeChat number appended, so the
            // span from 57 to 57 plus the number's length covers exactly the number.
            String wechatNumber = getString(com.lorlarel.momi.R.string.txt_weixinhao01);
            WechatNumberDialog.getInstance().setContext(this)
                    .setMainText("Login failed, please contact our customer service WeChat：" + wechatNumber)
                    .setCopySpan(0, 57, 57 + wechatNumber.length(), getResources().getColor(com.lorlarel.momi.R.color.color_ffb300))
                    .setListener(new WechatNumberDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    })
                    .show(getSupportFragmentManager(), null);
        }
    }

    private void initCheckBox() {
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking stores 1 (declined), so the next gated tap opens the privacy dialog
                // instead of the first-time agreement dialog.
                saveAgreementOption(isChecked ? 2 : 1);
            }
        });
    }

    private void onViewClick(View view) {
        // WeChat, Google, QQ and phone each need acceptance first. The customer-service icon works
        // without it.
        switch (view.getId()) {
            case com.lorlarel.momi.R.id.view1:
                if (isAgreementAccepted()) {
                    wechatLogin();
                } else {
                    showAgreementDialog();
                }
                break;
            case com.lorlarel.momi.R.id.view2:
                if (isAgreementAccepted()) {
                    startGoogleSignIn();
                } else {
                    showAgreementDialog();
                }
                break;
            case com.lorlarel.momi.R.id.iv_qq:
                if (isAgreementAccepted()) {
                    qqLogin();
                } else {
                    showAgreementDialog();
                }
                break;
            case com.lorlarel.momi.R.id.iv_phone:
                if (isAgreementAccepted()) {
                    openPhoneLogin();
                } else {
                    showAgreementDialog();
                }
                break;
            case com.lorlarel.momi.R.id.iv_login_service:
                showServiceDialog();
                break;
            default:
                break;
        }
    }

    private void initData() {

    }

    private void openPhoneLogin() {
        PhoneLoginActivity.launch(this);
    }

    private void qqLogin() {
        // The progress dialog stays up until the QQ listener, onActivityResult or a core callback
        // dismisses it.
        getDialogManager().showProgressDialog(this, "Loading...");
        // Cleared so the listener will accept the first response of this new attempt.
        loginInProgress = false;
        // 实例化Tencent
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        // 开始QQ登录
        if (!tencent.isSessionValid()) {
            // The result arrives in onActivityResult with the QQ login request code, which
            // forwards it to qqListener.
            tencent.login(this, qqScope, qqListener);
            qqRelogin = false;
        } else {
            // With a valid session, the old session is logged out before a new login starts.
            if (qqRelogin) {
                tencent.logout(this);
                tencent.login(this, qqScope, qqListener);
                qqRelogin = false;
            } else {
                tencent.logout(this);
                tencent.login(this, qqScope, qqListener);
            }
        }
    }

    private void initAgreementText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The string is 49 characters long, so the span below runs from 34 to 49 and covers
        // "Privacy Policy.".
        spannableStringBuilder.append("By sign in you are accepting our  Privacy Policy.");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.start(LoginModeActivity.this, WebUrl.USER_PROTOCOL);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Only this span is attached to the text, so a tap on the link opens the
                // USER_AGREEMENT page.
                CommonWebViewActivity.start(LoginModeActivity.this, WebUrl.USER_AGREEMENT);
            }
        };
        // The last 15 characters are "Privacy Policy."
        int yinsizhengce = spannableStringBuilder.length() - 15;
        int yinsizhengce2 = yinsizhengce + 15;
        spannableStringBuilder.setSpan(clickableSpan2, yinsizhengce, yinsizhengce2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFB300"));
        spannableStringBuilder.setSpan(foregroundColorSpan, yinsizhengce, yinsizhengce2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps. A highlight colour
        // of 0 keeps the tapped link from being shaded.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
        agreementText.setHighlightColor(0);
    }

    private void refreshCheckBox() {
        // Mirrors the stored option. Once the listener from initCheckBox is attached, this call
        // also writes 2 or 1 back through it.
        agreementCheckBox.setChecked(isAgreementAccepted());
    }

    private void showAgreementDialog() {
        // State 0 shows the first-time dialog, which cannot be cancelled. State 1 shows the
        // privacy dialog. State 2 never reaches here from onViewClick.
        if (getAgreementOption() == 0) {
            if (!AgreementDialog.getInstance().isShowing()) {
                AgreementDialog.getInstance().setContext(this)
                        .setCancelable2(false)
                        .setListener(new AgreementDialog.ConfirmCancelListener() {
                            @Override
                            public void onCancel() {
                                saveAgreementOption(1);
                            }

                            @Override
                            public void onConfirm() {
                                saveAgreementOption(2);
                                // Ticks the check box to match the newly stored acceptance.
                                refreshCheckBox();
                            }
                        })
                        .show(getSupportFragmentManager(), null);
                // The option is set to 1 as soon as the dialog is shown. A later tap after any
                // outcome other than confirm therefore opens the privacy dialog.
                saveAgreementOption(1);
            }
        } else if (getAgreementOption() == 1) {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        // The dialog is a shared instance, so a second tap while it is open does not stack another
        // copy.
        if (!PrivacyPolicyDialog.getInstance().isShowing()) {
            PrivacyPolicyDialog.getInstance().setContext(this)
                    .setConfirmListener(new PrivacyPolicyDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            saveAgreementOption(2);
                            refreshCheckBox();
                        }
                    })
                    .show(getSupportFragmentManager(), null);
        }
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Returns through onActivityResult, which matches it by this same request code of 10000.
        startActivityForResult(signInIntent, requestCode);
    }


    private void init() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(com.lorlarel.momi.R.string.default_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        loginInProgress = false;
        initAgreementText();
        refreshCheckBox();
    }

    private void saveAgreementOption(int index) {
        // Values are 1 or 2 from the dialogs and the check box; 0 exists only as the default
        // before anything is saved.
        PreferenceUtils.put(this, agreementOptionKey, index);
    }

    private void loginWithGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            googleAccount = account;
            getDialogManager().showProgressDialog(this, getString(com.lorlarel.momi.R.string.waiting_text));
            // The outcome comes back through onLogin or onLoginFail, which close the progress
            // dialog or the screen.
            CoreManager.getCore(IAuthCore.class).googleLogin(googleAccount);
        } else {
            toast("Please confirm if the Google program is installed");
        }
    }

    private void wechatLogin() {
        getDialogManager().showProgressDialog(this, getString(com.lorlarel.momi.R.string.waiting_text));
        // The core is told about the WeChat login before the app-installed check. If WeChat is
        // missing, only the progress dialog is closed here.
        CoreManager.getCore(IAuthCore.class).wxLogin();

        IWXAPI wxApi;
        if (null == XChatApplication.wxApi) {
            // The WeChat API object lives on the application class, so later screens reuse the
            // same instance.
            XChatApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        wxApi = XChatApplication.wxApi;
        if (!wxApi.isWXAppInstalled()) {
            getDialogManager().dismissDialog();
            toast(com.lorlarel.momi.R.string.weachatnot_installed);
        } else {
            // 将该app注册到微信
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for user-info scope; the state string is sent with the request as given.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            wxApi.sendReq(req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity closes the progress dialog, including a cancelled QQ login that
        // never reaches the listener.
        getDialogManager().dismissDialog();
        if (requestCode == LoginModeActivity.this.requestCode) {
            AppLog.debug("登录返回", "google");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == Constants.REQUEST_LOGIN) {
            // Only successful QQ results are forwarded to qqListener, which then reads the token.
            if (resultCode == RESULT_OK) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    @Override
    protected void onDestroy() {
        getDialogManager().dismissDialog();
        // Stops core events from reaching this activity once it is destroyed.
        CoreEvent.getDefault().unregister(this);
        super.onDestroy();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        // Any successful login from the auth core closes this screen.
        finish();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLoginFail(String error) {
        toast(error);
        getDialogManager().dismissDialog();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        getDialogManager().dismissDialog();
        loginInProgress = false;
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onAppsflyer(String cuid) {
        AppLog.info("设置AppFlyer Cuid = " + cuid);
        // The customer user id is set only while the "AppUserId" property is empty. Once set,
        // later calls skip both the id and the af_login event.
        if (StringUtils.isEmpty(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
            AppsFlyerLib.getInstance().setCustomerUserId(cuid);
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_content", "AppUid");
            // The user id is sent as the af_revenue value of the event, exactly as written.
            eventValue.put("af_revenue", cuid);
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_login", eventValue);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A null response is ignored and leaves the progress dialog showing.
            if (response == null) {
                return;
            }

            // Only the first completed response per attempt reaches ThirdLogin. onLogout and the
            // start of each QQ login clear the flag.
            if (loginInProgress) {
                return;
            }
            loginInProgress = true;

            // The response must be a JSONObject holding openid, access_token, expires_in and ret.
            // A missing key is only printed, and the flag stays set until the next QQ login
            // starts.
            JSONObject jsonResponse = (JSONObject) response;
            try {
                String openId = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                int ret = jsonResponse.getInt("ret");
                if (tencent == null) {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginModeActivity.this);
                }
                tencent.setOpenId(openId);
                // Stores the session on the Tencent instance so isSessionValid reflects it on the
                // next QQ tap.
                tencent.setAccessToken(accessToken, expires);
                // Hands the QQ openid and token to the auth core. The result comes back through
                // onLogin or onLoginFail.
                CoreManager.getCore(IAuthCore.class).ThirdLogin(openId, "", accessToken, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            getDialogManager().dismissDialog();
            Toast.makeText(LoginModeActivity.this, "Third party login failed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            getDialogManager().dismissDialog();
            Toast.makeText(LoginModeActivity.this, "Cancel Login", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWarning(int i) {
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing this screen, so the
            // user cannot return to an earlier screen from here.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The scope passed to every tencent.login call in qqLogin.
     */
    private String qqScope = "all";
    private boolean qqRelogin = false;
}
