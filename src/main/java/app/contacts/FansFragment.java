/*
 * Lists the signed-in user's fans in pages of 20, fetched with a GET request built from the
 * default params plus uid, ticket, page number and page size. Successful pages go through show,
 * which updates the fans list the adapter was given and sets the load-more state. Failures show a
 * network error, a toast or a failed load-more footer. Follow and unfollow events reload page 1.
 */
package app.contacts;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.message.adapter.FansViewAdapter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.user.bean.FansInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * Contacts tab "fans": users who follow the signed-in user, page by page. The follow button
 * follows back (or unfollows a mutual friend); the row opens a private chat.
 */
public class FansFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private FansViewAdapter adapter;
    private final List<FansInfo> fans = new ArrayList<>();
    /**
     * Holds the last page shown; load-more requests pageIndex + 1, and a failed request leaves it
     * unchanged.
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
        adapter = new FansViewAdapter(fans, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // position is used as an index straight into fans, the list that was passed to the
            // adapter.
            FansInfo info = fans.get(position);
            if (view.getId() == R.id.attention_img) {
                // A mutual friend is unfollowed through cancelPraise, and anyone else is followed
                // through praise.
                if (info.isMyFriend()) {
                    CoreManager.getCore(IPraiseCore.class).cancelPraise(info.getUid(), true);
                } else {
                    CoreManager.getCore(IPraiseCore.class).praise(info.getUid());
                }
            } else if (view.getId() == R.id.rly) {
                NimUIKit.startP2PSession(getActivity(), String.valueOf(info.getUid()));
            }
        });
        adapter.setOnLoadMoreListener(() -> request(pageIndex + 1), recyclerView);
        request(1);
    }

    private void request(final int page) {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(auth.getCurrentUid()));
        params.put("ticket", auth.getTicket());
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        OkHttpManager.getInstance().getRequest(UriProvider.getFansList(), params,
                new OkHttpManager.MyCallBack<ServiceResult<List<FansInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // isAdded guards each step because the callback can run after the fragment
                        // is detached. The network error shows only while no fans are listed, so a
                        // failed page-1 reload with fans already listed changes nothing on screen.
                        if (isAdded() && fans.isEmpty()) {
                            showNetworkErr();
                        }
                        if (isAdded() && page > 1) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<List<FansInfo>> response) {
                        if (!isAdded()) {
                            return;
                        }
                        // A null response toasts the generic network-error string and an
                        // unsuccessful one toasts the server's message; only later pages also mark
                        // load-more as failed.
                        if (response == null || !response.isSuccess()) {
                            toast(response == null ? getString(R.string.plase_network_error) : response.getMessage());
                            if (page > 1) {
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        show(page, response.getData());
                    }
                });
    }

    private void show(int page, List<FansInfo> list) {
        // For example, page 2 with 20 fans appends them, sets pageIndex to 2 and keeps load-more
        // on; 7 fans would end it.
        pageIndex = page;
        // Page 1 clears the list first, so a reload after a follow change replaces the entries
        // instead of repeating them.
        if (page == 1) {
            fans.clear();
        }
        if (list != null) {
            fans.addAll(list);
            NimUserInfoCache.getInstance().addOrUpdateUsers(list, false);
        }
        adapter.notifyDataSetChanged();
        if (list == null || list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // Shows the no-fans status when nothing is listed, and otherwise hides any status view.
        if (fans.isEmpty()) {
            showNoData(getString(R.string.nim_no_fans), 0);
        } else {
            hideStatus();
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
}
