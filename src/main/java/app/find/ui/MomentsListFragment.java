/*
 * Shows a paged list of moments that the presenter fetches five at a time for the content id and
 * type given in the arguments. The page field is the state all loading paths share. A lazy load
 * sets it to 1, reaching the list end raises it by one, and a failed or empty later page lowers it
 * again. Follow and unfollow go through IPraiseCore, and the outcome comes back through the
 * @CoreClient callbacks. Those callbacks set the follow flag on every listed moment by that user.
 */
package app.find.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.find.activity.DynamicSquareDetailsActivity;
import com.lorlarel.xbd.ui.find.adapter.ZoneSquareTabAdapter;
import com.lorlarel.xbd.ui.find.view.RecyclerNoBugLayoutManager;

import dialog.CommonDialog;
import app.find.presenter.ZoneTabPresenter;
import app.moment.ZoneGoodView;
import app.mvp.RequiresPresenter;
import app.util.ListUtils;

import java.util.List;

@RequiresPresenter(ZoneTabPresenter.class)
public class MomentsListFragment extends BaseMvpFragment<ZoneGoodView, ZoneTabPresenter> implements ZoneGoodView {

    private RecyclerView recyclerView;
    private ZoneSquareTabAdapter adapter;

    /**
     * Both defaults are replaced from the arguments bundle when one is supplied.
     */
    private int contentType = 1;
    private int contentId = 0;
    /**
     * One-based page number. Page 1 replaces the list, and any higher page appends to it.
     */
    private int page = 1;

    @Override
    protected void onLazyLoadData() {
        super.onLazyLoadData();
        page = 1;
        showLoading();
        loadData();
    }

    @Override
    public void showMomentsList(ServiceResult<List<MomentsBean>> result) {
        handleResult(result, "");
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without "type_key" sets
            // contentType to 0 rather than keeping 1.
            contentId = bundle.getInt("id_key");
            contentType = bundle.getInt("type_key");
        }
    }


    /**
     * A failed first page shows the network error view. A failed later page undoes the increment
     * from loadNextPage: if page 3 fails, page goes back to 2, and the next scroll asks for page 3
     * again.
     */
    public void showLoadError(Exception e) {
        hideStatus();
        if (page == 1) {
            showNetworkErr();
        } else {
            page = page - 1;
            adapter.loadMoreComplete();
            toast(e.getMessage());
        }
    }

    @Override
    public void showZoneInfo(ZoneSquareInfo zoneSquareInfo) {

    }

    @Override
    public void showLikeFail(String msg) {
        toast(msg);
    }
    @Override
    public void showError(String msg) {
        showLoadError(new Exception(msg));
    }

    @Override
    public void showFollowFail(String msg) {
        // Follow failures only show the message and leave the page number as it is.
        toast(msg);
    }

    public void handleResult(ServiceResult<List<MomentsBean>> result, String date) {
        hideStatus();
        // Only a successful result with at least one item counts as data. A null result, a failure
        // and an empty list all take the else branch.
        if (result != null && result.isSuccess() && !ListUtils.isEmpty(result.getData())) {
            if (page == 1) {
                adapter.setNewData(result.getData());
            } else {
                if (!ListUtils.isEmpty(result.getData())) {
                    adapter.addData(result.getData());
                }
                adapter.loadMoreComplete();
            }
        } else {
            // An empty first page shows the no-data view. An empty later page rolls page back and
            // tells the adapter that nothing more is left to load.
            if (page == 1) {
                showNoData(date, 0);
            } else {
                page = page - 1;
                adapter.loadMoreEnd();
            }
        }
    }

    public void loadData() {
        // Requests five items for the current page value, so callers must set page before calling.
        getPresenter().loadMoments(contentId, contentType, page, 5);
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_topic_detail_newest;
    }

    @Override
    public void onFindViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new ZoneSquareTabAdapter(R.layout.item_square_zone_topic_list, null, getContext());
        recyclerView.setLayoutManager(new RecyclerNoBugLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetListener() {
        // Reaching the end of the list raises page and loads the next five.
        adapter.setOnLoadMoreListener(MomentsListFragment.this::loadNextPage, recyclerView);
        adapter.setListener(new ZoneSquareTabAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, MomentsBean momentList) {
                if (momentList != null) {
                    DynamicSquareDetailsActivity.launch(getActivity(), momentList.getId());
                } else {
                    toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data));
                }
            }

            @Override
            public void onCommentClick(View view, MomentsBean momentList) {
                if (momentList != null) {
                    DynamicSquareDetailsActivity.launch(getActivity(), momentList.getId());
                } else {
                    toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data));
                }
            }

            @Override
            public void onLikeClick(View view, MomentsBean momentList) {
                getPresenter().likeMoment(momentList.getId(), view, momentList, getContext());
            }

            @Override
            public void onAttentionClick(View view, MomentsBean momentList) {
                String content;
                // A set fans flag means the viewer already follows this author, so the tap offers
                // to unfollow. A friend gets a warning that the friendship ends, and anyone else
                // gets a plain confirm.
                if (momentList.isFansFlag()) {
                    if (CoreManager.getCore(IIMFriendCore.class).isMyFriend(momentList.getUid() + "")) {
                        content = "取消关注将不再是好友关系，确定取消关注？";
                    } else {
                        content = "确定取消关注？";
                    }
                    getDialogManager().showOkCancelDialog(content, true, new CommonDialog.ConfirmCallback() {


                        @Override
                        public void onConfirm() {
                            getDialogManager().dismissDialog();
                            getDialogManager().showProgressDialog(getContext(), getString(R.string.waiting_text));
                            // Passing true makes onCanceledPraise show the cancelled toast. The
                            // progress dialog stays open until that callback dismisses it.
                            CoreManager.getCore(IPraiseCore.class).cancelPraise(momentList.getUid(), true);
                        }

                        @Override
                        public void onCancel() {
                            getDialogManager().dismissDialog();
                        }
                    });
                } else {
                    getDialogManager().showProgressDialog(getContext(), getString(R.string.waiting_text));
                    // Following needs no confirmation. The progress dialog opened here is closed
                    // in onPraise.
                    CoreManager.getCore(IPraiseCore.class).praise(momentList.getUid());
                }
            }

            @Override
            public void onTopicClick(View view, int topicId) {

            }

        });

    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    @Override
    public void onReloadData() {
        // Reloads using the current page value, not a reset to page 1.
        super.onReloadData();
        loadData();
    }

    @Override
    public void goodFail(String msg) {
        toast(msg);
    }

    @Override
    public void goodSuc(String id) {
        toast(id);
        // Redraws the whole list so that the changed like state shows.
        adapter.notifyDataSetChanged();
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismissDialog();
        toast(getString(R.string.fan_success));
        updateFansFlag(true, uid);

    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean fromMsgFragment) {
        if (fromMsgFragment) {
            toast(getString(R.string.sc_cancelled_attention));
        }
        getDialogManager().dismissDialog();
        updateFansFlag(false, uid);
    }

    /**
     * Every item with a matching uid is updated because one author can have several moments in the
     * list. The whole list is then redrawn.
     */
    private void updateFansFlag(boolean fansFlag, long uid) {
        List<MomentsBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MomentsBean momentList = data.get(i);
            if (momentList.getUid() == uid) {
                momentList.setFansFlag(fansFlag);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The adapter is null if onFindViews never ran, so it is released only when it exists.
        if (adapter != null) {
            adapter.releaseResources();
        }
        super.onDestroy();
    }
}
