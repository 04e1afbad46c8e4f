/*
 * Shows one page of a couple ranking: on its first lazy load or on swipe-refresh it asks the
 * presenter for the ranking, hands the whole result to a header view, puts the entries after the
 * first three into the list, and fills a bottom bar with the viewer's own couple entry or a
 * no-couple layout. It also adds up the list's vertical scroll and reports it to a parent listener
 * on every scroll and whenever the page becomes visible, so the parent can move its own header in
 * step. Tapping an entry opens a web page for that couple.
 */
package app.ranking.cp;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.bean.CPRankDetailinfo;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.rank.adapter.CPRankingListAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.MarqueeTextView;

import app.common.ImageLoader;
import app.cp.CpActionListener;
import app.cp.CpRankingHeaderView;
import app.mvp.RequiresPresenter;
import app.ranking.CoupleRankPresenter;
import app.ranking.CoupleView;

import java.util.List;

@RequiresPresenter(CoupleRankPresenter.class)
public class CpRankingListFragment extends BaseMvpFragment<CoupleView, CoupleRankPresenter> implements CoupleView {
    private RecyclerView recyclerView;
    private CPRankingListAdapter rankingAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Passed to the presenter as the ranking kind on every load.
     */
    private int rankType = 1;
    /**
     * Read from the arguments in onInitArguments.
     */
    private int type = 1;//榜单类型
    /**
     * Read from the arguments and sent with each load; the tab host creates pages with 1, 2 and 3.
     */
    private int dateType;//日，周，总
    private CpRankingHeaderView headerView;
    private CpActionListener parentListener;
    /**
     * Sum of every dy seen by the scroll listener, so it is the list's distance from its top as
     * seen by this fragment.
     */
    private int totalScrollY = 0;//列表累计滑动距离
    /**
     * Starts at 0 and moves by -dy each time, so it stays the negative of totalScrollY; scrolling
     * down 100 then up 30 gives 70 and -70.
     */
    private int headerOffset = 0;//view的滑动距离
    private TextView noCpText;
    private RelativeLayout noCpBottomLayout;
    private TextView noRankingText, myCpNumText;
    private CircleImageView myAvatarView, myCpAvatarView;
    private RelativeLayout bottomAvatarLayout;
    private MarqueeTextView myNickText, myCpNickText;
    private RelativeLayout bottomNoRankLayout;

    @Override
    public void onFindViews() {
        // Looks up the bottom-bar views that showCoupleInfo and showMyCoupleInfo write to, so it
        // must run before any result arrives.
        bindViews(mView);
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        recyclerView = mView.findViewById(R.id.recycler_view);
        //头部view
        headerView = new CpRankingHeaderView(getContext());
        //list数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows arrive in showCoupleInfo.
        rankingAdapter = new CPRankingListAdapter(R.layout.item_cp_ranking_list, null);
        // The header is the adapter's first row, so it scrolls away with the list.
        rankingAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(rankingAdapter);
    }

    /**
     * 初始化
     */
    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        noCpText = (TextView) view.findViewById(R.id.tv_no_cp);
        noCpBottomLayout = (RelativeLayout) view.findViewById(R.id.rl_no_cp_bottom);
        noRankingText = (TextView) view.findViewById(R.id.tv_no_ranking);
        myCpNumText = (TextView) view.findViewById(R.id.tv_my_cp_num);
        myAvatarView = (CircleImageView) view.findViewById(R.id.civ_cp_bottom_myavatar);
        myCpAvatarView = (CircleImageView) view.findViewById(R.id.civ_cp_bottom_mycpavatar);
        bottomAvatarLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom_avatar);
        myNickText = (MarqueeTextView) view.findViewById(R.id.tv_cp_mynick);
        myCpNickText = (MarqueeTextView) view.findViewById(R.id.tv_cp_mycpnick);
        bottomNoRankLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom_no_rank);
    }

    /**
     * @param coupleInfoListBean 进入爱情空间
     */
    private void openCoupleZone(CoupleVOInfo.CoupleInfoListBean coupleInfoListBean) {
        // Both ids become strings because they are placed into the page URL's query.
        openLoveZone(String.valueOf(coupleInfoListBean.getUid()), String.valueOf(coupleInfoListBean.getCoupleUid()));
    }

    @Override
    protected void onInitArguments(Bundle bd) {
        if (bd != null) {
            // Bundle.getInt gives 0 for a missing key.
            type = bd.getInt("type");
            dateType = bd.getInt("dateType");
        }
    }

    /**
     * Values are stored in the arguments so onInitArguments can read them back after the fragment
     * is recreated.
     */
    public static Fragment newInstance(int type, int dateType) {
        Bundle bundle = new Bundle();
        Fragment fragment = new CpRankingListFragment();
        bundle.putInt("type", type);
        bundle.putInt("dateType", dateType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_ranking_cp_item;
    }

    @Override
    public void onSetListener() {
        // A pull reloads with the same rankType and dateType.
        refreshLayout.setOnRefreshListener(this::loadRanking);
        rankingAdapter.setOnCpItemClickListener(this::openCoupleZone);
        recyclerView.setAdapter(rankingAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling toward later items, so the sum grows as the list
                // moves down.
                totalScrollY = totalScrollY + dy;//累加y值
                headerOffset = headerOffset - dy;
                if (parentListener != null) {
                    // The parent gets the running totals, not the step, so it can set absolute
                    // positions.
                    parentListener.onCpAction(totalScrollY, headerOffset);
                }
            }

        });
    }

    @Override
    protected void onLazyLoadData() {
        // The first request is made only when the base class triggers lazy loading.
        loadRanking();
    }

    private void loadRanking() {
        // The answer comes back through showCoupleInfo or one of the error callbacks.
        getPresenter().loadCoupleInfo(rankType, dateType);
    }

    @Override
    public void showJsonResult(String jsonResult) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showNetworkError(String msg) {
        // Stops the spinner so the user can pull again.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCoupleError(String msg) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Resends the stored scroll state without a scroll event, so the parent's header can match
     * this page after a tab switch.
     */
    public void notifyScrollChanged() {
        if (parentListener != null) {
            parentListener.onCpAction(totalScrollY, headerOffset);
        }
    }

    public void setParentListener(CpActionListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void showCoupleInfo(CoupleVOInfo coupleVOInfo) {
        refreshLayout.setRefreshing(false);
        if (coupleVOInfo != null) {
            List<CoupleVOInfo.CoupleInfoListBean> list = coupleVOInfo.getCoupleInfoList();
            rankingAdapter.setNewData(list);
            // The header shows the first three couples, so the list gets only the rest: with 10
            // entries it shows indices 3 to 9, seven rows; with three or fewer it is empty.
            if (list.size() > 3) {
                rankingAdapter.setNewData(list.subList(3, list.size()));
            } else {
                rankingAdapter.setNewData(null);
            }
            //头部数据
            headerView.setData(coupleVOInfo);
            //设置myCoupleInfo
            if (coupleVOInfo.getMyCoupleInfo() != null) {
                noCpBottomLayout.setVisibility(View.GONE);
                bottomNoRankLayout.setVisibility(View.VISIBLE);
                showMyCoupleInfo(coupleVOInfo.getMyCoupleInfo());
            } else {
                noCpBottomLayout.setVisibility(View.VISIBLE);
                bottomNoRankLayout.setVisibility(View.GONE);
            }
        } else {
            // Only the list is cleared; header and bottom bar keep what they showed before.
            rankingAdapter.setNewData(null);
        }
    }

    private void showMyCoupleInfo(CoupleVOInfo.MyCoupleInfoBean myCoupleInfo) {
        bottomNoRankLayout.setVisibility(View.VISIBLE);
        // Rank 0 or a rank above 50 shows the not-on-the-list text; 50 shows "50" and 51 shows the
        // text.
        if (myCoupleInfo.getRank() > 50 || myCoupleInfo.getRank() == 0) {
            noRankingText.setText(getString(R.string.not_on_the_list));
        } else {
            noRankingText.setText(String.valueOf(myCoupleInfo.getRank()));
        }
        ImageLoader.displayUrl(getContext(), myCoupleInfo.getAvatar(), myAvatarView);
        ImageLoader.displayUrl(getContext(), myCoupleInfo.getCoupleAvatar(), myCpAvatarView);
        myNickText.setText(String.valueOf(myCoupleInfo.getNick()));
        myCpNickText.setText(String.valueOf(myCoupleInfo.getCoupleNick()));
        // The entry's total is shown as plain text.
        myCpNumText.setText(String.valueOf(myCoupleInfo.getTol()));
    }

    @Override
    public void showSearchError(String msg) {

    }

    @Override
    public void showListError(String msg) {

    }

    @Override
    public void showCoupleList(List<CoupleVOInfo.MyCoupleInfoBean> myCoupleList) {

    }

    @Override
    public void showRankDetail(CPRankDetailinfo rankDetailinfo) {
    }

    @Override
    public void showLoadError(String msg) {
    }

    @Override
    public void showRankError(String msg) {
    }

    @Override
    public void showRankFailure(String msg) {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page comes into view, its own scroll position is pushed to the parent.
        if (isVisibleToUser) {
            notifyScrollChanged();
        }
    }

    /**
     * 页面跳转
     *
     * @param queryUid 点击的用户
     * @param rid      对方的用户id
     */
    private void openLoveZone(String queryUid, String rid) {
        // The tapped user's id goes into queryUid and the partner's into coupleUid.
        String cpUrl = WebUrl.CP_LOVE_ZONE + "?queryUid=" + queryUid + "&coupleUid=" + rid;
        CommonWebViewActivity.start(getContext(), cpUrl);
    }
}
