/*
 * Shows the login choices (phone, QQ, WeChat, Google) along with an agreement checkbox and a text
 * holding two tappable document links. Taps on the login views go through onClick to the host
 * activity, which onAttach captures only when it implements ILoginView. Each login call except
 * Google carries the checkbox state. The checkbox mirrors a stored preference: it is read when
 * views are found and when onAgreementState is dispatched, and it is written back on each toggle
 * once onSetListener has run.
 */
package app.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.login.presenter.LoginOptionPresenter;
import com.pelridor.xchat_core.login.view.ILoginOptionView;
import com.pelridor.xchat_core.login.view.ILoginView;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.mvp.RequiresPresenter;

/**
 * 登录设置界面
 */
@RequiresPresenter(LoginOptionPresenter.class)
public class LoginOptionFragment extends BaseMvpFragment<ILoginOptionView, LoginOptionPresenter> implements ILoginOptionView, View.OnClickListener {

    /**
     * Host activity, or null when it does not implement ILoginView; every branch of onClick checks
     * it before calling.
     */
    private ILoginView loginListener;
    private RelativeLayout phoneLoginButton;
    private TextView qqLoginButton;
    private CheckBox agreementCheckBox;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private ImageView googleIcon;
    private TextView agreementText;
    private TextView wechatLoginButton;
    /**
     * 用户协议状态 1 未同意 2 同意
     */
    private int agreementState;

    /**
     * Preference key shared by loadAgreementState, saveAgreementState and onFindViews; a stored 0
     * means nothing was ever saved, which leaves the box unchecked.
     */
    private String agreementKey = "agreementOption1";

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_login_option;
    }

    private void setupAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.txt_woyiyuedubingtongyiyinsixieyiheyonghuxieyi));
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebViewActivity.start(LoginOptionFragment.this.getContext(), WebUrl.USER_PROTOCOL);
            }
        };
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebViewActivity.start(LoginOptionFragment.this.getContext(), WebUrl.USER_AGREEMENT);
            }
        };
        // Each link starts just after an opening 《 and covers the next four characters; if no 《 is
        // found, indexOf returns -1, so the anchor becomes 0.
        int protocollOneAnchorIndex = getString(R.string.txt_woyiyuedubingtongyiyinsixieyiheyonghuxieyi).indexOf("《") + 1;
        int protocollOneEndIndex = protocollOneAnchorIndex + 4;
        // The search starts at the first anchor, so it finds the next 《 rather than the first one
        // again.
        int protocolTwoAnchorIndex = getString(R.string.txt_woyiyuedubingtongyiyinsixieyiheyonghuxieyi).indexOf("《", protocollOneAnchorIndex) + 1;
        int protocolTwoEndIndex = protocolTwoAnchorIndex + 4;
        builder.setSpan(userProtocolSpan, protocollOneAnchorIndex, protocollOneEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(userAgreementSpan, protocolTwoAnchorIndex, protocolTwoEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link gets its own color span object, because one span instance cannot be attached
        // at two ranges of the same text.
        ForegroundColorSpan oneSpan = new ForegroundColorSpan(Color.parseColor("#FFB300"));
        ForegroundColorSpan twoSpan = new ForegroundColorSpan(Color.parseColor("#FFB300"));
        builder.setSpan(oneSpan, protocollOneAnchorIndex, protocollOneEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(twoSpan, protocolTwoAnchorIndex, protocolTwoEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight removes the background shown on a tapped link.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void initiate() {
        setupAgreementText();
    }

    /**
     * Re-reads the stored state when dispatched through IAuthClient; the null check covers calls
     * that arrive before views are bound.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onAgreementState() {
        if (agreementCheckBox != null) {
            agreementCheckBox.setChecked(loadAgreementState() == 2);
        }
    }

    private int loadAgreementState() {
        return (int) PreferenceUtils.get(getContext(), agreementKey, 0);
    }

    private void saveAgreementState(int state) {
        PreferenceUtils.put(getContext(), agreementKey, state);
    }

    private void bindViews(View view) {
        phoneLoginButton = view.findViewById(R.id.rl_phone_login);
        wechatLoginButton = view.findViewById(R.id.tv_wechat_login);
        qqLoginButton = view.findViewById(R.id.tv_qq_login);
        agreementCheckBox = view.findViewById(R.id.cb);
        wechatIcon = view.findViewById(R.id.iv_wechat);
        qqIcon = view.findViewById(R.id.iv_qq);
        googleIcon = view.findViewById(R.id.iv_google);
        agreementText = view.findViewById(R.id.tv_agreement);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ILoginView) {
            loginListener = ((ILoginView) context);
        }
    }

    @Override
    public void onFindViews() {
        bindViews(mView);
        qqLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        googleIcon.setOnClickListener(this);
        // Only a stored 2 checks the box; 0 (never saved) and 1 leave it unchecked.
        int state = (int) PreferenceUtils.get(getContext(), agreementKey, 0);
        agreementState = state;
        agreementCheckBox.setChecked(state == 2);
    }


    @Override
    public void onSetListener() {
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Persists each change, including a programmatic setChecked that changes the box,
                // such as one from onAgreementState, once this listener is installed.
                saveAgreementState(isChecked ? 2 : 1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // Both the icon and the text start QQ login; the current checkbox state is passed
            // along so the host can act on it.
            case R.id.iv_qq:
            case R.id.tv_qq_login:
                if (loginListener != null) {
                    loginListener.onQQLogin(agreementCheckBox.isChecked());
                }
                break;
            // Phone login opens a separate page and also receives the checkbox state.
            case R.id.rl_phone_login:
                if (loginListener != null) {
                    loginListener.openPhoneLoginPage(agreementCheckBox.isChecked());
                }
                break;
            case R.id.iv_wechat:
            case R.id.tv_wechat_login:
                if (loginListener != null) {
                    loginListener.onWechatLogin(agreementCheckBox.isChecked());
                }
                break;
            // Google login is forwarded without the checkbox state.
            case R.id.iv_google:
                if (loginListener != null) {
                    loginListener.onGoogle();
                }
                break;
            default:
                break;
        }
    }
}
