/*
 * Lists the users the signed-in user follows, in pages of 20 requested from AttentionCore. Pages
 * are handled by the methods annotated as AttentionCoreClient callbacks, which append to or
 * replace the users list and drive the adapter's load-more state. Follow and unfollow events
 * reload from page 1. An empty or network-error status shows when nothing is listed.
 */
package app.contacts;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.message.adapter.AttentionListAdapter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.user.AttentionCore;
import com.pelridor.xchat_core.user.AttentionCoreClient;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab "following": the users the signed-in user follows, page by page. A row opens a
 * private chat; "find him" opens the profile.
 */
public class AttentionFragment extends BaseFragment implements AttentionListAdapter.OnAttentionActionListener {
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private AttentionListAdapter adapter;
    /**
     * The adapter is built on this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    private final List<AttentionInfo> users = new ArrayList<>();
    /**
     * Holds the last page delivered; load-more asks for pageIndex + 1, and a failure leaves it
     * unchanged so the same page is requested again.
     */
    private int pageIndex = 1;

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
        adapter = new AttentionListAdapter(users);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> request(pageIndex + 1), recyclerView);
        request(1);
    }

    private void request(int page) {
        CoreManager.getCore(AttentionCore.class).getAttentionList(CoreManager.getCore(IAuthCore.class).getCurrentUid(), page, PAGE_SIZE);
    }

    @CoreClient(coreClientClass = AttentionCoreClient.class)
    public void onGetAttentionList(List<AttentionInfo> list, int page) {
        // For example, page 3 with 20 entries sets pageIndex to 3, so the next scroll requests
        // page 4.
        pageIndex = page;
        if (list != null) {
            NimUserInfoCache.getInstance().addOrUpdateUsers(list, false);
        }
        // Page 1 replaces the list instead of appending to it, so a reload after a follow change
        // starts fresh.
        if (page == 1) {
            users.clear();
        }
        if (list != null) {
            users.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // A page that is null or shorter than PAGE_SIZE counts as the last one: 20 entries keep
        // load-more on, while 13 end it.
        if (list == null || list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        if (users.isEmpty()) {
            showNoData(getString(R.string.no_attention_text), 0);
        } else {
            hideStatus();
        }
    }

    @CoreClient(coreClientClass = AttentionCoreClient.class)
    public void onGetAttentionListFail(String error, int page) {
        // The full-screen network error appears only when the first page fails with nothing
        // listed; any other failure toasts the error text.
        if (page == 1 && users.isEmpty()) {
            showNetworkErr();
        } else {
            toast(error);
        }
        // Marks the load-more footer as failed, which applies to later pages only.
        if (page > 1) {
            adapter.loadMoreFail();
        }
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        request(1);
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean self) {
        request(1);
    }

    @Override
    public void onFindHimClick(AttentionInfo info) {
        NewUserinfoActivity.start(mContext, info.getUid());
    }

    @Override
    public void onRlyClick(AttentionInfo info) {
        // The uid, as a string, is used as the chat account.
        NimUIKit.startP2PSession(getActivity(), String.valueOf(info.getUid()));
    }
}
