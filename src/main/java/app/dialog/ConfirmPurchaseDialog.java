/*
 * Shows a centred purchase or renewal confirmation whose message is assembled from argument
 * values, with a coin icon embedded in the text, and notifies an optional listener when the user
 * confirms. onCreateView inflates the layout, wires the buttons via bindViews and styles the
 * window. It then builds a SpannableStringBuilder from a heading string, a placeholder run drawn
 * as an icon span, and then the price, action, item name, day count and optional recipient. Both
 * buttons go through handleClick, which dismisses in every case and calls the listener only on
 * confirm. CoreManager registration is paired between onCreateView and onDestroy.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.widget.CopyIconSpan;

public class ConfirmPurchaseDialog extends BaseDialogFragment {

    private TextView contentView, confirmText;
    private View cancelView, confirmView;
    public ConfirmListener listener;

    private void bindViews(View contentView) {
        this.contentView = (TextView) contentView.findViewById(R.id.tv_content);
        this.confirmText = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View v) {
        handleClick(v);
    }

    private void onConfirmClick(View v) {
        handleClick(v);
    }

    /**
     * No arguments are set here; callers must supply a Bundle through setArguments before showing,
     * since onCreateView reads every value from getArguments() directly.
     */
    public static ConfirmPurchaseDialog newInstance() {
        return new ConfirmPurchaseDialog();
    }

    /**
     * The confirm branch calls the listener before dismiss, so the callback runs while the dialog
     * is still showing; cancel closes the dialog without calling it.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoreManager.register(this);
        Window window = getDialog().getWindow();
        View contentView = inflater.inflate(R.layout.dialog_show_msg, ((ViewGroup) window.findViewById(android.R.id.content)), false);
        bindViews(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(true);
        // A missing userName becomes an empty string, so the gift sentence ends with just "?"
        // after the give text.
        String userName = getArguments().getString("userName") != null ? getArguments().getString("userName") : "";
        String title = getArguments().getString("carName");
        // getInt returns 0 for a missing key, so an absent purseType selects the renew text, an
        // absent buyType the shop gold icon, and an absent shopType the sentence without a
        // recipient.
        int isBuy = getArguments().getInt("purseType");
        int goldType = getArguments().getInt("buyType");
        int payPrice = getArguments().getInt("goldPrice");
        int type = getArguments().getInt("shopType");
        String time = getArguments().getString("day");
        String textHeard = getString(R.string.confirm_translation);
        String textAction = getString(isBuy == 1 ? R.string.purchase : R.string.renew);
        SpannableStringBuilder builder = new SpannableStringBuilder(textHeard);
        // 占位文本，由下面的图标span覆盖显示
        builder.append("label_placeholder");
        CopyIconSpan imageSpan;
        // A buyType of 2 picks the sign-in coin icon; any other value, including a missing key,
        // picks the shop gold icon.
        if (goldType == 2) {
            imageSpan = new CopyIconSpan(getContext(), R.drawable.ic_sign_in_coin);
        } else {
            imageSpan = new CopyIconSpan(getContext(), R.drawable.ic_shop_gold);
        }
        // Icon width and height come from dimension resources, converted to whole pixels by
        // getDimensionPixelOffset.
        imageSpan.setWidth(getResources().getDimensionPixelOffset(R.dimen.gold_icon_width));
        imageSpan.setHeight(getResources().getDimensionPixelOffset(R.dimen.gold_icon_height));
        // The span covers exactly the placeholder, from the end of the heading to the current end.
        // For example, with a 6-character heading it covers positions 6 to 23, since the
        // placeholder is 17 characters long. EXCLUSIVE_EXCLUSIVE keeps the text appended next
        // outside the span.
        builder.setSpan(imageSpan, textHeard.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: payPrice 100, time "30" and shopType 1 append "100,", then the action, the
        // title, "(30天)", the give text and the user name, then "?". Any other shopType leaves out
        // the give text and the name.
        if (type == 1) {
            builder.append(payPrice + "," + textAction + title + "(" + time + "天)" + getString(R.string.give_itto) + userName + "?");
        } else {
            builder.append(payPrice + "," + textAction + title + "(" + time + "天)" + "?");
        }
        if (!TextUtils.isEmpty(builder)) {
            this.contentView.setText(builder);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreManager.unregister(this);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
