/*
 * Shows one room-list tab as a two-column grid: a full-width banner row followed by rooms two per
 * row, with refresh and paged loading. The tab id comes from the fragment's tabId argument and
 * goes into every room request. Loading starts in initiate with page 1 and reloadBanners;
 * showBanners, on an empty list, adds the banner item and asks for page 1 of rooms, which
 * showRooms appends. Later pages call loadRooms directly and append rooms, continuing the column
 * numbering.
 */
package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.HomeInfo;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_core.home.IHomeCoreClient;
import com.pelridor.xchat_core.home.NewHomeItem;
import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.home.adpater.HomeTagAdapter;
import com.lorlarel.xbd.ui.rank.activity.CPRankingListActivity;

import app.logging.AppLog;
import app.mvp.RequiresPresenter;
import app.refresh.listener.OnRefreshLifecycleListener;

import home.HomePresenter;
import home.HomeView;
import home.HomeViewHelper;

import refresh.RefreshKernel;

import java.util.ArrayList;
import java.util.List;

/**
 * HOME LIST 子 标签页
 */
@RequiresPresenter(HomePresenter.class)
public class TabRoomListFragment extends BaseMvpFragment<HomeView, HomePresenter> implements HomeView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeTagAdapter tagAdapter;

    /**
     * Page being loaded: 1 rebuilds the list and higher values append; showError lowers it after a
     * failed load-more.
     */
    private int page;
    /**
     * Stays -1 until initiate reads the tabId argument, and remains -1 when no arguments or key
     * are given.
     */
    private int tabId = -1;

    /**
     * Index 0 is the banner item and room items follow it.
     */
    private List<NewHomeItem> items = new ArrayList<>();


    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.smartrefreshlayout);
        recyclerView = view.findViewById(R.id.recyclerview);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_recyclerview_refresh;
    }

    @Override
    public void onFindViews() {
        bindViews(rootView);
        tagAdapter = new HomeTagAdapter(items,context);

    }

    @Override
    public void onSetListener() {
        // Span widths come from getSpanSize on the two-span grid.
        tagAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            return getSpanSize(gridLayoutManager,position);
        });
        tagAdapter.setBannerListener(new HomeTagAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(BannerInfo bannerInfo) {
                if (bannerInfo!=null){
                    // A skip URI of XBDCoupleRank opens the CP ranking screen; any other banner
                    // goes to handleSkip with its skip URI in both URI arguments.
                    if("XBDCoupleRank".equals(bannerInfo.getSkipUri())){
                        CPRankingListActivity.start(getActivity());
                    }else{
                        handleSkip(bannerInfo.getSkipType(), bannerInfo.getSkipUri(), bannerInfo.getSkipUri(), null);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshStart(RefreshKernel kernel) {
                // Advances the page and fetches it; a failure rolls it back in showError.
                page++;
                loadPage();
            }
            @Override
            public void onRefreshEnd(RefreshKernel kernel) {
                // Load-more is off while page 1 reloads and comes back on in showRooms after the
                // page-1 result.
                refreshLayout.setEnableLoadMore(false);
                page = 1;
                loadPage();
            }
        });
    }

    private void loadPage() {
        // Page 1 clears the list so showBanners finds it empty, re-adds the banner and requests
        // page 1 of rooms; other pages ask for rooms of this tab only.
        if (page==1){
            if (getMvpPresenter()!=null){
                items.clear();
                tagAdapter.notifyDataSetChanged();
                getMvpPresenter().reloadBanners();
            }
        }else{
            if (getMvpPresenter()!=null){
                getMvpPresenter().loadRooms(tabId, page);
            }
        }
    }

    @Override
    public void initiate() {
        // Two spans: the banner spans both and each room takes one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(tagAdapter);
        recyclerView.addItemDecoration(new RoomItemDecoration());

        // Read before the first reloadBanners, so the loadRooms call made from showBanners already
        // carries the right tab id.
        if (getArguments()!=null){
            tabId = getArguments().getInt("tabId",-1);
        }
        if (getMvpPresenter()!=null){
            page =1;
            getMvpPresenter().reloadBanners();
        }
    }

    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spanSize = 2;
        try {
            // Any lookup failure, such as a position past the data, is caught and leaves the
            // full-width default of 2.
            NewHomeItem item = tagAdapter.getData().get(position);
            if (item.getItemType() == NewHomeItem.ITEM_ROOM_HOT){
                spanSize = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanSize;
    }

    @Override
    public void showError(Exception exception) {
        toast(exception.getMessage());
        // Undoing the page++ lets the next load-more ask for the same page; both indicators are
        // stopped because either may be running.
        if (page > 1){
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(String s) {
        toast(s);
        if (getMvpPresenter()!=null){
            // Reloads page 1 of rooms after the message; page itself is left unchanged.
            getMvpPresenter().loadRooms(tabId, 1);
        }
    }

    @Override
    public void showPopups(List list) {
        HomeViewHelper.updatePopups(this, list);
    }

    @Override
    public void showHomeInfo(HomeInfo homeInfo) {
    }

    @Override
    public void showTopUser(UserPublicTopResult publicTopResult) {
    }

    @Override
    public void showBanners(List<BannerInfo> list) {
        if (items!=null){
            // An existing banner row only gets new data; only an empty list adds it at index 0 and
            // requests the first page of rooms.
            if (!items.isEmpty()){
                items.get(0).setBannerInfos(list);
            }else {
                NewHomeItem item = new NewHomeItem();
                item.setItemType(NewHomeItem.ITEM_BANNER);
                item.setBannerInfos(list);
                items.add(item);
                if (getMvpPresenter()!=null){
                    getMvpPresenter().loadRooms(tabId,1);
                }
            }
        }
    }

    @Override
    public void showRooms(List<HomeRoom> list) {
        //添加房间列表
        if(items!=null&&list!=null){
            // Page 1 numbers rooms from 0 after the banner: 5 rooms get indices 0 to 4, which
            // RoomItemDecoration places left, right, left, right, left.
            if (page == 1){
                if (!list.isEmpty()){
                    for (int j = 0; j < list.size(); j++) {
                        NewHomeItem item = new NewHomeItem();
                        item.setItemType(NewHomeItem.ITEM_ROOM_HOT);
                        item.setItemIndex(j);
                        item.setHomeRoom(list.get(j));
                        items.add(item);
                    }
                }
                tagAdapter.setNewData(items);
            }else {
                if (!list.isEmpty()){
                    int currentPosition = items.size()-1;
                    // Continues from the last room's index: a last index of 9 makes the new rooms
                    // 10, 11 and so on. If the last item is not a room, numbering restarts at 0
                    // and no header is added.
                    if (!items.isEmpty()&&items.get(currentPosition).getItemType()==NewHomeItem.ITEM_ROOM_HOT){
                        int roomIndex = items.get(currentPosition).getItemIndex();
                        for (int j = 0; j < list.size(); j++) {
                            NewHomeItem roomItem = new NewHomeItem();
                            roomItem.setItemType(NewHomeItem.ITEM_ROOM_HOT);
                            roomItem.setItemIndex(roomIndex+(j+1));
                            roomItem.setHomeRoom(list.get(j));
                            items.add(roomItem);
                        }
                    }else {
                        for (int j = 0; j < list.size(); j++) {
                            NewHomeItem roomItem = new NewHomeItem();
                            roomItem.setItemType(NewHomeItem.ITEM_ROOM_HOT);
                            roomItem.setItemIndex(j);
                            roomItem.setHomeRoom(list.get(j));
                            items.add(roomItem);
                        }
                    }
                }
                tagAdapter.notifyDataSetChanged();
            }
        }
        // Runs even for a null list: page 1 ends the refresh and re-enables load-more, other pages
        // end the load-more.
        if ( page == 1 ){
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showSquares(List<HomeSquareInfo> list) {
    }

    @CoreClient(coreClientClass = IHomeCoreClient.class)
    public void onAutoJump2(BannerInfo bannerInfo){
        // Receives IHomeCoreClient banner events, logs them and routes them like a banner click.
        AppLog.debug("h5响应--->2");
        if (bannerInfo!=null){
            if("XBDCoupleRank".equals(bannerInfo.getSkipUri())){
                CPRankingListActivity.start(getActivity());
            }else{
                handleSkip(bannerInfo.getSkipType(), bannerInfo.getSkipUri(), bannerInfo.getSkipUri(), null);
            }
        }
    }

    @Override
    public void showLoadFailed() {

    }

    /**
     * Margins follow each room's itemIndex parity: even is the left cell (15 dp left, 2 dp right),
     * odd the right cell (2 dp left, 15 dp right); other items keep default sides, and every item
     * with a valid position gets a zero top.
     */
    private class RoomItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if(position != RecyclerView.NO_POSITION&&tagAdapter!=null&&tagAdapter.getData()!=null){
                NewHomeItem item = tagAdapter.getData().get(position);
                if (item!=null){
                     if (item.getItemType() == NewHomeItem.ITEM_ROOM_HOT){
                        if (item.getItemIndex() % 2 == 0) {
                            outRect.left = DensityUtil.dip2px(context, 15f);
                            outRect.right = DensityUtil.dip2px(context, 2f);
                        } else if ((item.getItemIndex()) % 2 == 1) {
                            outRect.left = DensityUtil.dip2px(context, 2f);
                            outRect.right = DensityUtil.dip2px(context, 15f);
                        }
                    }

                }

                outRect.top = 0;
            }
        }
    }
}
