/*
 * Shows an explanation dialog whose only control is a close icon, shared through one static
 * instance that getInstance creates on demand and onDestroy clears so the next call builds a new
 * one.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

import app.binding.BestFriendExplainDialogBinding;

public class CloseableDialog extends BaseViewBindingDialogFragment<BestFriendExplainDialogBinding> {
    /**
     * Public and mutable, so code that writes it directly bypasses getInstance.
     */
    public static CloseableDialog instance;

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Returns the same static instance until it is destroyed, so all callers share one dialog object.
     */
    public static CloseableDialog getInstance() {
        if (instance == null) instance = new CloseableDialog();
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only when this object is the shared one, so destroying an older object does not
        // drop a newer instance.
        if (instance == this) instance = null;
    }

    @Override
    public void initListener() {
        binding.closeIcon.setOnClickListener(this::onCloseClick);
    }

    @Override
    public BestFriendExplainDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return BestFriendExplainDialogBinding.inflate(inflater, container, false);
    }
}
