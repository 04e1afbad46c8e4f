/*
 * Confirmation dialog that sends one request through UserModel.getUndercoverChoose for the current
 * room's uid. The endText button submits, while cancelText and closeIcon only close it. A
 * successful reply closes the dialog, a failed one shows the server message, and an error changes
 * nothing.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.xbd.model.undercover.UserModel;

import app.binding.DialogEndTheGameUndercoverBinding;
import app.ui.presenter.ThrottledClickListener;
import app.base.BaseBindingDialog;
public class UnderCoverApplyDialog extends BaseBindingDialog<DialogEndTheGameUndercoverBinding> {

    /**
     * Does nothing when no current room is set; lint's CheckResult warning is suppressed because
     * the returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public void submitApply() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        UserModel.INSTANCE.getUndercoverChoose(String.valueOf(roomInfo.getUid()))
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((data, throwable) -> {
                    // In this two-argument callback either throwable or data is set; on an error
                    // the dialog stays open and no message is shown.
                    if (throwable != null) return;
                    if (data.isSuccess()) {
                        dismiss();
                    } else {
                        ToastUtil.show(data.getMessage());
                    }
                });
    }

    @Override
    public void initViews() {
        this.binding.endText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                submitApply();
            }
        });
        this.binding.cancelText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
        this.binding.closeIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public DialogEndTheGameUndercoverBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogEndTheGameUndercoverBinding.inflate(inflater,container,false);
    }

}
