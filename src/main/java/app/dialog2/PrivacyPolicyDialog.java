/*
 * Shows a bottom-anchored agreement dialog whose text carries two coloured, clickable phrases that
 * open web pages in CommonWebViewActivity. The confirm button notifies the OnConfirmListener and
 * then dismisses. getInstance hands out one shared static instance, and onDestroy clears it
 * together with the context and listener. setContext must be called before a link is tapped,
 * because both spans start the activity with that field.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.WebUrl;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.binding.SimpleAgreementDialogBinding;

/**
 * 通用的简单协议弹窗
 */
public class PrivacyPolicyDialog extends BaseViewBindingDialogFragment<SimpleAgreementDialogBinding> {

    /**
     * Context used by both link spans to start the web page; released in onDestroy.
     */
    private Context context;

    private OnConfirmListener confirmListener;

    private void onConfirmClick(View view) {
        // The listener is optional, and the dialog closes either way.
        if (confirmListener != null) confirmListener.onConfirm();
        dismiss();
    }

    public static PrivacyPolicyDialog getInstance() {
        if (instance == null) instance = new PrivacyPolicyDialog();
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the context and listener here keeps the static instance from holding them after
        // the dialog is gone.
        context = null;
        confirmListener = null;
        if (instance == this) instance = null;
    }



    @Override
    protected int getAnimationStyle() {
        return R.style.BottomDialogAnimation;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initListener() {
        binding.confirmText.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public SimpleAgreementDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SimpleAgreementDialogBinding.inflate(inflater, container, false);
    }

    public PrivacyPolicyDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public PrivacyPolicyDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        String tipStr = "\"Privacy Policy\" and \"User Agreement\"";
        spanStr.append(tipStr);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The first quoted phrase opens WebUrl.USER_PROTOCOL.
                CommonWebViewActivity.start(context, WebUrl.USER_PROTOCOL);
            }
        };


        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The second quoted phrase opens WebUrl.USER_AGREEMENT.
                CommonWebViewActivity.start(context, WebUrl.USER_AGREEMENT);
            }
        };

        // Searching from index 16 skips the quote closing the first phrase at 15 and finds the one
        // at 21, so the second link covers 22 to 36, the 14 characters of User Agreement.
        int linkStart2 = tipStr.indexOf("\"", 16) + 1;
        int linkEnd2 = linkStart2 + 14;

        // Starting at 1 skips the opening quote; 14 is the length of Privacy Policy, so the span
        // ends at 15 and leaves the quotes uncoloured and unclickable.
        int linkStart1 = 1;
        int linkEnd1 = linkStart1 + 14;

        spanStr.setSpan(clickableSpan1, linkStart1, linkEnd1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickableSpan2, linkStart2, linkEnd2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFB300"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFB300"));

        // The literal range 1 to 15 matches the first link span, so a change to the text must
        // update both.
        spanStr.setSpan(colorSpan1, 1, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(colorSpan2, linkStart2, linkEnd2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentText.setText(spanStr);
        // A transparent highlight stops a tapped link from flashing a background colour.
        binding.contentText.setHighlightColor(0x00000000);


    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static PrivacyPolicyDialog instance;
}
