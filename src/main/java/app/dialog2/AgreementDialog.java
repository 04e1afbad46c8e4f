/*
 * Shows an agreement notice whose text holds two tappable, colored ranges that open web pages,
 * plus two buttons that report to a ConfirmCancelListener and then dismiss. Callers reach one
 * shared dialog through getInstance and chain setContext, setListener and setCancelable2 on it
 * before showing it. onViewCreated builds the styled text and then applies the stored cancelable
 * flag, so setters called after that have no effect on the open dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DialogAgreementBinding;

import com.pelridor.xchat_core.WebUrl;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

public class AgreementDialog extends BaseViewBindingDialogFragment<DialogAgreementBinding> {

    private Context context;
    /**
     * Shared across callers. getInstance creates it lazily, and onDestroy clears it only when the
     * destroyed dialog is this same object, so an older dialog's teardown never drops a newer
     * instance.
     */
    public static AgreementDialog instance;
    private boolean cancelable;

    public static AgreementDialog getInstance() {
        if(instance == null) {
            instance = new AgreementDialog();
        }

        return instance;
    }

    @Override
    public void bindListeners() {
        // Both handlers forward to onButtonClick, which decides by the clicked view's id. The
        // outcome therefore depends on the button's id and not on which handler method is attached
        // to it.
        binding.tvCancel.setOnClickListener(this::onConfirmClick);
        binding.tvConfirm.setOnClickListener(this::onCancelClick);
    }

    @Override
    public DialogAgreementBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return DialogAgreementBinding.inflate(inflater, parent, false);
    }

    private void onConfirmClick(View view) {
        onButtonClick(view);
    }

    private void onCancelClick(View view) {
        onButtonClick(view);
    }

    public AgreementDialog setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    private void applyCancelable(boolean cancelable) {
        if (instance != null && instance.getDialog() != null) {
            instance.getDialog().setCancelable(cancelable);
            instance.getDialog().setCanceledOnTouchOutside(cancelable);
            instance.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !cancelable; // 如果 cancelable 为 false，禁用返回键；如果 cancelable 为 true，允许返回键
                    }
                    return false; // 默认处理其他按键事件
                }
            });
        }
    }

    public AgreementDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public AgreementDialog setListener(ConfirmCancelListener listener) {
        this.listener = listener;
        return this;
    }

    private ConfirmCancelListener listener;

    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }

    private void onButtonClick(View view) {

        int id = view.getId();

        // The listener, when set, is told first, and the dialog is dismissed in either case. A
        // click from a view with any other id does nothing.
        if (id == R.id.tv_cancel) {

            if (listener != null) {
                listener.onCancel();
            }

            dismiss();

        } else if (id == R.id.tv_confirm) {

            if (listener != null) {
                listener.onConfirm();
            }

            dismiss();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.txt_agreement));
        //点击文字内容1
        ClickableSpan clickableSpan0 = new ClickableSpan() {
            // The page opens with the context from setContext, not the fragment's own, so
            // setContext must run before a link is tapped.
            @Override
            public void onClick(@NonNull View widget) {
                // 点击事件处理
                CommonWebViewActivity.start(context, WebUrl.USER_PROTOCOL);
            }
        };

        // 点击文字内容2
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 点击事件处理
                CommonWebViewActivity.start(context, WebUrl.USER_AGREEMENT);
            }
        };

        // 获取文本中要设置点击事件的文字的起始位置
        int startIndex1 = getString(R.string.txt_agreement).indexOf("\"") + 1;
        // Each link covers the 14 characters right after a double quote. If the first quote sits
        // at index 5, the first range is 6 to 20, and the second quote is searched from index 21.
        // With no quote found, indexOf gives -1, so the range starts at 0. The string must hold 14
        // characters after each start, or setSpan throws IndexOutOfBoundsException.
        int endIndex1 = startIndex1 + 14;
        int startIndex2 = getString(R.string.txt_agreement).indexOf("\"", endIndex1 + 1) + 1;
        int endIndex2 = startIndex2 + 14;

        // 设置不同点击事件的范围
        builder.setSpan(clickableSpan0, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor("#FFB300"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FFB300"));
        // 设置字体颜色
        builder.setSpan(span0, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, so the
        // two links would not open.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 将设置好的SpannableStringBuilder设置给TextView
        binding.tvContent.setText(builder);
        // 去掉上面的灰色
        binding.tvContent.setHighlightColor(Color.TRANSPARENT);

        // Inter-word justification exists only from API 26, so older versions keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.tvContent.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        // Runs here because the Dialog exists once the view is created. The flag from
        // setCancelable2 then governs the back key, outside touches and cancelling.
        applyCancelable(cancelable);

    }
}
