/*
 * Holds a three-column grid of up to nine pictures, where a placeholder item with isAdd() true,
 * kept last, opens the gallery when tapped. setData and removal both keep a placeholder present
 * while fewer than nine entries exist. Gallery results are not added to the grid here. Their paths
 * are broadcast to IUserClient listeners under "onSquaredPaper9ViewList", and the grid changes
 * only when setData is called again. getData exposes the adapter's live list, placeholder
 * included.
 */
package com.lorlarel.xbd.ui.find.view;

import app.common.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.GridSpacingItemDecoration;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.PictureInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.utils.image.PictureSelectorHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class Picture9View extends ConstraintLayout {
    private RecyclerView recyclerView;
    private PictureAdapter adapter;

    public Picture9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Removes the entry, then appends a placeholder only if none is left, e.g. nine real pictures
     * minus one gives eight plus a placeholder at index 8.
     */
    private void removePictureAt(int position) {
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        // When a placeholder is already in the list, the scan finds it and nothing is appended, so
        // deleting from a list that has one leaves exactly one.
        if (adapter.getData().size() < 9) {
            boolean showAdd = true;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isAdd()) {
                    showAdd = false;
                }
            }
            if (showAdd) {
                PictureInfo itemBean = new PictureInfo();
                itemBean.setAdd(true);
                adapter.getData().add(itemBean);
                adapter.notifyItemInserted(adapter.getData().size() - 1);
            }
        }
    }

    private void resetAdapterData() {
        // The list is null, so ensureAddButton returns a fresh list holding only the placeholder;
        // the grid starts with just the add cell.
        List<PictureInfo> pictures = null;
        List<PictureInfo> processedPictures = ensureAddButton(pictures);
        adapter.setNewData(processedPictures);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getContext(), 17.0f), false));
        resetAdapterData();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_squaredpaper9view, this);
        recyclerView = findViewById(R.id.recyclerview);
        // Starts empty; setupRecyclerView then supplies the placeholder-only list through
        // resetAdapterData.
        adapter = new PictureAdapter(null);

        setupRecyclerView();
    }

    /**
     * This is the adapter's own list, so callers see the placeholder entry unless they filter on
     * isAdd(), and changes to it affect the grid directly.
     */
    public List<PictureInfo> getData() {
        return adapter.getData();
    }

    /**
     * A non-null list is modified in place and returned, e.g. four pictures become five with the
     * placeholder last, while nine stay nine with no add cell.
     */
    private List<PictureInfo> ensureAddButton(List<PictureInfo> pictures) {
        if (pictures != null) {
            if (pictures.size() < 9) {
                PictureInfo itemBean = new PictureInfo();
                itemBean.setAdd(true);
                pictures.add(itemBean);
            }
            return pictures;
        } else {
            List<PictureInfo> columnBeanList = new ArrayList<>();
            PictureInfo itemBean = new PictureInfo();
            itemBean.setAdd(true);
            columnBeanList.add(itemBean);
            return columnBeanList;
        }
    }

    public void setData(List<PictureInfo> pictures) {
        List<PictureInfo> processedPictures = ensureAddButton(pictures);
        adapter.setNewData(processedPictures);
    }

    private class PictureAdapter extends BaseQuickAdapter<PictureInfo, BaseViewHolder> {
        /**
         * Cell edge in pixels: screen width minus 65dp, split over three columns, e.g. a 1080px
         * screen where 65dp converts to 195px gives (1080 - 195) / 3 = 295px.
         */
        private int itemSize = (DensityUtil.getScreenWidth(Picture9View.this.getContext()) - DensityUtil.dip2px(Picture9View.this.getContext(), 65.0f)) / 3;

        public PictureAdapter(@Nullable List<PictureInfo> data) {
            super(R.layout.layout_squaredpaper9view_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PictureInfo item) {
            RoundedImageView roundedImageView = helper.getView(R.id.iv_rounded);
            ImageView deleteIv = helper.getView(R.id.iv_delete);
            ViewGroup.LayoutParams params = roundedImageView.getLayoutParams();
            // Forces each cell to be square at itemSize, whatever the item layout declares.
            params.height = params.width = itemSize;
            roundedImageView.setLayoutParams(params);

            if (item.isAdd()) {
                deleteIv.setVisibility(View.GONE);
                roundedImageView.setImageResource(R.mipmap.icon_user_add_photo);
            } else {
                deleteIv.setVisibility(View.VISIBLE);

                // Image source priority is location address, then uri, then url; an entry with all
                // three null gets no load call.
                if (item.getLocationAddress() != null) {
                    ImageLoader.displayUrlCenteredWithFallback(Picture9View.this.getContext(),item.getLocationAddress(),roundedImageView,R.drawable.default_occupation);
                }   else if (item.getUri() != null) {
                    ImageLoader.displayUriWithPlaceholder(Picture9View.this.getContext(), item.getUri(), roundedImageView, R.drawable.default_occupation);
                }    else if (item.getUrl() != null) {
                    ImageLoader.displayUrlCenteredWithFallback(Picture9View.this.getContext(),item.getUrl(),roundedImageView,R.drawable.default_occupation);
                }

            }

            // Listeners are set again on every bind so that they capture the item currently shown
            // in a recycled holder.
            deleteIv.setOnClickListener(v -> onDeleteClicked(item));
            roundedImageView.setOnClickListener(v -> onAddClicked(item));
        }

        private void onDeleteClicked(PictureInfo item) {
            // The position is looked up by identity in the current list at click time, not at bind
            // time, so earlier removals don't shift it.
            removePictureFromView(Picture9View.this, getData().indexOf(item));
        }

        private void onAddClicked(PictureInfo item) {
            // The view must be created with an Activity context, or this cast throws.
            Activity activity = (Activity) Picture9View.this.getContext();
            // Taps on real pictures reach here too but do nothing; only the placeholder opens the
            // gallery, and only while the activity is alive.
            if (item.isAdd() && com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
                PictureSelectorHelper.INSTANCE.openGallery2(
                        activity, this::uploadSelectedPaths, true, false, false);
            }
        }

        /**
         * Builds one path per selected item, preferring the sandbox path when it is non-empty and
         * otherwise the real path. A null or empty result sends nothing. The null return serves as
         * the Kotlin Unit result of the callback.
         */
        private Unit uploadSelectedPaths(ArrayList<LocalMedia> result) {
            if (result != null && !result.isEmpty()) {
                List<String> imageList = new ArrayList<>();
                for (int Index = 0; Index < result.size(); Index++) {
                    imageList.add(!TextUtils.isEmpty(result.get(Index).getSandboxPath()) ? result.get(Index).getSandboxPath() : result.get(Index).getRealPath());
                }
                CoreManager.notifyClients(IUserClient.class, "onSquaredPaper9ViewList", imageList);
            }
            return null;
        }
    }

    /**
     * Static entry that lets the inner adapter remove by index through the outer view.
     */
    static void removePictureFromView(Picture9View view, int index) {
        view.removePictureAt(index);
    }
}
