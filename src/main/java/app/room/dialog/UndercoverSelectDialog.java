/*
 * Dialog that lists the undercover game's mic users in a four-column grid so they can be selected.
 * setUnderCoverInfo must run before the view is built. The adapter then calls onSelect on each
 * change, and onSelect rebuilds the selected list and, when fewer than six users are picked, turns
 * the first option checkbox on and the second off.
 */
package app.room.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelridor.xchat_core.room.bean.UnderCoverBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;

import app.binding.DialogWhoIsUndercoverBinding;

import app.room.micro.UnderCoverAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBindingDialog;

public class UndercoverSelectDialog extends BaseBindingDialog<DialogWhoIsUndercoverBinding>
        implements UnderCoverAdapter.OnSelectListener {

    private UnderCoverBean underCoverInfo;
    private UnderCoverAdapter adapter;

    int selectMode = 1;
    private StringBuilder selectedUids = new StringBuilder();
    private List<UnderCoverBean.MicUndercoverUsersListBean> selectedUsers = new ArrayList<>();

    @Override
    public void setupView() {
        LinearLayoutManager linearLayoutManager =
                new GridLayoutManager(getContext(), 4);
        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation applies to
        // the 4-span grid.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Without info the grid stays empty and adapter stays null, which collectSelection treats
        // as no selection.
        if (underCoverInfo == null) {
            return;
        }
        adapter = new UnderCoverAdapter(getContext(), underCoverInfo.getMicUndercoverUsersList());
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
    }

    public void collectSelection() {
        // Both outputs are reset first so each call reflects only the adapter's current state.
        selectedUids.delete(0,selectedUids.length());
        selectedUsers.clear();
        if (adapter == null || adapter.getBeans() == null) {
            return;
        }
        for (int k = 0; k < adapter.getBeans().size(); k++) {
            if (adapter.getBeans().get(k).isSelect()) {
                // Commas go only between entries, so selecting uids 11 and 42 gives "11,42" and
                // selecting none gives an empty string.
                if (selectedUids.length() > 0) {
                    selectedUids.append(",");
                }
                selectedUids.append(adapter.getBeans().get(k).getRoomUndercoverUsersVO().getUid());
                selectedUsers.add(adapter.getBeans().get(k));
            }
        }
    }

    @Override
    public DialogWhoIsUndercoverBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogWhoIsUndercoverBinding.inflate(inflater, container, false);
    }

    public UndercoverSelectDialog setUnderCoverInfo(UnderCoverBean underCoverInfo) {
        this.underCoverInfo = underCoverInfo;
        return this;
    }

    @Override
    public void onSelect() {
        collectSelection();
        // For example, five selected users turn checkBoxOne on and checkBoxTwo off; six or more
        // leave both boxes as they are.
        if (selectedUsers.size() < 6) {
            binding.checkBoxTwo.setChecked(false);
            binding.checkBoxOne.setChecked(true);
        }
    }

    @Override
    protected int getDialogHeight() {
        return DensityUtil.dp2px(getActivity(), 515);
    }
}
