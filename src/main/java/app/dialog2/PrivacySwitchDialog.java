/*
 * Lets the user turn a fan notice setting on or off. initView loads the current value from
 * UserModel.getFansLineMessage and mirrors it on the checkbox. Checkbox taps record the pending
 * value, and confirm sends it through editFansLineMessage, shows a toast and dismisses on success.
 * switchState holds "0" for a checked box and "1" for an unchecked one; it stays empty until the
 * load succeeds or the box is tapped.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.model.undercover.UserModel;

import account.phone.AccountRepository;

import app.binding.DialogSwitchNoticeBinding;

import app.ui.presenter.ThrottledClickListener700;

import app.base.BaseBindingDialog;
public class PrivacySwitchDialog  extends BaseBindingDialog<DialogSwitchNoticeBinding>{
    private  AccountRepository accountRepository;
    /**
     * Encoded inversely to the server flag: a server value of true is stored as "1" and shown
     * unchecked.
     */
    private String  switchState="";

    @Override
    public void initView() {
       accountRepository = new AccountRepository();
       loadSwitchState();

        binding.noticeCheckBox.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {

                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state here.
                if(binding.noticeCheckBox.isChecked()){
                     switchState = "0";
                }else{
                     switchState = "1";
                }
            }
        });


        binding.closeImage.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
            }
        });


        binding.confirmText.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // If the load failed or has not returned and the box was never tapped, the value
                // is read from the checkbox.
                if(switchState.isEmpty()){
                    switchState = binding.noticeCheckBox.isChecked() ? "0" : "1";
                }
                updateSwitch(switchState);
            }
        });



    }

    @SuppressLint("CheckResult")
    private void loadSwitchState(){
        // The Single's result and error arrive together in one callback and are passed on
        // unchanged.
        UserModel.INSTANCE.getFansLineMessage()
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> {
                    onLoadResult(result,throwable);
                });
    }

    private void onLoadResult(ServiceResult result,Throwable throwable ) throws Throwable {

        // A failed load is ignored, so switchState stays empty and the checkbox keeps its layout
        // default.
        if(throwable != null) return;

        if(result.isSuccess()){
            // The data is cast to boolean; true unchecks the box and stores "1", and false checks
            // it and stores "0".
            if(((boolean)result.getData()) == true){
                switchState = "1";
                 binding.noticeCheckBox.setChecked(false);
            }else{
                switchState = "0";
                binding.noticeCheckBox.setChecked(true);
            }

        }
    }

    @SuppressLint("CheckResult")
    public void updateSwitch(String state){

        UserModel.INSTANCE.editFansLineMessage(state)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> onSwitchResult(state,result,throwable));

    }

    private void onSwitchResult(String state,ServiceResult result,Throwable throwable ) throws Throwable {
        if(throwable != null) {
            // A failed request shows the notice_open toast and keeps the dialog open.
            ToastUtil.show(getString(R.string.notice_open));
            return;
        }

        if(result.isSuccess()){
            // Sending "1" turns notices off, so it shows notice_close; the dialog closes only on
            // success, and otherwise the server's message is shown.
            if(state.equals("1")){
                ToastUtil.show(getString(R.string.notice_close));
            }else{
                ToastUtil.show(getString(R.string.notice_open));
            }
            dismiss();
        }else{
            ToastUtil.show(result.getMessage());
        }
    }

    @Override
    public DialogSwitchNoticeBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSwitchNoticeBinding.inflate(inflater, container, false);
    }
}
