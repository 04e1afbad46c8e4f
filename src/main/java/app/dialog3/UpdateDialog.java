/*
 * Shows an update prompt of fixed 275 dp height, filled from a CheckUpdataBean with a "V"-prefixed
 * version and the release notes. Cancel and confirm taps go to an UpdateListener and then dismiss
 * the dialog. Callers provide the bean through the chainable setUpdateBean and the listener
 * through setListener; the bean must be in place before initViews runs for the text to be filled.
 */
package app.dialog3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.user.bean.CheckUpdataBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import app.base.BaseBindingDialog;
import app.binding.FindNewVersionDialogBinding;
import app.ui.presenter.ThrottledClickListener700;

public class UpdateDialog extends BaseBindingDialog<FindNewVersionDialogBinding> {
    private CheckUpdataBean updateBean;
    private UpdateListener listener;

    @Override
    protected int getDialogHeight() {
        return DensityUtil.dpToPx(getActivity(), 275.0F);
    }

    @Override
    public FindNewVersionDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return FindNewVersionDialogBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initViews() {
        if (updateBean != null) {
            binding.tvVersionCode.setText("V" + updateBean.getUpdateVersion());
            // A null or empty description falls back to the newversionfound1 string resource.
            if (updateBean.getUpdateVersionDesc() != null && updateBean.getUpdateVersionDesc().length() > 0) {
                binding.tvUpdateContent.setText(updateBean.getUpdateVersionDesc());
            } else {
                binding.tvUpdateContent.setText(R.string.newversionfound1);
            }
        }
        // Both buttons use throttled listeners; with no listener set, a tap neither reports nor
        // dismisses, so the dialog stays.
        binding.btnCancel.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
            }
        });
        binding.btnConfirm.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    // Passes the same bean given to setUpdateBean, which may be null if none was
                    // set.
                    listener.onUpdate(updateBean);
                    dismiss();
                }
            }
        });
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public UpdateDialog setUpdateBean(CheckUpdataBean updataBean) {
        this.updateBean = updataBean;
        return this;
    }

    public interface UpdateListener {
        void onUpdate(CheckUpdataBean updataBean);

        void onCancel();
    }
}
