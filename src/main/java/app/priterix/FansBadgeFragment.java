/*
 * Shows the fan badges for the current room in a three-column grid. A header shows the selected
 * badge's avatar and nick, plus a button to wear or remove that badge. initiate reads the room uid
 * and calls loadFansInfo, whose result fills FansBadgeAdapter and selects any badge already worn.
 * Tapping a cell selects it through selectIndex and fills the header through showFansInfo. The
 * wear button calls saveWearingBadge, which on success flips the shared wearing flag and then
 * either reloads the list or rewrites the worn flags locally.
 */
package app.priterix;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.SoloFansInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.common.ImageLoader;
import app.ui.presenter.ThrottledClickListener700;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FansBadgeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private FansBadgeAdapter adapter;
    private TextView fansListButton;
    private CircleImageView avatar;
    private TextView nickText;
    private TextView wearingButton;
    private TextView emptyView;
    private ConstraintLayout dataLayout;
    /**
     * Tracks whether the header's badge is worn. It is written by updateWearingButton and by the
     * wear-button handler, and read when saveWearingBadge succeeds to decide which way to flip the
     * button.
     */
    private boolean wearing;
    /**
     * The current room's uid. It stays 0 when there is no room info, and every load checks that it
     * is above 0.
     */
    private long roomUid;

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_myfansbadge_fragment;
    }

    @Override
    public void initiate() {
        super.initiate();

        adapter = new FansBadgeAdapter(new ArrayList<>());
        // Three columns, matching the modulo 3 in FansSpacingDecoration and the division by 3 in
        // the adapter's cell width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FansSpacingDecoration());

        //请求房间ID 获取粉丝等级信息
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        }
        // With no current room, roomUid stays 0, so only a toast is shown and nothing loads.
        if (roomUid > 0) {
            loadFansInfo(String.valueOf(roomUid));
        } else {
            ToastUtil.showToast("房间ID为空，请退出重试");
        }
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        fansListButton = (TextView) mView.findViewById(R.id.tv1);
        avatar = (CircleImageView) mView.findViewById(R.id.avatar);
        nickText = (TextView) mView.findViewById(R.id.tv_nick);
        wearingButton = (TextView) mView.findViewById(R.id.tv_wearing);
        emptyView = (TextView) mView.findViewById(R.id.tv_notdata);
        dataLayout = (ConstraintLayout) mView.findViewById(R.id.layout_data);
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        fansListButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Passes the current room's uid.
                CommonWebViewActivity.start(getContext(), WebUrl.ME_FANSLIST_H5 + "?roomUid=" + roomUid);
            }
        });

        wearingButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Every item is checked, and one request is sent per selected item. selectIndex
                // leaves at most one selected, but loadFansInfo marks every worn item selected.
                boolean hasActive = false;
                if (!ListUtils.isEmpty(adapter.getData())) {
                    for (int index = 0; index < adapter.getData().size(); index++) {
                        if (adapter.getData().get(index).isSelect()) {
                            hasActive = true;
                            // The selected badge's uid; roomUid stays the current room's for later
                            // reloads and the fans-list link.
                            long badgeUid = adapter.getData().get(index).getUid();
                            wearing = adapter.getData().get(index).isUesFlag();
                            // "-1" asks to take off a badge that is already worn; otherwise the
                            // selected badge's uid is sent to wear it.
                            saveWearingBadge(wearing ? "-1" : String.valueOf(badgeUid));
                        }
                    }
                }

                if (!hasActive) {
                    toast("請先選中，要操作的徽章");
                }
            }
        });
    }


    /**
     * Binds each SoloFansVO to a cell sized from the screen width. The cell's highlight follows
     * isSelect and the top mark follows isUesFlag.
     */
    private class FansBadgeAdapter extends BaseQuickAdapter<SoloFansInfo.SoloFansVO, BaseViewHolder> {
        private int itemSize = 0;

        public FansBadgeAdapter(@Nullable List<SoloFansInfo.SoloFansVO> data) {
            super(R.layout.layout_myfansbadge_item, data);
            // Screen width minus the 45 dp the decoration takes across a row (15 + 7.5 + 7.5 +
            // 15), split three ways. For example, on a 1080 px screen where 45 dp is 135 px, each
            // cell is (1080 - 135) / 3 = 315 px.
            itemSize = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp(getContext(), 45)) / 3;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, SoloFansInfo.SoloFansVO item) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.layout).getLayoutParams();
            layoutParams.width = itemSize;
            // Height is 1.1 times the width, truncated: a width of 315 gives 346.
            layoutParams.height = (int) (layoutParams.width * 1.1);
            helper.getView(R.id.layout).setLayoutParams(layoutParams);

            if (item.isUesFlag()) {
                helper.getView(R.id.iv_treetop).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_treetop).setVisibility(View.GONE);
            }

            if (item.isSelect()) {
                helper.getView(R.id.layout).setBackgroundResource(R.drawable.shape_ffd143_r20_line);
            } else {
                helper.getView(R.id.layout).setBackgroundResource(R.drawable.shape_white_15dp_radius);
            }

            ImageLoader.displayUrl(getContext(), item.getSoloFansLevelVO().getLevelIcon(), (ImageView) helper.getView(R.id.iv_badge));
            ((TextView) helper.getView(R.id.tv_fans_nick)).setText(item.getFansNick());
            ((ProgressBar) helper.getView(R.id.progress)).setMax(item.getSoloFansLevelVO().getLeftTotalNum());
            ((ProgressBar) helper.getView(R.id.progress)).setProgress(item.getSoloFansLevelVO().getCurrentNum());
            ((TextView) helper.getView(R.id.tv_alreadyexisting)).setText(String.valueOf(item.getSoloFansLevelVO().getCurrentNum()));
            ((TextView) helper.getView(R.id.tv_total)).setText("/" + item.getSoloFansLevelVO().getLeftTotalNum());
            ((TextView) helper.getView(R.id.tv_nick)).setText(item.getNick());

            // The listener is set again on each bind, so it always refers to the item now in this
            // cell.
            helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    showFansInfo(item);
                    // indexOf finds the item in the current data. selectIndex then clears every
                    // other selection, and notifyDataSetChanged rebinds all cells so the
                    // highlights redraw.
                    selectIndex(adapter.getData(), adapter.getData().indexOf(item));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void loadFansInfo(String rights) {
        // rights is parsed with Long.parseLong; the callers pass String.valueOf(roomUid), so it is
        // always numeric.
        RxNet.create(MomiApi.class).getFansInfo(Long.parseLong(rights))
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(mContext))
                .subscribe((serviceResult, throwable) -> {
                    // With this two-argument subscribe, a failure arrives as throwable; it is
                    // shown as a toast and ends handling.
                    if (throwable != null) {
                        ToastUtil.showToast(throwable.getMessage());
                        return;
                    }
                    if (serviceResult.isSuccess()) {
                        SoloFansInfo fansInfo = serviceResult.getData();
                        if (fansInfo != null) {
                            if (!ListUtils.isEmpty(fansInfo.getSoloFansVOS())) {
                                // true means there is data: the grid layout is shown and the empty
                                // text is hidden.
                                showEmptyState(true);
                                adapter.setNewData(fansInfo.getSoloFansVOS());
                                // Each worn badge is marked selected and shown in the header. If
                                // several are worn, the last one stays in the header.
                                for (int index = 0; index < fansInfo.getSoloFansVOS().size(); index++) {
                                    if (fansInfo.getSoloFansVOS().get(index).isUesFlag()) {
                                        fansInfo.getSoloFansVOS().get(index).setSelect(true);
                                        showFansInfo(fansInfo.getSoloFansVOS().get(index));
                                    }
                                }
                            } else {
                                showEmptyState(false);
                            }
                        } else {
                            showEmptyState(false);
                        }
                    } else {
                        ToastUtil.showToast(serviceResult.getMessage());
                        showEmptyState(false);
                    }
                });
    }

    /**
     * true shows the data layout and hides the empty view; false does the reverse.
     */
    private void showEmptyState(boolean has) {
        if (has) {
            dataLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An index outside the list, such as -1 from indexOf, leaves every item unselected.
     */
    private void selectIndex(List<SoloFansInfo.SoloFansVO> list, int index) {
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i == index) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void saveWearingBadge(String rights) {
        // rights is either "-1" to remove the worn badge or the uid of the badge to wear.
        RxNet.create(MomiApi.class).setSoloFans(Long.parseLong(rights))
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(mContext))
                .subscribe((serviceResult, throwable) -> {
                    if (throwable != null) {
                        ToastUtil.showToast(throwable.getMessage());
                        return;
                    }
                    if (serviceResult.isSuccess()) {
                        // Flips the value read in the click handler: after removing a worn badge
                        // the button returns to its wear state, and after wearing one it shows
                        // cancel.
                        updateWearingButton(!wearing);
                        // After a removal the list is reloaded from the server; after wearing a
                        // badge, the local flags are rewritten instead of reloading.
                        if (rights.equals("-1")) {
                            if (roomUid > 0) {
                                loadFansInfo(String.valueOf(roomUid));
                            }
                        } else {
                            refreshSelectedFlags();
                        }
                    } else {
                        ToastUtil.showToast(serviceResult.getMessage());
                    }
                });
    }


    /**
     * Stores the flag and restyles the button. true shows the cancel-wear label with the outlined
     * style; false shows the wear label with the filled style.
     */
    private void updateWearingButton(boolean wearing) {
        this.wearing = wearing;
        wearingButton.setText(getString(wearing ? R.string.txt_quxiaopeidai : R.string.txt_peidai));
        wearingButton.setTextColor(getContext().getResources().getColor(wearing ? R.color.color_FFD143 : R.color.coloe_262626));
        wearingButton.setBackgroundResource(wearing ? R.drawable.shape_ffd143_r20_line : R.drawable.shape_ffd143_25dp);
    }

    private void showFansInfo(SoloFansInfo.SoloFansVO vo) {
        ImageLoader.displayUrl(getContext(), vo.getAvatar(), avatar);
        nickText.setText(vo.getNick());
        updateWearingButton(vo.isUesFlag());
    }

    /**
     * Copies the selection into the worn flag, so the selected badge becomes worn and every other
     * badge does not, then redraws all cells.
     */
    private void refreshSelectedFlags() {
        if (!ListUtils.isEmpty(adapter.getData())) {
            for (int index = 0; index < adapter.getData().size(); index++) {
                if (adapter.getData().get(index).isSelect()) {
                    adapter.getData().get(index).setUesFlag(true);
                } else {
                    adapter.getData().get(index).setUesFlag(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads on request from outside this class; it does nothing while roomUid is 0.
     */
    public void reloadFansInfo() {
        if (roomUid > 0) {
            loadFansInfo(String.valueOf(roomUid));
        }
    }

    /**
     * Same column gaps as the cinema grid: 15 dp at the outer edges and half of 15 dp on each side
     * of the middle column. No bottom gap is added.
     */
    private class FansSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // NO_POSITION (-1) gives -1 here, which matches no branch and leaves the offsets at
            // zero.
            int spanIndex = position % 3; // 列因子，取决于列数
            if (spanIndex == 0) { // 最左列
                outRect.left = DensityUtil.dp(getContext(), 15);
                outRect.right = DensityUtil.dp(getContext(), 0);
            } else if (spanIndex == 1) { // 中间列
                outRect.left = DensityUtil.dp(getContext(), 15) / 2;
                outRect.right = DensityUtil.dp(getContext(), 15) / 2;
            } else if (spanIndex == 2) { // 最右列
                outRect.left = DensityUtil.dp(getContext(), 0);
                outRect.right = DensityUtil.dp(getContext(), 15);
            }
        }
    }
}
