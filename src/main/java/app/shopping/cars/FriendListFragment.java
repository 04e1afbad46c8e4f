package app.shopping.cars;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.me.shopping.adapter.FriendListGiftAdapter;

import java.util.List;

/**
 * Lists the user's friends in a single list, filled once in initiate from IIMFriendCore with no
 * paging or refresh, and onSetListener adds nothing. A tap on a row's gift action reaches the host
 * through the FriendItemClickListener given to setListener.
 */
public class FriendListFragment extends BaseFragment{
    private RecyclerView recyclerView;

    private FriendListGiftAdapter adapter;
    private FriendItemClickListener listener;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initiate() {
        adapter = new FriendListGiftAdapter(R.layout.list_item_share_fans, 13);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_frenids_text)));
        recyclerView.setAdapter(adapter);
        // Friends are read synchronously when the view is set up. A null or empty result leaves
        // the adapter empty, so the no_frenids_text empty view shows instead.
        showFriends(CoreManager.getCore(IIMFriendCore.class).getMyFriends());
        adapter.setListener(new FriendListGiftAdapter.OnGiftSendListener() {
            @Override
            public void onGiftSend(String uid, String nick) {
                if (listener != null) {
                    listener.onFriendItemClick(uid, nick);
                }
            }
        });
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.rv_list);
    }

    @Override
    public void onSetListener() {

    }

    private void showFriends(List<NimUserInfo> users) {
        // On a null or empty list this does nothing: the status view is not hidden and the adapter
        // keeps its empty view.
        if (users != null && users.size() > 0) {
            hideStatus();
            adapter.setNewData(users);
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(FriendItemClickListener listener) {
        this.listener = listener;
    }

    public interface FriendItemClickListener{
        void onFriendItemClick(String uid, String nick);
    }
}
