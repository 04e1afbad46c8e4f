/*
 * Paging keeps two counters: loadPage records the requested page in loadingPage before asking the
 * presenter, and showPage copies it into page only when a result arrives. Load-more therefore asks
 * for the page after the last one shown, and a request that never reaches showPage leaves page
 * where it was, so the next pull asks again. Both result callbacks share showPage, and showToast
 * also stops both spinners.
 */
package mocircle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.find.adapter.MoCircleAllListAdapter;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.find.presenter.FindPresenter;
import app.moment.CircleView;
import app.mvp.RequiresPresenter;

/**
 * One page of MoCircleActivity: fragmentType 0 lists the circles the user joined, 1 all circles,
 * 20 a page, with a join button on the rows not joined yet.
 */
@RequiresPresenter(FindPresenter.class)
public class MoCircleFragment extends BaseMvpFragment<CircleView, FindPresenter> implements CircleView {
    private static final int PAGE_SIZE = 20;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private MoCircleAllListAdapter adapter;
    private int fragmentType;
    /**
     * Last page whose result was shown; load-more requests page + 1.
     */
    private int page = 1;
    /**
     * Page most recently requested; it becomes page once showPage handles its result.
     */
    private int loadingPage = 1;

    @Override
    protected void onInitArguments(Bundle bundle) {
        // Defaults to 0, the joined list, when the argument is absent.
        fragmentType = bundle.getInt("fragmentType", 0);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_recyclerview_refresh;
    }

    @Override
    public void onFindViews() {
        refreshLayout = rootView.findViewById(R.id.smartrefreshlayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyImage = rootView.findViewById(R.id.iv_default);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(kernel -> loadPage(1));
        refreshLayout.setOnLoadMoreListener(kernel -> loadPage(page + 1));
    }

    @Override
    public void initiate() {
        adapter = new MoCircleAllListAdapter(new ArrayList<>(), mContext);
        // The row position is handed to the presenter together with the circle id; onPageChanged
        // takes a position to mark that row joined.
        adapter.setJoinListener((id, position) -> getMvpPresenter().loadCountStatus(id, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadPage(1);
    }

    private void loadPage(int page) {
        this.loadingPage = page;
        // Type 0 loads the joined circles; any other value, including 1, loads the discover list.
        if (fragmentType == 0) {
            getMvpPresenter().loadMoCircleList(page);
        } else {
            getMvpPresenter().loadDiscoverList(page);
        }
    }

    @Override
    public void showJoinedCircles(List<MoCircleInfo> circles) {
        showPage(circles);
    }

    @Override
    public void showCircles(List<MoCircleInfo> circles) {
        showPage(circles);
    }

    private void showPage(List<MoCircleInfo> circles) {
        refreshLayout.finishRefresh();
        page = loadingPage;
        // Page 1 replaces the whole list, even with a null result; later pages append and skip a
        // null result.
        if (page == 1) {
            adapter.setNewData(circles);
        } else if (circles != null) {
            adapter.addData(circles);
        }
        // A null or short page ends paging, e.g. 13 rows on page 3 disables further load-more;
        // exactly 20 rows keeps it on, even if the next page turns out empty.
        if (circles == null || circles.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Follows the adapter's whole list rather than this page, so an empty page 2 after a full
        // page 1 keeps the image hidden.
        emptyImage.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The join of the row at position succeeded.
     */
    @Override
    public void onPageChanged(int position) {
        // A position past the end of the current list, for example after a refresh shortened it,
        // is ignored.
        if (position < adapter.getData().size()) {
            adapter.getData().get(position).setJoinFlag(true);
            adapter.notifyItemChanged(position);
        }
    }
}
