/*
 * Lets the user convert a typed diamond amount into gold, showing both balances and a preview
 * string from the presenter while the amount changes. A tap on the confirm button sends the amount
 * to the presenter, which calls back showBalance to start the exchange. A 401 in
 * showRechargeResult means a security password is needed: it is either asked for in a dialog or
 * reused from preferences if one was saved today. Success arrives in showWithdrawInfo, which may
 * save the password and time, clears the form and refreshes user info; the dialog field and the
 * two preference keys are the state these callbacks share.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import app.mvp.RequiresPresenter;
import app.wallet.ExchangeGoldPresenter;
import app.wallet2.WithdrawView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog2.ExchangePwdDialog;

@RequiresPresenter(ExchangeGoldPresenter.class)
public class ExchangeGoldActivity extends BaseMvpActivity<WithdrawView, ExchangeGoldPresenter> implements WithdrawView, View.OnClickListener, TextWatcher {

    private AppToolBar toolbar;
    private EditText amountEdit;
    private TextView diamondBalanceText;
    private TextView resultText;
    private TextView goldBalanceText;
    private DrawableTextView confirmButton;
    private ExchangePwdDialog pwdDialog;
    private void initListeners() {
        confirmButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        toolbar.setOnBackBtnListener(v -> onBackClick(v));
    }

    /**
     * 判断给定时间是否不是今天，为0时也返回true
     */
    private boolean isNotSameDay(long timeInMillis) {
        if (timeInMillis == 0) {
            return true;
        }
        // Compares calendar-day strings in the device's default time zone, so a time of 23:59
        // yesterday and 00:01 today give different strings and the method returns true.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date1 = dateFormat.format(new Date(timeInMillis));
        String date2 = dateFormat.format(new Date(System.currentTimeMillis()));
        return !date1.equals(date2);
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeGoldActivity.class));
    }

    private void bindViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        amountEdit = view.findViewById(R.id.et_exchange_gold_diamond_amount);
        diamondBalanceText = view.findViewById(R.id.tv_exchange_gold_diamond_balance);
        resultText = view.findViewById(R.id.tv_exchange_gold_result);
        goldBalanceText = view.findViewById(R.id.tv_exchange_gold_gold_balance);
        confirmButton = view.findViewById(R.id.btn_exchange_gold_confirm);
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        //设置钻石余额
        if (walletInfo != null) {
            // Diamonds are shown with two decimals, for example 12.5 becomes 12.50, and gold as
            // its plain string value; a null wallet leaves the previous text in place.
            diamondBalanceText.setText(String.format(Locale.getDefault(), "%.2f", walletInfo.diamondNum));
            goldBalanceText.setText(String.valueOf(walletInfo.goldNum));
        }
    }

    @Override
    public void showWithdrawResult(String diamonds) {
        resultText.setText(diamonds);
    }

    @Override
    public void showTransferResult(long balance, String s, boolean checked) {
        // Presenter callback that passes the balance as text, along with the password and the
        // remember flag, to the password-protected exchange.
        getMvpPresenter().exchangeWithPassword(String.valueOf(balance), s, checked);
    }

    @Override
    public void showWithdrawInfo(WalletInfo walletInfo, String s, boolean checked) {
        // Closes the progress dialog opened in showBalance before reporting success.
        getDialogManager().dismissDialog();
        toast(com.lorlarel.momi.R.string.exchange_gold_success);
        // Only when the remember option was ticked are the password and the current time stored;
        // showRechargeResult reuses them for the rest of that calendar day.
        if (checked) {
            PreferenceUtils.put(this, "pwd_dialog_time", System.currentTimeMillis());
            PreferenceUtils.put(this, "exchange_gold_pwd", s);
        }
        amountEdit.setText("");
        resultText.setText("0");
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
        // Requests fresh user info for the signed-in account so that balances shown elsewhere
        // update after the exchange.
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentAccount().getUid());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clears a lone 0 so the field cannot start with zero. The setText call runs this method
        // again with an empty string, so for input 0 the presenter checks an empty amount twice.
        // Input such as 05 is left as it is.
        if (amountEdit.getText().toString().equals("0")) {
            amountEdit.setText("");
        }
        String amount = amountEdit.getText().toString();
        getMvpPresenter().checkDiamondInput(amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void showBalance(long balance) {
        // Shows a progress dialog that the success and failure callbacks later dismiss, then asks
        // the presenter to run the exchange for this amount.
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().exchangeDiamonds(String.valueOf(balance));
    }

    @Override
    public void showPayType(int payType) {
        toast(payType);
    }

    @Override
    public void onClick(View v) {
        String amount = amountEdit.getText().toString();
        getMvpPresenter().exchangeGold(amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        bindViews(getWindow().getDecorView());
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads wallet data each time the screen comes to the front, so the balances reflect
        // changes made elsewhere.
        getMvpPresenter().loadWalletInfo(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showRechargeResult(int code, String error) {
        getDialogManager().dismissDialog();
        // Code 401 means the exchange needs the security password; any other code only shows its
        // error text.
        if (code == 401) {
            if (pwdDialog != null) {
                pwdDialog.dismiss();
            }
            // Defaults to 0 when no time was saved, and isNotSameDay treats 0 as not today, so the
            // dialog is shown.
            long lastInputTime = (long) PreferenceUtils.get(this, "pwd_dialog_time", 0L);
            // Captured now, so the dialog's submit uses this amount even if the field changes
            // while the dialog is open.
            String amount = amountEdit.getText().toString();
            if (isNotSameDay(lastInputTime)) {
                pwdDialog = ExchangePwdDialog.newInstance();
                pwdDialog.listener = new ExchangePwdDialog.PasswordSubmitListener() {
                    @Override
                    public void submit(String s, boolean checked) {
                        getMvpPresenter().validateAndExchange(amount, s, checked);
                    }
                };
                pwdDialog.show(getSupportFragmentManager(), null);
            } else {
                // Reuses the saved password with the remember flag false, so it is not stored
                // again.
                String pwd = (String) PreferenceUtils.get(this, "exchange_gold_pwd", "");
                getMvpPresenter().validateAndExchange(amount, pwd, false);
            }
        } else {
            toast(error);
        }
    }

    @Override
    public void showWalletError(String message) {
        toast(message);
        // On a load failure both balances fall back to 0, so old numbers are not left on screen.
        diamondBalanceText.setText("0");
        goldBalanceText.setText("0");
    }
}
