/*
 * Shows the current user's followed accounts as a paged list with pull-to-refresh and load-more,
 * ten items per page. initiate wires the adapter and sends the first request. Refresh resets
 * pageIndex to 1, load-more increments it, and both call requestAttentionList, which asks
 * AttentionCore for that page. The answer comes back later through onGetAttentionList or
 * onGetAttentionListFail. These copy the page they report into pageIndex and then either replace
 * the list (page 1) or append to it. A tap on a row's gift action goes to the host through the
 * listener given to setListener.
 */
package app.shopping.cars;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.AttentionCore;
import com.pelridor.xchat_core.user.AttentionCoreClient;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseListFragment;
import com.lorlarel.xbd.ui.me.shopping.adapter.AttentionListGiftAdapter;

import java.util.List;

import app.util.ListUtils;
import refresh.RefreshKernel;

public class AttentionListFragment extends BaseListFragment{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AttentionListGiftAdapter adapter;
    /**
     * Page sent with the next request; 1 is the first page. It is overwritten by the page each
     * core callback reports, less one when a later page fails so that page is asked for again.
     */
    private int pageIndex = 1;
    private AttentionItemClickListener listener;
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initiate() {
        adapter = new AttentionListGiftAdapter(R.layout.list_item_share_fans, 13);
        adapter.setListener(new AttentionListGiftAdapter.OnGiftSendListener() {
            @Override
            public void onGiftSend(String uid, String nick) {
                if (listener != null){
                    listener.onAttentionItemClick(uid, nick);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This empty view appears whenever the adapter holds no rows. The no-data status shown for
        // an empty first page uses a different string.
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.not_follow)));
        recyclerView.setAdapter(adapter);
        requestAttentionList();
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.rv_list);
        refreshLayout = mView.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
    }

    /**
     * The page is bumped before the request is sent. If the request fails, onGetAttentionListFail
     * lowers pageIndex again, so the next pull asks for the same page.
     */
    private void onLoadMoreRequested(RefreshKernel kernel) {
        pageIndex++;
        requestAttentionList();
    }

    private void onRefreshRequested(RefreshKernel kernel) {
        pageIndex = 1;
        requestAttentionList();
    }

    @CoreClient(coreClientClass = AttentionCoreClient.class)
    public void onGetAttentionList(List<AttentionInfo> users, int pageIndex) {
        this.pageIndex = pageIndex;
        if (!ListUtils.isEmpty(users)) {
            NimUserInfoCache.getInstance().addOrUpdateUsers(users, false);
            if (this.pageIndex == 1) {
                hideStatus();
                adapter.setNewData(users);
                // Fewer than the requested 10 means there is no further page. A full page of
                // exactly 10 leaves load-more on, and the empty page that follows ends it in the
                // branch below.
                if (users.size() < 10) {
                    adapter.setEnableLoadMore(false);
                }
                finishRefresh();
            } else {
                adapter.loadMoreComplete();
                adapter.addData(users);
                finishLoadMore();
            }
        } else {
            if (this.pageIndex == 1) {
                showNoData(getString(R.string.no_attention_text), 0);
                finishRefresh();
            } else {
                adapter.loadMoreEnd(true);
                finishLoadMore();
            }
        }
    }

    @CoreClient(coreClientClass = AttentionCoreClient.class)
    public void onGetAttentionListFail(String error, int pageIndex) {
        this.pageIndex = pageIndex > 1 ? pageIndex - 1 : pageIndex;
        if (pageIndex == 1) {
            showNetworkErr();
            finishRefresh();
        } else {
            adapter.loadMoreFail();
            toast(error);
            finishLoadMore();
        }
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    private void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    private void requestAttentionList(){
        // The size of 10 here must match the threshold in onGetAttentionList. That check treats a
        // shorter page as the last one.
        CoreManager.getCore(AttentionCore.class).getAttentionList(CoreManager.getCore(IAuthCore.class).getCurrentUid(), pageIndex, 10);
    }

    public void setListener(AttentionItemClickListener listener) {
        this.listener = listener;
    }

    public interface AttentionItemClickListener{
        void onAttentionItemClick(String uid, String nick);
    }
}
