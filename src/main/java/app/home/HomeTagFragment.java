/*
 * Shows the home tab as a six-span grid with a banner row, a row holding the top-user result and
 * squares, then recommended and hot room sections, with pull refresh and paged loading. A page-1
 * load is a chain of presenter callbacks. loadBanners leads to showBanners, which on an empty list
 * adds the banner item and calls loadTopUsers. showTopUser then calls loadSquares, and showSquares
 * calls loadHomeInfo(1), whose showHomeInfo appends the room sections and hands the list to the
 * adapter. Later pages call only loadHomeInfo and append hot rooms; all these callbacks share the
 * items list and the page counter.
 */
package app.home;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.HomeInfo;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_core.home.IHomeCoreClient;
import com.pelridor.xchat_core.home.NewHomeItem;
import com.pelridor.xchat_core.home.PopupInfo;
import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_core.im.coreclient.MessageNoticeCoreClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.home.adpater.HomeTagAdapter;
import com.lorlarel.xbd.ui.rank.activity.CPRankingListActivity;

import app.dialog2.ImagePopupDialog;
import app.mvp.RequiresPresenter;
import app.refresh.listener.OnRefreshLifecycleListener;
import app.ui.presenter.ThrottledClickListener700;

import home.HomePresenter;
import home.HomeView;
import home.HomeViewHelper;

import app.util.ListUtils;
import refresh.RefreshKernel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页标签页
 */
@RequiresPresenter(HomePresenter.class)
public class HomeTagFragment extends BaseMvpFragment<HomeView, HomePresenter> implements HomeView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeTagAdapter tagAdapter;
    private ConstraintLayout tipsLayout;

    /**
     * Rows in display order: index 0 is the banner item and index 1 the item carrying the top-user
     * result and the squares, with room sections after them.
     */
    private List<NewHomeItem> items = new ArrayList<>();
    /**
     * Page being loaded, where 1 means a full rebuild; it is raised before a load-more request and
     * lowered again by showError if that request fails.
     */
    private int page;
    /**
     * Counts the onResume calls that asked for a page-1 reload; only the first two do.
     */
    private int resumeCount = 0;
    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.smartrefreshlayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        tipsLayout = view.findViewById(R.id.layout_tips);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_hometag_fragment;
    }

    @Override
    public void onFindViews() {
        bindViews(rootView);
        // The adapter starts with its own empty list; items is handed to it through setNewData in
        // showHomeInfo on page 1.
        tagAdapter = new HomeTagAdapter(new ArrayList<>(),context);

    }

    @Override
    public void onSetListener() {
        // Span widths come from getSpanSize, measured against the six-span grid set up in
        // initiate.
        tagAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            return getSpanSize(gridLayoutManager,position);
        });
        tagAdapter.setBannerListener(new HomeTagAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(BannerInfo bannerInfo) {
                // A skip URI of XBDCoupleRank opens the CP ranking screen directly; any other
                // banner goes to handleSkip with its skip type and its skip URI in both URI
                // arguments.
                if (bannerInfo!=null){
                    if("XBDCoupleRank".equals(bannerInfo.getSkipUri())){
                        CPRankingListActivity.start(getActivity());
                    }else{
                        handleSkip(bannerInfo.getSkipType(), bannerInfo.getSkipUri(), bannerInfo.getSkipUri(), null);
                    }
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshStart(RefreshKernel kernel) {
                // Advances to the next page and appends it; showError steps the page back if that
                // request fails.
                page++;
                loadPage();
            }
            @Override
            public void onRefreshEnd(RefreshKernel kernel) {
                // Load-more stays off while page 1 is rebuilt and is switched back on by
                // showHomeInfo once the page-1 result arrives, so no next page is requested
                // against a half-built list.
                refreshLayout.setEnableLoadMore(false);
                page = 1;
                loadPage();
            }
        });
        tipsLayout.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // A tap hides the tips that onHomeRoomListTips makes visible.
                tipsLayout.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadPage() {
        // Page 1 empties the list first so showBanners finds no items, re-adds the banner row and
        // restarts the top users, squares and home info chain; other pages only fetch more rooms.
        if (page==1){
            if (getMvpPresenter()!=null){
                items.clear();
                tagAdapter.notifyDataSetChanged();
                getMvpPresenter().loadBanners();
            }
        }else{
            if (getMvpPresenter()!=null){
                getMvpPresenter().loadHomeInfo(page);
            }
        }
    }

    @Override
    public void initiate() {
        // Six spans let one grid hold full-width rows (6), three recommended rooms per row (2
        // each) and two hot rooms per row (3 each).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,6);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(tagAdapter);
        recyclerView.addItemDecoration(new TagItemDecoration());
    }

    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spanSize = 6;
        try {
            // A position past the end of the adapter data keeps the full-width default of 6, and
            // any exception during the lookup also returns 6.
            if (tagAdapter.getData() != null && tagAdapter.getData().size() > position ) {
                NewHomeItem item = tagAdapter.getData().get(position);
                if (item.getItemType() == NewHomeItem.ITEM_ROOM_RECOMMEND){
                    spanSize = 2;
                }else if (item.getItemType() == NewHomeItem.ITEM_ROOM_HOT){
                    spanSize = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanSize;
    }

    @Override
    public void showError(Exception exception) {
        toast(exception.getMessage());
        // Undoing the page++ from a load-more makes the next attempt ask for the same page again;
        // page 1 is never lowered, and both indicators are stopped because either may be running.
        if (page > 1){
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(String s) {
        toast(s);
        // After the message the chain moves on to squares, so home info still gets loaded.
        if (getMvpPresenter()!=null)
        getMvpPresenter().loadSquares();
    }

    @Override
    public void showPopups(List<PopupInfo> popups) {
        // The dialog is a shared instance; it is shown only for a non-empty list that is not
        // already added or showing, so repeated loadPopups calls from onResume do not stack it.
        HomeViewHelper.updatePopups(this, popups);
        if (!ListUtils.isEmpty(popups)
                && !ImagePopupDialog.getInstance().isAdded()
                && !ImagePopupDialog.getInstance().isShowing()) {
            ImagePopupDialog.getInstance().setContext(context).setPopups(popups).showDialog(getChildFragmentManager(), null);
        }
    }

    @Override
    public void showHomeInfo(HomeInfo homeInfo) {
        // A null homeInfo adds nothing, but the refresh indicators below are still finished.
        if (items!=null&&homeInfo!=null){
            // On page 1 the sections are appended after whatever the banner chain added: a
            // recommend header with recommended rooms, then a hot header with hot rooms.
            if (page ==1){
                if (homeInfo.agreeRecommendRooms!=null&&!homeInfo.agreeRecommendRooms.isEmpty()){
                    //推荐房间标头
                    NewHomeItem item = new NewHomeItem();
                    item.setItemType(NewHomeItem.ITEM_TITLE_RECOMMEND);
                    items.add(item);
                    //加入item数据
                    for (int j = 0; j < homeInfo.agreeRecommendRooms.size(); j++) {
                        NewHomeItem roomItem = new NewHomeItem();
                        roomItem.setItemType(NewHomeItem.ITEM_ROOM_RECOMMEND);
                        // itemIndex is the room's place within its own section; TagItemDecoration
                        // picks the side margins from it.
                        roomItem.setItemIndex(j);
                        roomItem.setHomeRoom(homeInfo.agreeRecommendRooms.get(j));
                        items.add(roomItem);
                    }
                    //如果不够三个的情况即占位
                    int k = (homeInfo.agreeRecommendRooms.size())%3;
                    if (k!=0){
                        for (int i = 0; i <3-k; i++) {
                            NewHomeItem roomItem = new NewHomeItem();
                            roomItem.setItemType(NewHomeItem.ITEM_ROOM_RECOMMEND);
                            roomItem.setExhibition(true);
                            roomItem.setItemIndex((homeInfo.agreeRecommendRooms.size())+i);
                            items.add(roomItem);

                        }
                    }
                }

                if(homeInfo.listRoom!=null&&!homeInfo.listRoom.isEmpty()){
                    //房间列表标头
                    NewHomeItem item = new NewHomeItem();
                    item.setItemType(NewHomeItem.ITEM_TITLE_HOT);
                    items.add(item);
                    for (int j = 0; j < homeInfo.listRoom.size(); j++) {
                        NewHomeItem roomItem = new NewHomeItem();
                        roomItem.setItemType(NewHomeItem.ITEM_ROOM_HOT);
                        roomItem.setItemIndex(j);
                        roomItem.setHomeRoom(homeInfo.listRoom.get(j));
                        items.add(roomItem);
                    }
                }
                // Hands the rebuilt list to the adapter in one step once both sections are in
                // place.
                tagAdapter.setNewData(items);
            }else {
                if (homeInfo.listRoom!=null&&!homeInfo.listRoom.isEmpty()){
                    // A later page continues numbering from the last room item so the even/odd
                    // margins keep alternating. If the last itemIndex is 9, the new rooms get 10,
                    // 11 and so on. Without a trailing room item, a hot header is added and
                    // numbering restarts at 0.
                    int currentPosition = items.size()-1;
                    if (!items.isEmpty()&&items.get(currentPosition).getItemType()==NewHomeItem.ITEM_ROOM_HOT){
                        int roomIndex = items.get(currentPosition).getItemIndex();
                        for (int j = 0; j < homeInfo.listRoom.size(); j++) {
                            NewHomeItem roomItem = new NewHomeItem();
                            roomItem.setItemType(NewHomeItem.ITEM_ROOM_HOT);
                            roomItem.setItemIndex(roomIndex+(j+1));
                            roomItem.setHomeRoom(homeInfo.listRoom.get(j));
                            items.add(roomItem);
                        }
                    }else {
                        //房间列表标头
                        NewHomeItem item = new NewHomeItem();
                        item.setItemType(NewHomeItem.ITEM_TITLE_HOT);
                        items.add(item);
                        for (int j = 0; j < homeInfo.listRoom.size(); j++) {
                            NewHomeItem roomItem = new NewHomeItem();
                            roomItem.setItemType(NewHomeItem.ITEM_ROOM_HOT);
                            roomItem.setItemIndex(j);
                            roomItem.setHomeRoom(homeInfo.listRoom.get(j));
                            items.add(roomItem);
                        }
                    }

                }
                // Later pages only append to items, so one full notify redraws the grid.
                tagAdapter.notifyDataSetChanged();
            }
        }
        // Runs for null or empty data too, so the indicator is always finished; load-more comes
        // back on only after a page-1 result.
        if (page == 1 ){
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showTopUser(UserPublicTopResult publicTopResult) {
        if (items!=null){
            // Index 1 is the bullet row. With only the banner present (size 1), a new
            // ITEM_PUBLIC_BULLET item is added and lands at index 1; with more items the existing
            // item at index 1 just gets the new result.
            if (items.size()>1){
                items.get(1).setUserPublicTopResult(publicTopResult);
            }else {
                NewHomeItem item = new NewHomeItem();
                item.setItemType(NewHomeItem.ITEM_PUBLIC_BULLET);
                item.setUserPublicTopResult(publicTopResult);
                items.add(item);
            }
        }
        if (getMvpPresenter()!=null){
            // Next step of the page-1 chain, taken whether or not a bullet item was added.
            getMvpPresenter().loadSquares();
        }
    }

    @Override
    public void showBanners(List<BannerInfo> list) {
        if (items!=null){
            // A non-empty list means the banner row already exists, so only its data changes and
            // the chain is not restarted; only the empty case adds the banner at index 0 and
            // continues with loadTopUsers.
            if (!items.isEmpty()){
                items.get(0).setBannerInfos(list);
            }else {
                NewHomeItem item = new NewHomeItem();
                item.setItemType(NewHomeItem.ITEM_BANNER);
                item.setBannerInfos(list);
                items.add(item);
                if (getMvpPresenter()!=null){
                    getMvpPresenter().loadTopUsers();
                }
            }
        }
    }

    @Override
    public void showRooms(List list) {
        HomeViewHelper.updateRooms(this, list);
    }

    @Override
    public void showSquares(List<HomeSquareInfo> list) {
        // Squares live on the item at index 1 and are dropped when the list is empty or that item
        // does not exist yet; an existing squares list is cleared and the adapter notified before
        // the new one is set.
        if(items!=null&&items.size()>1&&!ListUtils.isEmpty(list)){
            if (ListUtils.isEmpty(items.get(1).getHomeSquareInfos())){
                items.get(1).setHomeSquareInfos(list);
            }else {
                items.get(1).getHomeSquareInfos().clear();
                tagAdapter.notifyDataSetChanged();
                items.get(1).setHomeSquareInfos(list);
            }
        }
        if (getMvpPresenter()!=null){
            // loadHomeInfo(1) follows even when no squares were stored, so the room sections still
            // load.
            getMvpPresenter().loadHomeInfo(1);
        }
    }


    @CoreClient(coreClientClass = IHomeCoreClient.class)
    public void onAutoJump(BannerInfo bannerInfo){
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
        toast("获取头条消息失败");
        // A failed top-user load still moves the chain on to squares.
        if (getMvpPresenter()!=null) getMvpPresenter().loadSquares();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first two resumes set page 1 and reload banners, and items is not cleared here:
        // if a banner row already exists, showBanners only updates it and the chain stops. From
        // the third resume on, only popups are reloaded.
        if (resumeCount<2){
            resumeCount++;
            if (getMvpPresenter()!=null){
                page =1;
                getMvpPresenter().loadBanners();
                getMvpPresenter().loadPopups();
            }
        }else {
            if (getMvpPresenter()!=null){
                getMvpPresenter().loadPopups();
            }
        }
        // resumeDanMu, pauseDanMu and stopDanMu follow the fragment's resume, pause and destroy in
        // turn.
        if (tagAdapter!=null){
            tagAdapter.resumeDanMu();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (tagAdapter!=null){
            tagAdapter.pauseDanMu();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tagAdapter!=null){
            tagAdapter.stopDanMu();
        }
    }


    @CoreClient(coreClientClass = MessageNoticeCoreClient.class)
    public void onHomeRoomListTips(UserInfo userInfo){
        // Tips appear only for a user whose isThreeDayStatus is true.
        if (userInfo!=null&&userInfo.isThreeDayStatus()){
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Side margins come from each room's itemIndex, not its adapter position, so headers, the
     * banner and the bullet row do not shift the column pattern.
     */
    private class TagItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if(position != RecyclerView.NO_POSITION&&tagAdapter!=null&&tagAdapter.getData()!=null){
                NewHomeItem item = tagAdapter.getData().get(position);
                if (item!=null){
                    if (item.getItemType()==NewHomeItem.ITEM_ROOM_RECOMMEND){
                        // Recommended rooms use index % 3: index 0, 3, ... is the left column with
                        // 15 dp on the left; 1, 4, ... is the middle with half of 15 dp in pixels
                        // on each side; 2, 5, ... is the right column with 15 dp on the right.
                        if ((item.getItemIndex()) % 3 == 0) {
                            outRect.left = DensityUtil.dip2px(context, 15f);
                            outRect.right = DensityUtil.dip2px(context, 0f);
                        } else if (item.getItemIndex() % 3 == 1) {
                            outRect.left = DensityUtil.dip2px(context, 15f)/2;
                            outRect.right = DensityUtil.dip2px(context, 15f)/2;
                        } else if ((item.getItemIndex()) % 3 == 2) {
                            outRect.left = DensityUtil.dip2px(context, 0f);
                            outRect.right = DensityUtil.dip2px(context, 15f );
                        }
                    }else if (item.getItemType() == NewHomeItem.ITEM_ROOM_HOT){
                        // Hot rooms alternate: an even index is the left cell (15 dp left, 2 dp
                        // right) and an odd index the right cell (2 dp left, 15 dp right).
                        if (item.getItemIndex() % 2 == 0) {
                            outRect.left = DensityUtil.dip2px(context, 15f);
                            outRect.right = DensityUtil.dip2px(context, 2f);
                        } else if (item.getItemIndex() % 2 == 1) {
                            outRect.left = DensityUtil.dip2px(context, 2f);
                            outRect.right = DensityUtil.dip2px(context, 15f);
                        }
                    }

                }

                // Top spacing is zeroed for every item with a valid position, room or not.
                outRect.top = 0;
            }
        }
    }
}
