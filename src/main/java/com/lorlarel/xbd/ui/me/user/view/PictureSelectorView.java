/*
 * A three-column grid picker of local images with back and confirm controls, where the confirm
 * button shows a "selected/max" counter. Image paths are loaded at construction, wrapped in
 * SelectLocalImageInfo items and shown by the inner adapter. Its checkbox clicks keep the shared
 * selectedPaths list and each item's click flag in step. Multiple-choice mode allows nine paths;
 * single-choice mode allows one and tracks the chosen position in selectedIndex. Confirm hands the
 * path list and the mode to the registered listener, and updateSelection and setData let the host
 * re-sync the selection.
 */
package com.lorlarel.xbd.ui.me.user.view;

import app.common.ImageLoader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.GridSpacingItemDecoration;
import com.pelridor.xchat_core.room.bean.SelectLocalImageInfo;
import com.pelridor.xchat_core.utils.MusicUtils;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.PicFullScreenViewActivity;

import com.pelridor.xchat_framework.util.util.ScreenUtils;
import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
public class PictureSelectorView extends ConstraintLayout implements View.OnClickListener {

    private ImageView backButton;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private boolean multipleChoice;
    /**
     * Selection in the order paths were added, shared by the adapter's click handlers and handed
     * to the listener on confirm.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private PictureSelectorAdapter adapter;
    /**
     * Upper bound shown in the counter and enforced on multiple-choice clicks; setMultipleChoice
     * switches it between 9 and 1.
     */
    private int maxCount = 9;
    /**
     * -1 means no position has been chosen in single-choice mode; checkbox clicks set it.
     */
    private int selectedIndex = -1;

    private OnPictureSelectorListener listener;

    public PictureSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_pictureselector, this);
        backButton = findViewById(R.id.iv_back);
        confirmButton = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerview);
        initData();
    }

    private void initData() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<String> list = MusicUtils.getImageData(getContext());
        // With no images found, no adapter or decoration is set and the adapter field stays null.
        if (!list.isEmpty()) {
            List<SelectLocalImageInfo> localImageInfoList = new ArrayList<>();
            //转换数据
            for (int i = 0; i < list.size(); i++) {
                SelectLocalImageInfo localImageInfo = new SelectLocalImageInfo();
                localImageInfo.setLocalpath(list.get(i));
                localImageInfoList.add(localImageInfo);
            }
            adapter = new PictureSelectorAdapter(localImageInfoList);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getContext(), 5.0F), false));
        }
    }

    public PictureSelectorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reconciles selectedPaths with the items' click flags. A flagged item's path is appended if
     * not already listed, an unflagged item's path is removed if listed, and then the counter is
     * refreshed. Listed paths that match no item are kept.
     */
    public void updateSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isClick()) {
                if (selectedPaths.size() > 0) {
                    // This flag becomes true when the path is already in the list, so only paths
                    // not yet present are appended.
                    boolean isNewItem = false;
                    for (int j = 0; j < selectedPaths.size(); j++) {
                        if (adapter.getData().get(i).getLocalpath().equals(selectedPaths.get(j))) {
                            isNewItem = true;
                        }
                    }
                    if (!isNewItem) {
                        selectedPaths.add(adapter.getData().get(i).getLocalpath());
                    }
                } else {
                    selectedPaths.add(adapter.getData().get(i).getLocalpath());
                }
            } else {
                boolean isOldItem = false;
                for (int j = 0; j < selectedPaths.size(); j++) {
                    if (adapter.getData().get(i).getLocalpath().equals(selectedPaths.get(j))) {
                        isOldItem = true;
                    }
                }
                if (isOldItem) {
                    // remove(Object) drops only the first equal entry.
                    selectedPaths.remove(adapter.getData().get(i).getLocalpath());
                }
            }
        }
        // For example, three selected in multiple-choice mode reads "3/9".
        confirmButton.setText(selectedPaths.size() + "/" + maxCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // The field itself is passed, so the listener holds the same list this view
                    // keeps changing.
                    listener.onConfirmClick(selectedPaths, multipleChoice);
                }
                break;
        }
    }

    /**
     * Replaces the list contents without touching item flags. In multiple-choice mode, the next
     * bind checks every item whose path is in the new list.
     */
    public void setData(List<String> selectedPaths) {
        this.selectedPaths.clear();
        this.selectedPaths.addAll(selectedPaths);
        confirmButton.setText(this.selectedPaths.size() + "/" + maxCount);
    }

    /**
     * The existing selection is kept when the mode switches, so four selected paths in
     * single-choice mode would read "4/1".
     */
    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
        if (this.multipleChoice) {
            maxCount = 9;
        } else {
            maxCount = 1;
        }
        confirmButton.setText(selectedPaths.size() + "/" + maxCount);
    }

    public void setPicturSelectorViewOnClickListener(OnPictureSelectorListener listener) {
        this.listener = listener;
    }

    public class PictureSelectorAdapter extends BaseQuickAdapter<SelectLocalImageInfo, BaseViewHolder> {

        /**
         * Cell edge: screen width minus 35dp, split three ways, e.g. (1080 - 105) / 3 = 325 px at
         * density 3.
         */
        private int itemSize = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 35.0F)) / 3;//图片的边长

        public PictureSelectorAdapter(@Nullable List<SelectLocalImageInfo> data) {
            super(R.layout.layout_pictureselector_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectLocalImageInfo item) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_image).getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            helper.getView(R.id.iv_image).setLayoutParams(layoutParams);

            // From API 30 on, the path is parsed as a Uri and loaded through displayUri; older
            // versions pass the path string to displayUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ImageLoader.displayUri(PictureSelectorView.this.getContext(), Uri.parse(item.getLocalpath()), (ImageView) helper.getView(R.id.iv_image));
            } else {
                ImageLoader.displayUrl(PictureSelectorView.this.getContext(), item.getLocalpath(), (ImageView) helper.getView(R.id.iv_image));
            }

            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isClick());
            // In single-choice mode every item not at selectedIndex is cleared on bind, so at most
            // the chosen position stays checked.
            if (!multipleChoice) {
                if (getData().indexOf(item) != selectedIndex) {
                    item.setClick(false);
                    ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
                }
            } else {
                // In multiple-choice mode, items whose path is listed are forced checked; others
                // keep their current flag.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (selectedPaths.get(i).equals(item.getLocalpath())) {
                        item.setClick(true);
                        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
                    }
                }
            }
            ((CheckBox) helper.getView(R.id.checkbox)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is attached on every bind, replacing the one a recycled
                    // checkbox held, so it always acts on the item now shown.
                    if (multipleChoice) {
                        item.setClick(!item.isClick());
                        CheckBox checkBox = (CheckBox) v;
                        // CheckBox toggles its checked state before the click listener runs, so
                        // isChecked is already the new state.
                        if (checkBox.isChecked()) {
                            selectedPaths.add(item.getLocalpath());
                        } else {
                            selectedPaths.remove(item.getLocalpath());
                        }
                        //如果当前的选择图片的数量超出了最大值,马上进行拦截
                        if (!ListUtils.isEmpty(selectedPaths) && selectedPaths.size() > maxCount) {
                            //改变checkbox的状态
                            checkBox.setChecked(false);
                            item.setClick(false);
                            //删除集合中的数据
                            selectedPaths.remove(item.getLocalpath());
                            //设置最新的"x/xx"的文字显示
                            confirmButton.setText(selectedPaths.size() + "/" + maxCount);
                            // Returning skips the refresh below. For example, with nine selected,
                            // a tenth tap adds a path (10 > 9), then removes it and unchecks the
                            // box, leaving "9/9".
                            return;
                        }
                        confirmButton.setText(selectedPaths.size() + "/" + maxCount);
                    } else {
                        item.setClick(!item.isClick());
                        if (((CheckBox) v).isChecked()) {
                            // Checking clears any earlier choice, so the list holds only this
                            // path.
                            selectedPaths.clear();
                            selectedPaths.add(item.getLocalpath());
                        } else {
                            selectedPaths.remove(item.getLocalpath());
                        }
                        confirmButton.setText(selectedPaths.size() + "/" + maxCount);
                        // The index is updated even on uncheck; the following rebind then leaves
                        // that item with its flag false.
                        selectedIndex = getData().indexOf(item);
                    }
                    // A full refresh rebinds every row, which is what clears the other checkboxes
                    // in single-choice mode.
                    notifyDataSetChanged();
                }
            });
            helper.getView(R.id.iv_image).setOnClickListener(v -> openFullScreen(item, v));
            helper.getView(R.id.layout).setOnClickListener(v -> onItemLayoutClick(v));
        }

        private void openFullScreen(SelectLocalImageInfo localImageInfo, View v) {
            // Passes the path, the constant 2, the current mode and the item's current flag to the
            // full-screen viewer.
            PicFullScreenViewActivity.start(PictureSelectorView.this.getContext(), localImageInfo.getLocalpath(), 2, multipleChoice, localImageInfo.isClick());
        }

        private void onItemLayoutClick(View v) {
        }
    }

    /**
     * Callbacks the host registers through setPicturSelectorViewOnClickListener; both are skipped
     * when no listener is set.
     */
    public interface OnPictureSelectorListener {
        void onBackClick();

        void onConfirmClick(ArrayList<String> selectedPaths, boolean multipleChoice);
    }
}
