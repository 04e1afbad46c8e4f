/*
 * Asks for a password with a checkbox, passing the trimmed input and the checkbox state to a
 * PasswordSubmitListener that callers assign to the public listener field. Confirm never
 * dismisses, so the listener's owner decides when to close the dialog; cancel dismisses it. show
 * adds the fragment in a transaction placed on the back stack and committed even after the host
 * has saved its state.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

/**
 * 兑换密码框
 */
public class ExchangePwdDialog extends BaseDialogFragment {

    public PasswordSubmitListener listener;
    private TextView confirmButton; // 确认按钮
    private EditText passwordInput; // 密码输入框
    private TextView cancelButton; // 取消按钮
    private CheckBox checkBox; // 选择框

    /** 绑定控件 */
    private void bindViews(View view) {
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        passwordInput = (EditText) view.findViewById(R.id.et_pw);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        checkBox = (CheckBox) view.findViewById(R.id.cb);
    }

    /** 确认按钮点击事件 */
    private void onConfirmClick(View view) {
        // Without a listener, as when the dialog is restored after the activity is recreated,
        // confirm does nothing.
        boolean isChecked = false;
        if (listener != null) {
            isChecked = checkBox.isChecked();
            // Input is trimmed, so "  1234 " arrives as "1234", and an empty field arrives as an
            // empty string.
            listener.submit(passwordInput.getText().toString().trim(), isChecked);
        }
    }

    /** 取消按钮点击事件 */
    private void onCancelClick(View view) {
        dismiss();
    }

    /** 获取对话框实例 */
    public static ExchangePwdDialog newInstance() {
        return new ExchangePwdDialog();
    }

    /**
     * The window is configured here because getDialog() already returns the Dialog when
     * onCreateView runs. The layout is inflated against the window's content view without being
     * attached, so its root layout params resolve against that parent while the fragment adds the
     * view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 获取对话框的Window，用于设置背景和布局
        Window dialogWindow = getDialog().getWindow();
        // 设置对话框背景为透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置对话框布局参数，宽高均为包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使用LayoutInflater将自定义布局inflate到content_layout中
        View content_layout = inflater.inflate(R.layout.dialog_exchange_pwd, (ViewGroup) dialogWindow.findViewById(android.R.id.content), false);

        // 绑定控件
        bindViews(content_layout);

        // 设置确认按钮的点击事件监听器
        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        // 设置取消按钮的点击事件监听器
        cancelButton.setOnClickListener(view -> onCancelClick(view));

        return content_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        // Returns the commit's identifier. Allowing state loss lets show succeed after the host
        // saved its state, though the transaction may then be lost on restore.
        return transaction.commitAllowingStateLoss();
    }

    public interface PasswordSubmitListener {
        void submit(String password, boolean isCheckBoxChecked);
    }
}
