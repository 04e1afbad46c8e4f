/*
 * Shows one moment list for a zone type that must be set before the fragment loads. It fetches
 * pages from ZoneTabPresenter and also accepts whole first pages pushed in by the parent square
 * through setMoments. page counts the loaded pages: load more raises it after a short delay, and a
 * failed or empty later page lowers it back. Follow and unfollow go through the praise core, whose
 * callbacks flip the fans flag on every moment by the same user and restyle the tapped button.
 * Scroll state is reported to a ScrollCallback so the parent can move its publish button and
 * toggle refresh.
 */
package app.find.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfo;
import com.pelridor.xchat_core.find.family.bean.ZoneSquareInfoDb;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.find.activity.DynamicSquareDetailsActivity;
import com.lorlarel.xbd.ui.find.activity.DynamicTopicDetailActivity;
import com.lorlarel.xbd.ui.find.adapter.ZoneSquareTabAdapter;
import com.lorlarel.xbd.ui.find.view.RecyclerNoBugLayoutManager;

import app.find.presenter.ZoneTabPresenter;
import app.mvp.RequiresPresenter;
import app.moment.ZoneGoodView;
import app.util.ListUtils;
import dialog.CommonDialog;
import java.util.List;

/**
 * Acts as the item action listener for its adapter and as its load-more listener.
 */
@RequiresPresenter(ZoneTabPresenter.class)
public class ZoneTabFragment extends BaseMvpFragment<ZoneGoodView, ZoneTabPresenter> implements ZoneGoodView, ZoneSquareTabAdapter.OnItemActionListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView momentList;
    private List<MomentsBean> moments;
    private TextView emptyText;
    private ImageView emptyImage;
    private ZoneSquareTabAdapter adapter;
    /**
     * The page last requested. A value of 1 means the next result replaces the list, and higher
     * values append.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set by the parent through setZoneType before the fragment loads. It is passed with every
     * request and cache lookup.
     */
    private int zoneType;
    private ScrollCallback scrollListener;
    private MomentsBean selectedMoment;
    /**
     * The button from the latest follow tap, kept so the asynchronous praise callbacks can restyle
     * it.
     */
    private ImageView praiseButton;

    /**
     * Sets the flag on every loaded moment whose uid matches, since one user can have several
     * moments in the list, then redraws all rows. For uid 7 with moments from users 7, 9 and 7,
     * entries 0 and 2 change.
     */
    private void updateFansFlag(boolean flag, long uid) {
        List<MomentsBean> moments = adapter.getData();
        for (int i = 0; i < moments.size(); i++) {
            MomentsBean momentsBean = moments.get(i);
            if (momentsBean.getUid() == uid) {
                momentsBean.setFansFlag(flag);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // Resets to the first page, so both the request and the cached info below replace the
        // list.
        page = 1;
        requestMoments();
        // Cached info for this zone type, if any, goes through showZoneInfo. A null or empty cache
        // changes nothing while page is 1.
        showZoneInfo(ZoneSquareInfoDb.getInstance().getZoneSquareInfoByType(zoneType));
    }

    private void requestMoments() {
        getPresenter().loadMoments(page, pageSize, zoneType);
    }

    @Override
    public void onSetListener() {
        momentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast assumes the list's layout manager is a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // An idle list brings the publish button back and a dragged list hides it.
                // Settling changes nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollListener != null) {
                        scrollListener.showReleaseButton();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (scrollListener != null) {
                        scrollListener.hideReleaseButton();
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Direction 1 tests for room to scroll down and -1 for room to scroll up. Both
                // edges can fire on one event when the list is shorter than the screen.
                if (!recyclerView.canScrollVertically(1)) {
                    if (scrollListener != null) {
                        scrollListener.onReachBottom();
                    }
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    if (scrollListener != null) {
                        scrollListener.onReachTop();
                    }
                }
            }
        });
    }

    @Override
    public void showZoneInfo(ZoneSquareInfo t) {
        // A non-null result with moments replaces the list on page 1, or on later pages appends
        // and ends the load-more spinner. An empty later page undoes the page increase and marks
        // load more as finished. For example, page 3 returning nothing goes back to page 2.
        if (t != null && !ListUtils.isEmpty(t.getMoments())) {
            if (page == 1) {
                adapter.setNewData(t.getMoments());
                emptyText.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
            } else {
                if (!ListUtils.isEmpty(t.getMoments())) {
                    adapter.addData(t.getMoments());
                }
                adapter.loadMoreComplete();
                emptyText.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
            }
        } else {
            if (page != 1) {
                page--;
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onFindViews() {
        momentList = (RecyclerView) rootView.findViewById(R.id.rv_square_tab);
        emptyText = (TextView) rootView.findViewById(R.id.tv_zone_tab_nodata);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty);
        // The adapter starts from the moments field, and the list is filled later by setNewData or
        // addData.
        adapter = new ZoneSquareTabAdapter(R.layout.item_square_zone_topic_list, moments, getContext());
        momentList.setLayoutManager(new RecyclerNoBugLayoutManager(getContext()));
        momentList.setAdapter(adapter);
        adapter.setListener(this);
        // Binds load more to momentList, which calls onLoadMoreRequested when the end of the list
        // is reached.
        adapter.setOnLoadMoreListener(this, momentList);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_zone_tab;
    }

    @Override
    public void showLikeFail(String error) {
        adapter.loadMoreEnd(true);
        page--;
    }

    @Override
    public void showFollowFail(String error) {

    }

    @Override
    public void showMomentsList(ServiceResult<List<MomentsBean>> data) {
    }

    /**
     * The parent checks this adapter's data size to decide whether a newly selected tab still
     * needs loading. It is null until onFindViews has run.
     */
    public ZoneSquareTabAdapter getAdapter() {
        return adapter;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    /**
     * Resets paging so that later load-more pages continue from page 2, and shows the empty hint
     * for a null or empty list. Calls made before onFindViews are ignored.
     */
    public void setMoments(List<MomentsBean> momentsBeans) {
        page = 1;
        if (adapter != null) {
            adapter.setNewData(momentsBeans);
            if (!ListUtils.isEmpty(momentsBeans)) {
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page increase and the request run 500 ms later on the list's handler.
        momentList.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                requestMoments();
            }
        }, 500);
    }

    /**
     * A failed request rolls back the page increase and stops further load more.
     */
    @Override
    public void showError(String error) {
        adapter.loadMoreEnd(true);
        page--;
        toast(error);
    }

    /**
     * Implemented by the parent square to react to this list's scroll state and edges.
     */
    public interface ScrollCallback {

        void onReachBottom();

        void showReleaseButton();

        void onReachTop();

        void hideReleaseButton();
    }

    public void setScrollCallback(ScrollCallback callback) {
        scrollListener = callback;
    }

    @Override
    public void onItemClick(View item, MomentsBean momentsBean) {
        DynamicSquareDetailsActivity.launch(getActivity(), momentsBean.getId());
    }

    @Override
    public void onTopicClick(View item, int id) {
        DynamicTopicDetailActivity.launch(getActivity(), id);
    }

    @Override
    public void onAttentionClick(View item, MomentsBean bean) {
        // The tapped view is kept so onCanceledPraise or onPraise can swap its background once the
        // praise core answers.
        praiseButton = (ImageView) item;
        selectedMoment = bean;
        if (bean.isFansFlag()) {
            String msg = "確定取消關註？";
            // A different confirm text is used when the author is an IM friend.
            if (CoreManager.getCore(IIMFriendCore.class).isMyFriend("" + bean.getUid())) {
                msg = "取消關註將不再是好友關係，確定取消關註？";
            }
            getDialogManager().showConfirmDialog(msg, true, new CommonDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    getDialogManager().dismissDialog();
                    getDialogManager().showLoading(getContext(), getString(R.string.waiting_text));
                    // Unfollowing happens only after confirmation. The loading dialog stays until
                    // a praise callback dismisses it.
                    CoreManager.getCore(IPraiseCore.class).cancelPraise(bean.getUid(), true);
                }

                @Override
                public void onCancel() {
                    getDialogManager().dismissDialog();
                }
            });
        } else {
            getDialogManager().showLoading(getContext(), getString(R.string.waiting_text));
            CoreManager.getCore(IPraiseCore.class).praise(bean.getUid());
        }
    }

    @Override
    public void onLikeClick(View item, MomentsBean momentsBean) {
        getPresenter().like(momentsBean.getId(), item, momentsBean, getContext());
    }

    @Override
    public void onCommentClick(View item, MomentsBean momentsBean) {
        DynamicSquareDetailsActivity.launch(getActivity(), momentsBean.getId());
    }

    @Override
    public void goodSuc(String info) {
        toast(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void goodFail(String error) {
        toast(error);
    }

    /**
     * Releases adapter resources before the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.releaseResources();
        }
        super.onDestroy();
    }

    /**
     * Pauses any audio the adapter plays when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.pauseAudio();
        }
        super.onPause();
    }

    /**
     * Dismisses the loading dialog, resets the button and clears the fans flag for uid whether or
     * not success is true. Only the toast depends on success.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid, boolean success) {
        if (success) {
            toast("取消關註成功");
        }
        getDialogManager().dismissDialog();
        if (praiseButton != null) {
            praiseButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_zone_square_attention_no));
        }
        updateFansFlag(false, uid);
    }

    /**
     * Dismisses the loading dialog, marks the button as followed and sets the fans flag on every
     * moment by uid.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismissDialog();
        toast("關註成功，相互關註可成為好友哦！");
        if (praiseButton != null) {
            praiseButton.setBackground(getContext().getResources().getDrawable(R.drawable.btn_zone_square_attention_yes));
        }
        updateFansFlag(true, uid);
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onSendPersonalGiftByPublishDynamicSucceed() {
        toast("送禮成功!");
    }
}
