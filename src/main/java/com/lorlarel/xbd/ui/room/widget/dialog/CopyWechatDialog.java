/*
 * Shows a dialog fragment, built from the RoomSettingTipsBinding layout, with a confirm button and
 * a tappable number text. Both clicks go through one handler that branches on the clicked view's
 * id. The confirm button notifies the optional listener and then dismisses. The number text copies
 * a string resource to the clipboard and shows a toast. getInstance hands out one static instance,
 * which is cleared when that same fragment is destroyed, and callers chain setContext and
 * setConfirmListener on it before showing it.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

import app.binding.RoomSettingTipsBinding;

/**
 * 复制微信对话框
 * 功能描述：支持复制微信号到剪贴板
 * 
 * 主要功能：
 * - 复制微信号
 * - 单例模式管理
 */
public class CopyWechatDialog extends BaseViewBindingDialogFragment<RoomSettingTipsBinding>  {

    private Context context;
    private OnConfirmListener listener;
    /**
     * One shared instance is reused until it is destroyed. The context and listener set last stay on it.
     */
    private static CopyWechatDialog instance;

    /**
     * Creates the instance on the first call, or again after onDestroy has cleared it.
     */
    public static CopyWechatDialog getInstance() {
        if (instance == null) {
            instance = new CopyWechatDialog();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older, destroyed fragment from clearing a newer instance
        // that getInstance has created since.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void bindListeners() {
        // Both lambdas lead into handleViewClick, which picks the action from the view's id, not
        // from which listener fired.
        binding.tvConfirm.setOnClickListener(v -> onFirstViewClick(v));
        binding.tvWechatNumber.setOnClickListener(v -> onSecondViewClick(v));
    }

    private void onFirstViewClick(View v) {
        handleViewClick(v);
    }

    private void onSecondViewClick(View v) {
        handleViewClick(v);
    }

    private void handleViewClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            // The dialog dismisses even when no listener was set.
            dismiss();
        } else if (id == R.id.tv_wechatnumber) {
            // The context from setContext is used, else the attached activity. The copied text is the
            // R.string.txt_weixinhao resource. No toast appears when no clipboard service is
            // returned.
            Context ctx = context != null ? context : getActivity();
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label only describes the clip; the pasted text is the string resource.
            ClipData clip = ClipData.newPlainText("Labe_wechatnumber", getString(R.string.txt_weixinhao));

            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastUtil.showMessage(ctx.getResources().getString(R.string.txt_fuzhichenggong));
            }
        }
    }

    @Override
    public RoomSettingTipsBinding createBinding(LayoutInflater inflater,
                                               ViewGroup container) {
        return RoomSettingTipsBinding.inflate(inflater, container, false);
    }

    // Setter methods
    public CopyWechatDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public CopyWechatDialog setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 确认回调接口
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
