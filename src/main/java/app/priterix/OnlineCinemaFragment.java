/*
 * Shows a room's video collection as a three-column grid under a horizontal tag strip, with
 * pull-to-refresh. onFindViews creates the views and both adapters, and initiate and onSetListener
 * use those fields, so it must run before either of them. Every request goes through loadAlbums,
 * which asks the presenter for the current room's collection filtered by tagId. onCollectionLoaded
 * stops the refresh indicator, re-marks the selected tag and rebuilds the grid rows. A tag click
 * changes tagId and reloads, and a refresh reloads with the same tag.
 */
package app.priterix;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.OnlineCinemaItem;
import com.pelridor.xchat_core.room.bean.AlbumVoDetails;
import com.pelridor.xchat_core.room.bean.TagVo;
import com.pelridor.xchat_core.room.bean.VideoCollectionListInfo;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.room.avroom.adapter.OnlineCinemaFragmentAdapter;
import com.lorlarel.xbd.ui.room.avroom.adapter.OnlineCinemaTagListAdapter;
import com.lorlarel.xbd.ui.widget.EdgeSpacingDecoration;

import app.cinema.ActivityEventHelper;
import app.cinema.CinemaView;
import app.logging.AppLog;
import app.mvp.RequiresPresenter;
import app.presenter.AlbumPresenter;
import app.refresh.listener.OnRefreshEndListener;
import refresh.RefreshKernel;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
@RequiresPresenter(AlbumPresenter.class)
public class OnlineCinemaFragment extends BaseMvpFragment<CinemaView, AlbumPresenter> implements CinemaView {
    private RecyclerView recyclerView;
    private RecyclerView tagRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private OnlineCinemaFragmentAdapter cinemaAdapter;
    private OnlineCinemaTagListAdapter tagAdapter;
    /**
     * Tag filter sent with every request. It starts at 0 and changes only on a tag click, and
     * onCollectionLoaded selects the returned tag whose id equals it.
     */
    private int tagId = 0;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_online_cinema;
    }

    @Override
    public void onLoading() {
        ActivityEventHelper.onLoading(this);
    }

    @Override
    public void onLoadError(int loadType) {
        ActivityEventHelper.onLoadError(this, loadType);
    }

    @Override
    public void onAlbumDetails(AlbumVoDetails details) {
        ActivityEventHelper.onAlbumDetails(this, details);
    }

    @Override
    public void onCollectionLoaded(VideoCollectionListInfo info) {
        ActivityEventHelper.onCollectionLoaded(this, info);
        // Stopped before the null check, so a null reply still ends a running pull-to-refresh.
        refreshLayout.finishRefresh();
        if (info == null) {
            return;
        }
        //标签处理
        if (!ListUtils.isEmpty(info.getAlbumTags())) {
            // Marks the tag whose id equals tagId and pushes the list into the tag adapter. If no
            // id matches, the adapter keeps its old data and index. With tagId 0 and tag ids 0 and
            // 5, index 0 is selected.
            for (int i = 0; i < info.getAlbumTags().size(); i++) {
                if (tagId == info.getAlbumTags().get(i).getId()) {
                    info.getAlbumTags().get(i).setSelected(true);
                    tagAdapter.setSelectedIndex(i);
                    tagAdapter.setNewData(info.getAlbumTags());
                }
            }
        }
        // Builds one full-width type 1 row holding all newest videos, then one type 2 row per
        // regular video. For example, 2 newest and 5 regular videos give 6 rows.
        List<OnlineCinemaItem> itemList = new ArrayList<>();
        if (!ListUtils.isEmpty(info.getNewAlbumVos())) {
            AppLog.debug("视频合集--最新 size = " + info.getNewAlbumVos().size());
            OnlineCinemaItem item = new OnlineCinemaItem();
            item.setItemType(1);
            item.setNewVideos(info.getNewAlbumVos());
            itemList.add(item);
        }
        if (!ListUtils.isEmpty(info.getAlbumVos())) {
            AppLog.debug("视频合集--常规 size = " + info.getAlbumVos().size());
            for (int i = 0; i < info.getAlbumVos().size(); i++) {
                OnlineCinemaItem item = new OnlineCinemaItem();
                item.setItemType(2);
                item.setVideo(info.getAlbumVos().get(i));
                // The index within the regular list, not the adapter position, drives the column
                // spacing in CinemaItemDecoration, because the newest row shifts adapter positions
                // by one.
                item.setItemIndex(i);
                itemList.add(item);
            }
        }
        cinemaAdapter.setNewData(itemList);

    }


    @Override
    public void initiate() {
        super.initiate();
        // Three spans per row. The span size lookup decides whether a row fills the width or takes
        // one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(cinemaAdapter);
        recyclerView.addItemDecoration(new CinemaItemDecoration());
        // Only pull-to-refresh is used, and loading further pages is off.
        refreshLayout.setEnableLoadMore(false);

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        tagRecyclerView.setAdapter(tagAdapter);
        tagRecyclerView.addItemDecoration(new EdgeSpacingDecoration(16));
        loadAlbums(1);
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        recyclerView = rootView.findViewById(R.id.recyclerview);
        tagRecyclerView = rootView.findViewById(R.id.recycler_tag_view);
        refreshLayout = rootView.findViewById(R.id.smartrefreshlayout);
        cinemaAdapter = new OnlineCinemaFragmentAdapter(getContext(), null);
        tagAdapter = new OnlineCinemaTagListAdapter();
        cinemaAdapter.setSelectedItemId(2);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSetListener() {
        super.onSetListener();
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((TagVo) adapter.getData().get(tagAdapter.getSelectedIndex())).setSelected(false);
            TagVo vo = (TagVo) adapter.getData().get(position);
            vo.setSelected(true);
            tagAdapter.setSelectedIndex(position);
            tagAdapter.notifyDataSetChanged();
            tagId = vo.getId();
            loadAlbums(1);
        });
        // Type 1 rows span all 3 columns and type 2 rows take one. Any other type, or a position
        // beyond the data, falls back to the full width.
        cinemaAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            int result = 3;
            try {
                if (cinemaAdapter.getData() != null && cinemaAdapter.getData().size() > position) {
                    OnlineCinemaItem model = cinemaAdapter.getData().get(position);
                    result = model.getItemType() == 1 ? 3 : model.getItemType() == 2 ? 1 : 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        });
        refreshLayout.setOnRefreshListener(new OnRefreshEndListener() {

            @Override
            public void onRefreshEnd(RefreshKernel refreshHandle) {
                loadAlbums(1);
            }
        });
    }

    private void loadAlbums(int loadType) {
        // Only load type 1 sends a request, and only when a presenter and the current room info
        // exist. Otherwise the call does nothing.
        if (getPresenter() != null && loadType == 1) {
            if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
                getPresenter().loadVideoCollection(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), 2, "", tagId);
            }
        }
    }

    @Override
    public void onPageShown() {
        ActivityEventHelper.onPageShown(this);
    }

    @Override
    public void onPageHidden() {
        ActivityEventHelper.onPageHidden(this);
    }

    /**
     * Pads regular video cells by column: column 0 gets 15 dp on the left, column 1 gets half of
     * 15 dp on each side, and column 2 gets 15 dp on the right. Each cell thus loses the same
     * width, with 15 dp outer margins and half that between neighbours.
     */
    public class CinemaItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The position is -1 for a view no longer bound to the adapter, so the range check
            // below skips it.
            int position = parent.getChildAdapterPosition(view);
            if (cinemaAdapter != null && cinemaAdapter.getData() != null
                    && position >= 0 && position < cinemaAdapter.getData().size()) {
                OnlineCinemaItem model = cinemaAdapter.getData().get(position);
                if (model != null) {
                    if (model.getItemType() == 2) {
                        // Column comes from itemIndex mod 3. For example, regular item 4 sits in
                        // column 1 and gets half of 15 dp on each side.
                        if (model.getItemIndex() % 3 == 0) {
                            outRect.left = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 15.0F);
                            outRect.right = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 0.0F);
                        } else if (model.getItemIndex() % 3 == 1) {
                            outRect.left = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 15.0F) / 2;
                            outRect.right = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 15.0F) / 2;
                        } else if (model.getItemIndex() % 3 == 2) {
                            outRect.left = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 0.0F);
                            outRect.right = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 15.0F);
                        }
                    }
                    // Every row with a model, including the newest row, gets 15 dp of space below
                    // it.
                    outRect.bottom = DensityUtil.dpToPx(BasicConfig.INSTANCE.getAppContext(), 15.0F);
                }
            }
        }
    }
}
