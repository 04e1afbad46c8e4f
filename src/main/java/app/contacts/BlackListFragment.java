/*
 * Shows blocked users read from IIMFriendCore and rereads the whole list when the fragment resumes
 * or a block or unblock succeeds. The remove button asks the core to unblock, and the list itself
 * changes only when removeBlackListSuccess triggers a refresh.
 */
package app.contacts;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.message.adapter.FriendBlackAdapter;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.List;

/**
 * Contacts tab "black list": blocked users; "remove" unblocks, a row opens the profile.
 */
public class BlackListFragment extends BaseFragment implements FriendBlackAdapter.OnBlackItemClickListener {
    private RecyclerView recyclerView;
    private FriendBlackAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_contacts_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.rv_list);
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
        adapter = new FriendBlackAdapter();
        adapter.setListener(this);
        // Only a click on the remove view acts, and only when the adapter still has an item at
        // that position.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            NimUserInfo info = adapter.getItem(position);
            if (view.getId() == R.id.remove && info != null) {
                CoreManager.getCore(IIMFriendCore.class).removeFromBlackList(info.getAccount());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    private void refresh() {
        // The list is read synchronously on every refresh, and setNewData replaces the adapter's
        // data rather than merging it.
        List<NimUserInfo> list = CoreManager.getCore(IIMFriendCore.class).getBlackList();
        adapter.setNewData(list);
        // An empty list shows the no-data status; otherwise any status view is hidden.
        if (list.isEmpty()) {
            showNoData(getString(R.string.nim_no_black_list), 0);
        } else {
            hideStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initiate has run, so a resume before that skips the refresh.
        if (adapter != null) {
            refresh();
        }
    }

    @CoreClient(coreClientClass = IIMFriendCoreClient.class)
    public void removeBlackListSuccess() {
        refresh();
    }

    @CoreClient(coreClientClass = IIMFriendCoreClient.class)
    public void addBlackListSuccess() {
        refresh();
    }

    @Override
    public void onBlackItemClick(int position, NimUserInfo imUserInfo) {
        // The account string is parsed as the numeric uid, so a non-numeric account throws
        // NumberFormatException.
        NewUserinfoActivity.start(mContext, Long.parseLong(imUserInfo.getAccount()));
    }
}
