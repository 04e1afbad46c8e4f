/*
 * Shows the current room's video albums in a three-column grid, with pull-to-refresh and a label
 * giving the total count. The presenter is asked for page 1 each time the fragment resumes or the
 * user pulls to refresh. Results come back through the CinemaView callbacks, which hand each event
 * to ActivityEventHelper. For video collections, the callback also replaces the adapter data and
 * recounts. Views are looked up in onFindViews, wired in initiate and onSetListener, and released
 * in onDestroy.
 */
package app.priterix;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.room.avroom.adapter.MyCinemaFragmentAdapter;

import app.cinema.ActivityEventHelper;
import app.refresh.listener.OnRefreshEndListener;
import refresh.RefreshKernel;
import app.cinema.CinemaView;
import app.mvp.RequiresPresenter;
import app.presenter.AlbumPresenter;
import app.util.ListUtils;

import java.util.ArrayList;

/**
 * 电影列表页面
 */
@RequiresPresenter(AlbumPresenter.class)
public class CinemaFragment extends BaseMvpFragment<CinemaView, AlbumPresenter> implements CinemaView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyCinemaFragmentAdapter adapter;
    private GridLayoutManager layoutManager;
    private TextView countText;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_mycinema_fragment;
    }


    @Override
    public void initiate() {
        // recyclerView and refreshLayout are assigned only in onFindViews, so that must run before
        // this method.
        super.initiate();

        adapter = new MyCinemaFragmentAdapter(getContext(), new ArrayList<>());
        adapter.setSearchType(1);
        // Three spans here must match the modulo 3 in CinemaSpacingDecoration, which assumes each
        // item fills exactly one span.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CinemaSpacingDecoration());
        // Only pull-to-refresh is on, because requestAlbums issues a request for page 1 alone and
        // load-more would have nothing to fetch.
        refreshLayout.setEnableLoadMore(false);
    }

    public class CinemaSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For a view that is being removed, getChildAdapterPosition gives NO_POSITION (-1); -1
            // % 3 is -1, so no column branch runs and only the bottom gap is set.
            int position = parent.getChildAdapterPosition(view);
            int spanIndex = position % 3; // 列因子，取决于列数
            if (spanIndex == 0) { // 最左列
                // Outer columns get 15 dp on their outer edge and the middle column gets half of
                // 15 dp on each side. For example, if 15 dp is 45 px, the middle column gets 45 /
                // 2 = 22 px per side after integer division.
                outRect.left = DensityUtil.dp(getContext(), 15);
                outRect.right = DensityUtil.dp(getContext(), 0);
            } else if (spanIndex == 1) { // 中间列
                outRect.left = DensityUtil.dp(getContext(), 15) / 2;
                outRect.right = DensityUtil.dp(getContext(), 15) / 2;
            } else if (spanIndex == 2) { // 最右列
                outRect.left = DensityUtil.dp(getContext(), 0);
                outRect.right = DensityUtil.dp(getContext(), 15);
            }

            // Every item gets 15 dp below it, whatever its column, which spaces the rows.
            outRect.bottom = DensityUtil.dp(getContext(), 15);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.clearData();
            adapter = null;
        }
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartrefreshlayout);
        countText = (TextView) mView.findViewById(R.id.tv_txt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list follows whichever room is current at that moment.
        requestAlbums(1);
    }

    //请求专辑
    private void requestAlbums(int page) {
        if (getPresenter() == null) {
            return;
        }
        // Only page 1 sends a request; other page values return without a call. Without current
        // room info no request is made, and finishRefresh is called only from onVideoCollections.
        if (page == 1) {
            if (AvRoomDataManager.get() != null
                    && AvRoomDataManager.get().mCurrentRoomInfo != null) {
                getPresenter().loadVideoCollectionsByTag(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), 1, "");
            }

        }
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        // A pull always reloads page 1; no paging state is kept.
        refreshLayout.setOnRefreshListener(new OnRefreshEndListener() {
            @Override
            public void onRefreshEnd(RefreshKernel refreshLayout) {
                requestAlbums(1);
            }
        });
    }

    @Override
    public void onShowLoading() {
        ActivityEventHelper.showLoading(this);
    }

    @Override
    public void onHideLoading() {
        ActivityEventHelper.hideLoading(this);
    }

    @Override
    public void onOnlineNumber(int on) {
        ActivityEventHelper.showOnlineNumber(this, on);
    }

    @Override
    public void onAlbumDetails(AlbumVoDetails data) {
        ActivityEventHelper.showAlbumDetails(this, data);
    }

    @Override
    public void onVideoCollections(VideoCollectionListInfo data) {
        ActivityEventHelper.showVideoCollections(this, data);
        // The refresh indicator is stopped before the null check, so a null response also ends the
        // refresh.
        refreshLayout.finishRefresh();
        if (data != null) {
            // An empty album list clears the previous items. The count is still recomputed from
            // what the adapter holds.
            adapter.setNewData(ListUtils.isEmpty(data.getAlbumVos()) ? new ArrayList<>() : data.getAlbumVos());

            updateCountText();
        }

    }

    @Override
    public void onLoadError() {
        ActivityEventHelper.showError(this);
    }

    private void updateCountText() {
        if (adapter != null) {
            // The label is built from the adapter's current size; with 12 albums held, 12 is
            // formatted into the string resource.
            countText.setText(String.format(getString(R.string.txt_quanbushiping), adapter.getData().size()));
        }
    }

}
