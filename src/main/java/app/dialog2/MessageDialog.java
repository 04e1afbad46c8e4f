/*
 * Shows a confirm/cancel dialog whose message text is styled according to a text mode. It can also
 * show a custom confirm label, an icon and a subtitle. Callers take the shared instance, fill it
 * through the chainable setters, and then show it. onViewCreated applies whatever values were
 * stored. Both buttons notify the optional callback before they dismiss. Mode 1 colors a given
 * range, mode 2 turns the text after "~" into a link that copies fixed text, mode 3 recolors the
 * two texts, and any other mode shows plain text.
 */
package app.dialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

import app.binding.OkCancelDialogBinding;

public class MessageDialog extends BaseViewBindingDialogFragment<OkCancelDialogBinding> {

    private String message;

    private String confirmText;

    /**
     * Optional. When it is null, both buttons still dismiss the dialog.
     */
    private ConfirmListener callback;

    /**
     * 0 means plain text, 1 a colored range, 2 a clickable tail after "~", and 3 recolored text.
     * Any other value is treated as plain.
     */
    private int textMode;
    private int iconRes;

    private Context context;
    private String subtitle;
    /**
     * The range that mode 1 colors, given as a start and a length. Mode 2 overwrites both from the
     * message.
     */
    private int highlightStart, highlightLength;

    /**
     * Public static holder for the shared dialog that getInstance returns.
     */
    public static MessageDialog instance;

    /**
     * Notifies the callback first, then dismisses; the confirm handler below follows the same
     * order.
     */
    private void onCancelClick(View view) {
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();

    }

    private void onConfirmClick(View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    public static MessageDialog getInstance() {
        if (instance == null)
            instance = new MessageDialog();
        return instance;
    }

    @Override
    public void initListeners() {
        binding.cancelText.setOnClickListener(view -> onCancelClick(view));
        binding.confirmText.setOnClickListener(view -> onConfirmClick(view));
    }

    @Override
    public OkCancelDialogBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return OkCancelDialogBinding.inflate(inflater, container, false);
    }

    public MessageDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public MessageDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public MessageDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public MessageDialog setCallback(ConfirmListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Resets textMode to 0. A later setTextMode call is needed to style a message set this way.
     */
    public MessageDialog setMessage(String message) {
        this.message = message;
        this.textMode = 0;
        return this;
    }

    public MessageDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * For mode 1, start plus length must lie within the message, or setSpan throws and nothing
     * catches it in that branch.
     */
    public MessageDialog setStyledMessage(String message, int mode, int highlightStart, int highlightLength) {
        this.message = message;
        this.textMode = mode;
        this.highlightStart = highlightStart;
        this.highlightLength = highlightLength;
        return this;
    }

    public MessageDialog setTextMode(int textMode) {
        this.textMode = textMode;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty message leaves the title text as the layout defines it.
        if (!TextUtils.isEmpty(message)) {
            if (textMode == 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(message);
                final String colorHex = "#FFB300";
                final int colorInt = Color.parseColor(colorHex);
                ForegroundColorSpan span = new ForegroundColorSpan(colorInt);
                // Example: message "Hello World" with start 6 and length 5 colors "World".
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                builder.setSpan(span, highlightStart, highlightStart + highlightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                binding.titleText.setText(builder);
            } else if (textMode == 2) {
                try {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(message);
                    ClickableSpan span_clickable = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // Uses the context given to setContext. If a clipboard is available,
                            // the tap copies a fixed plain-text clip, shows a toast, clears the
                            // tap highlight, and dismisses.
                            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Labe_MusicUpLoad", "https://www.site.example/");
                            if (mClipboardManager != null) {
                                mClipboardManager.setPrimaryClip(mClipData);
                                ToastUtil.show(context.getResources().getString(R.string.txt_fuzhichenggong));
                                binding.titleText.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
                                dismiss();
                            }
                        }
                    };
                    // the clickable part runs from after the "~" to the end of the message
                    int start = message.indexOf("~");
                    // Example: "Copy~abc" gives indexOf 4, so start 5 and length 8 - 5 = 3,
                    // covering "abc". Without a "~", indexOf returns -1, so start 0 and the whole
                    // message becomes clickable.
                    highlightStart = start + 1;
                    highlightLength = message.length() - highlightStart;
                    builder.setSpan(span_clickable, highlightStart, highlightStart + highlightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    final String colorHex = "#FFB300";
                    final int colorInt = Color.parseColor(colorHex);
                    ForegroundColorSpan span = new ForegroundColorSpan(colorInt);
                    builder.setSpan(span, highlightStart, highlightStart + highlightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps on the
                    // TextView.
                    binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.titleText.setText(builder);
                } catch (Exception e) {
                    // Any failure while building the spans is shown as a toast of the exception
                    // message instead of ending the setup.
                    ToastUtil.show(e.getMessage());
                }
            } else if (textMode == 3) {
                // Mode 3 reads its colors through the context passed to setContext.
                binding.titleText.setTextColor(context.getResources().getColor(R.color.color_555555));
                binding.titleTopText.setTextColor(context.getResources().getColor(R.color.color_262626));
                binding.titleText.setText(message);
            } else {
                binding.titleText.setText(message);
            }
        }
        // The confirm label, icon and subtitle are applied only when set. An iconRes of 0 keeps
        // the layout's own image.
        if (!TextUtils.isEmpty(confirmText)) {
            binding.confirmText.setText(confirmText);
        }

        if (iconRes != 0) {
            binding.imgIcon.setImageResource(iconRes);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            binding.titleTopText.setText(subtitle);
        }
    }

    /**
     * onCancel fires from the cancel button and onConfirm from the confirm button. The dialog
     * dismisses after either one.
     */
    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
