/*
 * Edits the title of a best-friend entry. It shows the entry's rank and current title, sends the
 * edited title with the entry's record id to the server, and on success notifies IUserClient
 * listeners through CoreManager and closes. setData must run before bindListeners, because the
 * confirm button is wired only when an entry is present.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.BestFriendNicknameDialogBinding;
import app.ui.presenter.ThrottledClickListener700;

import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.BestFriendInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

public class BestFriendEditDialog extends BaseViewBindingDialogFragment<BestFriendNicknameDialogBinding> {

    private Context context;
    private BestFriendInfo bestFriend;

    public BestFriendEditDialog() {}

    public BestFriendEditDialog setData(BestFriendInfo data, Context context) {
        this.bestFriend = data;
        this.context = context;
        return this;
    }

    public static BestFriendEditDialog newInstance() {
        return new BestFriendEditDialog();
    }

    @Override
    public void bindListeners() {

        if (bestFriend != null) {

            // With rank 3 the label reads "3 -", shown in front of the editable title.
            String text = bestFriend.getGfRank() + " -";
            binding.rankText.setText(text);
            binding.editText.setText(bestFriend.getGfTitle());

            binding.confirmText.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    // Confirm sends nothing when the field is empty or the record id is 0 or less,
                    // and the dialog stays open.
                    if (binding.editText.getText() != null && binding.editText.getText().length() > 0) {
                        if (bestFriend != null && bestFriend.getRecordId() > 0) {
                            requestUpdateNick(binding.editText.getText().toString(), bestFriend.getRecordId());
                        }
                    }
                }
            });
        }

        // Cancel is wired even without data, so the dialog can always be closed.
        binding.cancelText.setOnClickListener(this::onCloseClick);
    }

    @Override
    public BestFriendNicknameDialogBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return BestFriendNicknameDialogBinding.inflate(inflater, parent, false);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The returned Disposable is not kept, which is what the lint suppression covers. The single
     * result or error is delivered to handleUpdateResult.
     */
    @SuppressLint("CheckResult")
    private void requestUpdateNick(String nickName, int recordId) {
        RxNet.create(MomiApi.class)
                .updateBestFriendNick(nickName, recordId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(context))
                .subscribe(this::handleUpdateResult);
    }

    /**
     * Exactly one of the two arguments is non-null. An error shows its message, and a failed
     * result shows the server's message and keeps the dialog open. Success fires
     * onBestFriendListUpdate before dismissing.
     */
    private void handleUpdateResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            ToastUtil.showToast(throwable.getMessage());
        } else {
            if (serviceResult.isSuccess()) {
                CoreManager.notifyClients(IUserClient.class, "onBestFriendListUpdate");
                dismiss();
                ToastUtil.showToast("修改成功");
            } else {
                ToastUtil.showToast(serviceResult.getMessage());
            }
        }
    }
}
