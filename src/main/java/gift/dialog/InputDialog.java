/*
 * Presents a small text-entry dialog with confirm and cancel buttons. Both buttons use a throttled
 * listener, so repeated taps within the throttle window are dropped. Confirm passes the trimmed
 * text to an optional callback and then dismisses. Cancel only dismisses.
 */
package gift.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.SearchGiftGuideDialogBinding;

import app.ui.presenter.ThrottledClickListener700;

import app.base.BaseBindingDialog;

public class InputDialog extends BaseBindingDialog<SearchGiftGuideDialogBinding> {

    /**
     * Optional; it stays null until setCallback is called, and then confirm only closes the
     * dialog.
     */
    private InputCallback callback;

    @Override
    public void initView() {
        bindClicks();
    }
    private void bindClicks() {
        binding.confirmImage.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                if (callback != null) {
                    // trim drops only leading and trailing whitespace: "  ring  " is delivered as
                    // "ring". An all-blank field is still delivered as an empty string, not
                    // skipped.
                    callback.onConfirm(binding.searchEdit.getText().toString().trim());
                }
                // Runs whether or not a callback is set, so the dialog always closes on confirm.
                dismiss();
            }
        });
        binding.cancelImage.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public SearchGiftGuideDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return SearchGiftGuideDialogBinding.inflate(inflater, container, false);
    }
    public interface InputCallback {
        void onConfirm(String input);
    }
    /**
     * Returns this so it can be chained right after construction; set it before the user can press
     * confirm.
     */
    public InputDialog setCallback(InputCallback callback) {
        this.callback = callback;
        return this;
    }
}
