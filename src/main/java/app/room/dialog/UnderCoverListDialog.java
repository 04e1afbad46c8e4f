/*
 * Dialog 410dp tall that shows the mic undercover users in a four-column grid, read from the
 * "underCoverBean" argument. The apply button opens UnderCoverApplyDialog and closes this one, and
 * cancel just closes it.
 */
package app.room.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelridor.xchat_core.room.bean.UnderCoverBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;

import app.binding.GameMatchDialogBinding;
import app.room.micro.UndercoverAdapter;
import app.base.BaseBindingDialog;
public class UnderCoverListDialog extends BaseBindingDialog<GameMatchDialogBinding> {
    UndercoverAdapter userAdapter;
    private UnderCoverBean underCoverBean;

    @Override
    protected int getDialogHeight() {
        return DensityUtil.dip2px(getActivity(), 410.0f);
    }

    @Override
    public void initViews() {
        // Arguments must be present and hold the bean; the value read here replaces anything given
        // to setUnderCoverBean.
        underCoverBean = (UnderCoverBean)getArguments().getSerializable("underCoverBean");
        setupUserList();
        binding.tvTurnon.setOnClickListener(this::onApplyClick);
        binding.tvCancel.setOnClickListener(this::onCloseClick);
    }

    private void onApplyClick(View v){
        // The apply dialog is shown on the same fragment manager, with an empty tag, before this
        // one dismisses.
        new UnderCoverApplyDialog().show(getFragmentManager(), "");
        dismiss();
    }

    private void onCloseClick(View v){
        dismiss();
    }


    public void setupUserList() {
        userAdapter = new UndercoverAdapter(underCoverBean.getMicUndercoverUsersList());
        // GridLayoutManager is a LinearLayoutManager with 4 spans per row; vertical is already its
        // default orientation.
        LinearLayoutManager manager = new GridLayoutManager(getContext(),4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(userAdapter);
    }


    @Override
    public GameMatchDialogBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return GameMatchDialogBinding.inflate(inflater, container, false);
    }
    /**
     * The value set here only lasts until initViews, which overwrites it from the arguments.
     */
    public UnderCoverListDialog setUnderCoverBean(UnderCoverBean underCoverBean) {
        this.underCoverBean = underCoverBean;
        return this;
    }
}
