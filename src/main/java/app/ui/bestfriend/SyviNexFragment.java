/*
 * Pages through one category of a user's items in a four-column grid, with the category chosen by
 * the queryType argument; type 4 also gets a slide-out filter panel with two sort tabs and a
 * keyword search. onFindViews reads the arguments, initiate picks the adapter and requests page 1,
 * and each later request sends the same uid, type, tab and keyword through the presenter's
 * loadSpacePage. Results arrive in showSpace, which replaces the list on page 1, appends on later
 * pages, and marks the end of data when a page has fewer than 20 items. Tab changes, searches and
 * search cancellation each reset pageIndex to 1 and clear the no-more-data flag before reloading,
 * and search state is exchanged with other components through IMMessageCoreClient notifications.
 */
package app.ui.bestfriend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.me.user.adapter.SyviNexLibraryAdapter;
import com.lorlarel.xbd.ui.me.user.adapter.GiftGuideListAdapter;

import app.mvp.RequiresPresenter;
import app.ui.presenter.ProfileView;
import app.ui.presenter.ProfileViewHelper;
import app.ui.presenter.ThrottledClickListener700;
import gift.dialog.InputDialog;
import app.util.ListUtils;
import presenter.user.UserCollectionPresenter;
import refresh.RefreshKernel;

@RequiresPresenter(UserCollectionPresenter.class)
public class SyviNexFragment
        extends BaseMvpFragment<ProfileView, UserCollectionPresenter>
        implements ProfileView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SyviNexLibraryAdapter libraryAdapter;
    private GiftGuideListAdapter guideAdapter;
    /**
     * Page number starting at 1; load-more increments it and each change of query resets it to 1,
     * and that reset is what makes showSpace replace the list instead of appending.
     */
    private int pageIndex = 1;
    private ConstraintLayout screenLayout;
    private ImageView arrowIcon;
    private TextView screenText;
    private TextView defaultTab;
    private TextView goldTab;
    private ImageView searchIcon;

    private long queryUid;
    /**
     * Selects both the adapter (4 uses guideAdapter, any other value uses libraryAdapter) and
     * which list showSpace reads from the result.
     */
    private int queryType;
    /**
     * Sort tab sent to the presenter, where 1 is the default tab and 2 the gold tab;
     * updateTabColors highlights the matching one.
     */
    private int tabType = 1;
    /**
     * True while the filter panel sits in its unshifted position; togglePanelAnimated flips it
     * before animating.
     */
    private boolean panelOpen = true;
    /**
     * Set only by a confirmed search on type 4 and cleared by onHideCancleSearch; while it is set,
     * a page-1 result sends "onShowCancleSearch" to clients.
     */
    private boolean searching = false;
    /**
     * Sent with every request; a confirmed search replaces it and cancelling a search resets it to
     * "".
     */
    private String searchKeyword = "";

    /**
     * Used by load-more, while other paths call loadSpacePage directly with the same five values;
     * it does nothing while no presenter is attached.
     */
    private void requestData() {
        if (getMvpPresenter() != null) {
            getMvpPresenter().loadSpacePage(queryUid, pageIndex, queryType, tabType, searchKeyword);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_syvinex;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartrefreshlayout);
        screenLayout = (ConstraintLayout) rootView.findViewById(R.id.screen_layout);
        arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrow);
        screenText = (TextView) rootView.findViewById(R.id.tv_screen);
        defaultTab = (TextView) rootView.findViewById(R.id.tv_default);
        goldTab = (TextView) rootView.findViewById(R.id.tv_gold);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
    }

    @Override
    public void initiate() {
        super.initiate();
        // Pull-to-refresh is off, so only load-more at the bottom is used, handled by onLoadMore.
        refreshLayout.setEnableRefresh(false);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Relies on queryType already having been read from the arguments in onFindViews; without
        // arguments it stays 0 and the library adapter is used with type 0.
        if (queryType == 4) {
            screenLayout.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            guideAdapter = new GiftGuideListAdapter(getContext());
            guideAdapter.setFragmentManager(getChildFragmentManager());
            recyclerView.setAdapter(guideAdapter);

            // Forcing panelOpen to true before toggling means the panel always starts by sliding
            // to its shifted position, whatever the field held before.
            panelOpen = true;
            togglePanelAnimated();
        } else {
            screenLayout.setVisibility(View.GONE);
            libraryAdapter = new SyviNexLibraryAdapter(getContext());
            libraryAdapter.setType(queryType);
            recyclerView.setAdapter(libraryAdapter);
        }
        // 15dp of side padding, converted to pixels for the current screen density.
        recyclerView.setPadding(DensityUtil.dip2px(getContext(), 15.0F), 0, DensityUtil.dip2px(getContext(), 15.0F), 0);

        if (getMvpPresenter() != null) {
            getMvpPresenter().loadSpacePage(queryUid, pageIndex, queryType, tabType, searchKeyword);
        }
    }

    @Override
    public void showSpace(SpaceInfo spaceInfo) {
        // The shared profile helper sees each result before this list is filled.
        ProfileViewHelper.showSpaceInfo(this, spaceInfo);
        refreshLayout.finishLoadMore();//结束刷新动画
        // Each branch applies the same pattern to its own list: on page 1 it replaces the adapter
        // data and shows the iv_default placeholder if the list is empty, and on later pages it
        // appends. A null or empty list, or one with fewer than 20 items, ends load-more: 20 items
        // leave it enabled so page 2 can be requested, while 13 items or none mark no more data.
        if (queryType == 1) {
            //头饰
            if (pageIndex == 1) {
                libraryAdapter.setNewData(spaceInfo.getHeadwearList());
                if (ListUtils.isEmpty(spaceInfo.getHeadwearList())) {
                    rootView.findViewById(R.id.iv_default).setVisibility(View.VISIBLE);
                }
            } else {
                libraryAdapter.addData(spaceInfo.getHeadwearList());
            }

            if (ListUtils.isEmpty(spaceInfo.getHeadwearList())) {
                refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
            } else {
                if (spaceInfo.getHeadwearList().size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
                }
            }

        } else if (queryType == 2) {
            //坐骑
            if (pageIndex == 1) {
                libraryAdapter.setNewData(spaceInfo.getGiftCarList());
                if (ListUtils.isEmpty(spaceInfo.getGiftCarList())) {
                    rootView.findViewById(R.id.iv_default).setVisibility(View.VISIBLE);
                }
            } else {
                libraryAdapter.addData(spaceInfo.getGiftCarList());
            }

            if (ListUtils.isEmpty(spaceInfo.getGiftCarList())) {
                refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
            } else {
                if (spaceInfo.getGiftCarList().size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
                }
            }
        } else if (queryType == 3) {
            //尾灯
            if (pageIndex == 1) {
                libraryAdapter.setNewData(spaceInfo.getTaillightList());
                if (ListUtils.isEmpty(spaceInfo.getTaillightList())) {
                    rootView.findViewById(R.id.iv_default).setVisibility(View.VISIBLE);
                }
            } else {
                libraryAdapter.addData(spaceInfo.getTaillightList());
            }

            if (ListUtils.isEmpty(spaceInfo.getTaillightList())) {
                refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
            } else {
                if (spaceInfo.getTaillightList().size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
                }
            }
        } else if (queryType == 4) {
            //礼物图鉴
            if (pageIndex == 1) {
                // Tab colours are refreshed only on the first page of type 4, the only type with
                // tabs; an empty result here also swaps in the gift-guide placeholder image.
                updateTabColors();
                guideAdapter.setNewData(spaceInfo.getGiftWalllist());
                if (ListUtils.isEmpty(spaceInfo.getGiftWalllist())) {
                    rootView.findViewById(R.id.iv_default).setVisibility(View.VISIBLE);
                    ((ImageView) rootView.findViewById(R.id.iv_default)).setImageResource(R.mipmap.img_kong_liwutujian);
                }
                // Sent only for the first page of an active search, so later pages of the same
                // search do not repeat the notification.
                if (searching) {
                    CoreManager.notifyClients(IMMessageCoreClient.class, "onShowCancleSearch");
                }
            } else {
                guideAdapter.addData(spaceInfo.getGiftWalllist());
            }

            if (ListUtils.isEmpty(spaceInfo.getGiftWalllist())) {
                refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
            } else {
                if (spaceInfo.getGiftWalllist().size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
                }
            }
        } else if (queryType == 5) {
            //气泡
            if (pageIndex == 1) {
                libraryAdapter.setNewData(spaceInfo.getBubbleList());
                if (ListUtils.isEmpty(spaceInfo.getBubbleList())) {
                    rootView.findViewById(R.id.iv_default).setVisibility(View.VISIBLE);
                }
            } else {
                libraryAdapter.addData(spaceInfo.getBubbleList());
            }

            if (ListUtils.isEmpty(spaceInfo.getBubbleList())) {
                refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
            } else {
                if (spaceInfo.getBubbleList().size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
                }
            }
        } else if (queryType == 6) {
            //音浪
            if (pageIndex == 1) {
                libraryAdapter.setNewData(spaceInfo.getSonicList());
                if (ListUtils.isEmpty(spaceInfo.getSonicList())) {
                    rootView.findViewById(R.id.iv_default).setVisibility(View.VISIBLE);
                }
            } else {
                libraryAdapter.addData(spaceInfo.getSonicList());
            }

            if (ListUtils.isEmpty(spaceInfo.getSonicList())) {
                refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
            } else {
                if (spaceInfo.getSonicList().size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//结束加载并标记没有更多数据
                }
            }

        }

    }

    private void onLoadMore(RefreshKernel kernel) {
        // pageIndex is advanced before the request, so the next showSpace call appends instead of
        // replacing.
        pageIndex++;
        requestData();
    }

    @Override
    public void onFindViews() {
        initViews(rootView);
        Bundle arguments = getArguments();
        // Without arguments, queryUid and queryType both stay 0.
        if (arguments != null) {
            queryUid = arguments.getLong("queryUid");
            queryType = arguments.getInt("queryType");
        }
    }

    /**
     * The arguments bundle is the only way queryUid and queryType reach the fragment; onFindViews
     * reads them back under the same keys.
     */
    public static SyviNexFragment newInstance(long uid, int queryType) {
        SyviNexFragment syviNexFragment = new SyviNexFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("queryUid", uid);
        bundle.putInt("queryType", queryType);
        syviNexFragment.setArguments(bundle);

        return syviNexFragment;
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        refreshLayout.setOnLoadMoreListener((kernel) -> onLoadMore(kernel));

        arrowIcon.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                togglePanelAnimated();
            }
        });
        defaultTab.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                //默认
                if (tabType != 1) {
                    // A tap on the tab that is already selected does nothing; otherwise the tab
                    // changes, paging restarts at 1 and the load-more state is cleared before page
                    // 1 is reloaded.
                    tabType = 1;
                    pageIndex = 1;
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(false);
                    if (getMvpPresenter() != null) {
                        getMvpPresenter().loadSpacePage(queryUid, pageIndex, queryType, tabType, searchKeyword);
                    }
                }
            }
        });
        goldTab.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                //金币
                if (tabType != 2) {
                    // Same reset as the default tab, using tabType 2.
                    tabType = 2;
                    pageIndex = 1;
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(false);
                    if (getMvpPresenter() != null) {
                        getMvpPresenter().loadSpacePage(queryUid, pageIndex, queryType, tabType, searchKeyword);
                    }
                }
            }
        });
        searchIcon.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // A new input dialog is created on each tap; its confirm callback does nothing
                // unless this fragment shows type 4.
                InputDialog inputDialog = new InputDialog();
                inputDialog.setCallback(new InputDialog.InputCallback() {
                    @Override
                    public void onConfirm(String text) {
                        if (queryType == 4) {
                            // Starting a search stores the keyword, restarts at page 1 and hides
                            // the empty placeholder before the request, so showSpace decides again
                            // whether to show it.
                            searching = true;
                            searchKeyword = text;
                            pageIndex = 1;
                            refreshLayout.setNoMoreData(false);
                            //搜索逻辑
                            rootView.findViewById(R.id.iv_default).setVisibility(View.GONE);
                            if (getMvpPresenter() != null) {
                                getMvpPresenter().loadSpacePage(queryUid, pageIndex, queryType, tabType, searchKeyword);
                            }
                        }
                    }
                });
                // Shown with an empty tag in the child fragment manager.
                inputDialog.show(getChildFragmentManager(), "");


            }
        });
    }

    /**
     * Closing slides screenLayout 130dp to the right over 500 ms, rotates the arrow from 180 to 0
     * degrees over 300 ms, shows screenText and greys both tabs when the slide ends. Opening
     * reverses the slide and the rotation, hides screenText and recolours the tabs by tabType once
     * the arrow finishes.
     */
    private void togglePanelAnimated() {
        if (panelOpen) {
            panelOpen = false;
            ObjectAnimator translationX = ObjectAnimator.ofFloat(screenLayout, "translationX", 0, DensityUtil.dip2px(getContext(), 130.0F));
            ObjectAnimator translationY = ObjectAnimator.ofFloat(screenLayout, "translationY", 0, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationX, translationY);
            animatorSet.setDuration(500);
            animatorSet.start();

            ObjectAnimator arrowIconObject = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180, 0);
            arrowIconObject.setDuration(300);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The fragment may no longer have a context when the animation ends, so the
                    // colours are set only while one exists.
                    if (getContext() != null) {
                        defaultTab.setTextColor(getContext().getResources().getColor(R.color.color_FF7C80B6));
                        goldTab.setTextColor(getContext().getResources().getColor(R.color.color_FF7C80B6));
                    }
                }
            });
            arrowIconObject.start();

            screenText.setVisibility(View.VISIBLE);
        } else {
            panelOpen = true;
            ObjectAnimator translationX = ObjectAnimator.ofFloat(screenLayout, "translationX", DensityUtil.dip2px(getContext(), 130.0F), 0);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(screenLayout, "translationY", 0, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationX, translationY);
            animatorSet.setDuration(500);
            animatorSet.start();

            ObjectAnimator arrowIconObject = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 180);
            arrowIconObject.setDuration(300);
            // Here the listener is on the arrow animation, so tab colours are restored after 300
            // ms instead of 500.
            arrowIconObject.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getContext() != null) {
                        updateTabColors();
                    }
                }
            });
            arrowIconObject.start();
            screenText.setVisibility(View.GONE);
        }
    }

    private void updateTabColors() {
        // The selected tab turns white and the other takes color_FF7C80B6; getContext() must be
        // non-null when this runs.
        defaultTab.setTextColor(tabType == 1 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_FF7C80B6));
        goldTab.setTextColor(tabType == 2 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_FF7C80B6));
    }

    @Override
    public void showCollection(FrickCollectionVO collectionVO) {
        ProfileViewHelper.updateCollection(this, collectionVO);
    }

    @Override
    public void showMedals(UserMedalInfo userMedalInfo) {
        ProfileViewHelper.showMedal(this, userMedalInfo);
    }

    @Override
    public void hideProfileLoading() {
        ProfileViewHelper.onProfileRefresh(this);
        // Also ends the load-more animation.
        refreshLayout.finishLoadMore();
    }

    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void onHideCancleSearch() {
        if (queryType == 4) {
            if (searching) {
                searching = false;
                searchKeyword = "";
                pageIndex = 1;
                refreshLayout.setNoMoreData(false);
                if (getMvpPresenter() != null) {
                    getMvpPresenter().loadSpacePage(queryUid, pageIndex, queryType, tabType, searchKeyword);
                }
                rootView.findViewById(R.id.iv_default).setVisibility(View.GONE);
            }

        }
    }

    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void onListScollTop(){
        // canScrollVertically(-1) is true only when the list can still scroll up, so a list
        // already at the top is left as it is.
        if (recyclerView.canScrollVertically(-1)){
            recyclerView.scrollToPosition(0);
        }
    }
}
