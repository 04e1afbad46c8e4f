/*
 * Dialog fragment that binds a phone number to the account through an SMS code. Tapping "get code"
 * sends the entered number and the current region code to IAuthCore.getSMSCode. The IAuthClient
 * callbacks, registered in onCreateView and removed in onDestroyView, then start the 60-second
 * countdown, show toasts, or dismiss the dialog once binding succeeds. Submit is enabled only
 * while both the phone and code fields have text, and picking a region in SelectRegionActivity
 * replaces the region code used by both requests.
 */
package app.verify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.login.activity.SelectRegionActivity;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

public class BinderPhoneDialog extends BaseDialogFragment implements SelectRegionActivity.RegionSelectListener {
    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * 验证码控件
     */
    private EditText smsCodeEdit;

    /**
     * 选择地区的 view
     */
    private TextView countryCodeView;

    /**
     * 获取验证码
     */
    private TextView getCodeView;

    /**
     * 提交
     */
    private Button submitButton;

    /**
     * 手机输入框
     */
    private EditText phoneEdit;

    /**
     * 地区代码
     */
    private String countryCode = "886";

    /**
     * 手机号码
     */
    private String phone;

    /**
     * 选择地区的 view
     */
    private View phoneTypeView;

    /**
     * 手机号码和验证码输入监控
     */
    private SimpleTextWatcher phoneTypeWatcher;


    private void bindViews(View view) {
        smsCodeEdit = view.findViewById(R.id.et_smscode);
        getCodeView = view.findViewById(R.id.tv_get_code);
        submitButton = view.findViewById(R.id.bu_exchange_verification_submit);
        phoneEdit = view.findViewById(R.id.et_phone);
        // Both view fields point to the same tv_phone_type view: one shows the selected "+code"
        // text, the other receives the click that opens region selection.
        countryCodeView = view.findViewById(R.id.tv_phone_type);
        phoneTypeView = view.findViewById(R.id.tv_phone_type);
        phoneTypeView.setOnClickListener(v -> onClick(v));
    }

    private void onSendCodeClick(View view) {
        // The number is captured only when a code is requested. Submit sends this stored value, so
        // editing the field afterwards does not change what is bound.
        phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            Toast.makeText(BasicConfig.INSTANCE.getAppContext(), getString(R.string.phone_null), Toast.LENGTH_SHORT).show();
            return;
        }
        CoreManager.getCore(IAuthCore.class).getSMSCode(phone, countryCode);
        // The button stays disabled until onGetSMSCode starts the countdown or onGetSMSCodeFail
        // re-enables it.
        getCodeView.setEnabled(false);
    }

    private void onSubmitClick(View view) {
        // Only emptiness is checked here; the code's correctness is decided by the binderPhone
        // request.
        if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
            Toast.makeText(BasicConfig.INSTANCE.getAppContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
        } else {
            CoreManager.getCore(IAuthCore.class).binderPhone(phone, smsCodeEdit.getText().toString().trim(), countryCode);
        }
    }

    /**
     * 点击选择地区
     *
     * @param v
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_phone_type) {
            SelectRegionActivity.start(getContext(), this);
        }
    }

    /**
     * 倒计时
     */
    public void startCountDown() {
        getCodeView.setEnabled(false);
        // Counts down 60 seconds in one-second ticks. onFinish restores the original label and
        // re-enables the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                if (getCodeView == null) {
                    return;
                }
                getCodeView.setText(getContext().getString(R.string.getverificationcode));
                getCodeView.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 59999 ms shows as "59S".
                int second = (int) (millisUntilFinished / 1000);
                if (getCodeView == null) {
                    return;
                }
                getCodeView.setText(second + "S");
            }
        }.start();
    }

    @Override
    public void onRegionSelected(String region) {
        // The code is stored even when empty, but the label changes only for a non-empty region.
        countryCode = region;
        if (!StringUtil.isEmpty(region)) {
            countryCodeView.setText("+" + region);
        }
    }

    public void bindTextWatchers() {
        // One watcher serves both fields, so a change to either re-checks that both hold text.
        phoneTypeWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(phoneEdit.getText()) || TextUtils.isEmpty(smsCodeEdit.getText())) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        };
        phoneEdit.addTextChangedListener(phoneTypeWatcher);
        smsCodeEdit.addTextChangedListener(phoneTypeWatcher);
    }

    /**
     * 绑定手机号回调
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onBinderPhone() {
        // Dismissing runs the dismiss listener, which cancels any running countdown.
        this.dismiss();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onBinderPhoneFail(String error) {
        Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the IAuthClient callbacks; removeClient in onDestroyView undoes this.
        CoreManager.addClient(this);
        final Window window = getDialog().getWindow();
        // The window's content view supplies layout parameters only; the view is not attached to
        // it here.
        View view = inflater.inflate(R.layout.smc_binder_phone_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
        bindViews(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        setCancelable(true);
        bindTextWatchers();
        getCodeView.setOnClickListener(v -> onSendCodeClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        Dialog dialog = getDialog();
        // Consumes the back and menu keys, so neither key closes the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Forwards the dismiss to the fragment so that the countdown is cancelled.
                BinderPhoneDialog.this.onDismiss(dialog);
            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so its ticks no longer update a view whose hierarchy is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        CoreManager.removeClient(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onGetSMSCode() {
        // The countdown starts only after the code was sent successfully.
        startCountDown();
        Toast.makeText(getContext(), getString(R.string.send_suceess), Toast.LENGTH_SHORT).show();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onGetSMSCodeFail(String error) {
        getCodeView.setEnabled(true);
        Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
