/*
 * Lets the user request an SMS verification code and submit it. The send button asks the presenter
 * for a code and disables itself. The core event registry then calls onSmsSuccess or onSmsFail.
 * Success starts a 60-second countdown on the button, and failure re-enables it. Submit passes the
 * trimmed code to the listener, or shows a prompt through the presenter's view. The dialog
 * registers for events in onCreate, and on dismiss it cancels the timer and unregisters.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

import app.mvp.PresenterBase;

public class VerifyCodeDialog extends BaseDialogFragment {

    private EditText codeInput;
    private Button sendCodeButton, submitButton;

    /**
     * Package-private. It is set by newInstance or setPresenter and may be null, in which case
     * sending and prompting are skipped.
     */
    PresenterBase presenter;

    private CountDownTimer countDownTimer;

    /**
     * Public field assigned directly by callers. Without it, submit only shows the prompt.
     */
    public CodeSubmitListener listener;

    private void bindViews(View view) {
        codeInput = view.findViewById(R.id.edt_exchange_verification);
        sendCodeButton = view.findViewById(R.id.bu_exchange_verification_get_sms);
        submitButton = view.findViewById(R.id.bu_exchange_verification_submit);
    }

    private void onSendCodeClick(View view) {
        if (presenter != null) {
            presenter.requestSmsCode();
        }
        // Disabled at once so repeated taps send no new requests while one is pending. onSmsFail
        // or the end of the countdown enables it again.
        sendCodeButton.setEnabled(false);
    }

    private void onSubmitClick(View view) {
        // Input that is only whitespace counts as empty once trimmed.
        if (listener != null && !TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            listener.onCodeSubmit(codeInput.getText().toString().trim());
        } else {
            if (presenter != null && presenter.getMvpView() != null) {
                presenter.getMvpView().toast("请输入验证码");
            }
        }
    }

    public static VerifyCodeDialog newInstance(PresenterBase presenter) {
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog();
        verifyCodeDialog.setPresenter(presenter);
        return verifyCodeDialog;
    }

    /**
     * 开始倒计时.
     */
    public void startCountDown() {
        sendCodeButton.setBackgroundResource(R.drawable.shape_exchange_verification_waiting);
        // Counts down for 60,000 ms in 1000 ms ticks. Integer division drops the fraction, so
        // 45,800 ms remaining shows "45S".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                // Returns early when the button field is null, so a tick never writes to a missing
                // view.
                if (sendCodeButton == null) {
                    return;
                }
                sendCodeButton.setText(second + "S");
            }

            @Override
            public void onFinish() {
                if (sendCodeButton == null) {
                    return;
                }
                // When the countdown ends, the button gets back its label and normal background
                // and can be tapped again.
                sendCodeButton.setText(getContext().getString(R.string.getverificationcode));
                sendCodeButton.setBackgroundResource(R.drawable.shape_car_pay);
                sendCodeButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    public void setPresenter(PresenterBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets CoreManager deliver IAuthClient events to the @CoreClient methods
        // below. onDismiss undoes it.
        CoreManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // In onCreateView the dialog and its window already exist, so they can be styled here. The
        // background is transparent and the window wraps its content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup viewGroup = window.findViewById(android.R.id.content);
        // Inflated against the content container so it gets layout params, without being attached
        // yet.
        View view = inflater.inflate(R.layout.verify_smc_qq_vx_dialog, viewGroup, false);
        bindViews(view);
        sendCodeButton.setOnClickListener(v -> onSendCodeClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so its ticks stop once the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Stops event delivery once dismissed, pairing with the register call in onCreate.
        CoreManager.unregister(this);
    }

    @Override
    public int show(FragmentTransaction ft, String tag) {
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(this, tag).addToBackStack(null);
        return ft.commitAllowingStateLoss();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsSuccess() {
        Toast.makeText(getContext(), "短信发送成功", Toast.LENGTH_SHORT).show();
        startCountDown();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onSmsFail(String error) {
        sendCodeButton.setEnabled(true);
    }

    public interface CodeSubmitListener {
        void onCodeSubmit(String code);

    }
}
