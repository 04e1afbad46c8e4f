/*
 * Presents a centred unbind confirmation whose message is taken from the "content" argument, and
 * calls an optional listener when the user confirms. onCreateView inflates the unbind layout,
 * hooks both buttons through bindViews to a shared handleClick, sizes the window to its content
 * and sets the message. Either button dismisses the dialog. CoreManager registration is made in
 * onCreateView and undone in onDestroy.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class UnbindDialog extends BaseDialogFragment {

    private TextView contentView, confirmText;
    private View cancelView, confirmView;
    public UnbindListener listener;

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
     * Returns a bare instance; the caller has to set an arguments Bundle before the dialog is
     * shown, because onCreateView dereferences getArguments() unconditionally.
     */
    public static UnbindDialog newInstance() {
        return new UnbindDialog();
    }

    /**
     * Dispatch is by view id. Confirm invokes the listener first and then dismisses, so the
     * callback sees the dialog still open; a null listener only closes it.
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

    public void setListener(UnbindListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoreManager.register(this);
        Window window = getDialog().getWindow();
        // The window's content view is passed as the parent only so the root gets matching layout
        // params; attachToRoot false keeps it unattached until it is returned.
        View contentView = inflater.inflate(R.layout.dialog_settings_unbind, ((ViewGroup) window.findViewById(android.R.id.content)), false);
        bindViews(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The zero-alpha background leaves only the inflated layout visible inside the
        // wrap-content, centred window.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelable(true);
        String content = getArguments().getString("content");
        // Null or empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreManager.unregister(this);
    }

    public interface UnbindListener {
        void onConfirm();
    }
}
