/*
 * Shows photos as square grid cells, four per row, each with a checkbox, and tracks which ones the
 * user has picked. A checkbox click goes through CheckBoxImpl, which updates the picked path list,
 * the matching Uri list and a map of 1-based pick numbers. It then either reports the picks to
 * CallbackListener or undoes the click once more than nine are picked. On Android 11 and later,
 * cells load from the Uris given to setUriList, matched by position, whenever that list is not
 * empty.
 */
package com.netease.nim.uikit.session.module.list;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.pelridor.xchat_framework.util.util.DensityUtil;

import app.glide.GlideRequestFactory;

import image.ImageLoader;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ListUtils;
public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Picked items in the order they were picked; convert reads it to restore each recycled
     * checkbox.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Uris for the whole grid, indexed like the adapter data; only read on Android 11 and later.
     */
    private List<Uri> uriList = new ArrayList<>();
    /**
     * Uris of the picked items; a pick adds one only when its cell was bound with a Uri.
     */
    private List<Uri> uriListSelect = new ArrayList<>();
    /**
     * Screen width less 35dp of spacing, split into four columns; e.g. 1080px wide at 3x density
     * gives (1080 - 105) / 4 = 243px per cell.
     */
    private int mPhotoSize = (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 35.0F)) / 4;
    /**
     * Maps each picked item to its 1-based pick number; rearrangement keeps the numbers free of
     * gaps.
     */
    private Map<String, Integer> map = new HashMap<>();

    public AlbumAdapter(RecyclerView recyclerView, int layoutResId, List<String> data) {
        super(recyclerView, layoutResId, data);
    }

    /**
     * Drops every pick but keeps uriList, and does not redraw the grid.
     */
    public void clearListData() {
        if (!ListUtils.isEmpty(stringList)) {
            stringList.clear();
        }
        if (!ListUtils.isEmpty(uriListSelect)) {
            uriListSelect.clear();
        }
        if (map != null && map.size() > 0) {
            map.clear();
        }
    }

    private CallbackListener callbackListener;

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setUriList(List<Uri> uriList) {
        this.uriList.clear();
        this.uriList.addAll(uriList);
    }

    /**
     * Cells are recycled, so the image, the click listener and the checked state are set again on
     * every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item, final int position, boolean isUpdate) {
        ImageView imageView = helper.getView(R.id.iv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = layoutParams.height = mPhotoSize;
        imageView.setLayoutParams(layoutParams);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        //适配 Android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (uriList != null && uriList.size() > 0) {
                GlideRequestFactory.with(mContext).load(uriList.get(position)).dontAnimate().into(imageView);
                checkBox.setOnClickListener(new CheckBoxImpl(item, uriList.get(position)));
            } else {
                ImageLoader.loadAvatar(imageView, R.drawable.nim_avatar_default, item, mPhotoSize);
                checkBox.setOnClickListener(new CheckBoxImpl(item, null));
            }
        } else {
            GlideRequestFactory.with(mContext).load(item).dontAnimate().into(imageView);
            checkBox.setOnClickListener(new CheckBoxImpl(item, null));
        }

        boolean flag = !ListUtils.isEmpty(stringList) && stringList.contains(item);
        checkBox.setChecked(flag);
    }

    private class CheckBoxImpl implements View.OnClickListener {
        private String url;
        private Uri uriPath;

        public CheckBoxImpl(String url, Uri uriPath) {
            this.url = url;
            this.uriPath = uriPath;
        }

        /**
         * Removes this item's pick number and moves each later number down by one, then redraws
         * every cell; with A=1, B=2, C=3, unpicking B leaves A=1, C=2.
         */
        private void rearrangement() {
            int index = map.remove(url);
            //重新整理map
            for (Map.Entry<String, Integer> item_map : map.entrySet()) {
                String key = item_map.getKey();
                int val = item_map.getValue();
                if (val >= index) {
                    map.put(key, --val);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                if (uriPath != null) {
                    uriListSelect.add(uriPath);
                }
                // The new pick's number is the list size after adding, so the first pick gets 1.
                stringList.add(url);
                //添加新的map,按添加到队列的先后顺序存储编号
                map.put(url, stringList.size());
            } else {
                rearrangement();
                stringList.remove(url);
                uriListSelect.remove(uriPath);
            }
            //只允许选9张图
            if (!ListUtils.isEmpty(stringList) && stringList.size() > 9) {
                // Reached only on a tenth pick, which is undone in full: the box is unticked and
                // its number, path and Uri are removed, leaving nine.
                if (callbackListener != null) {
                    callbackListener.chooseMaxHint();
                }
                cb.setChecked(false);
                rearrangement();
                stringList.remove(url);
                uriListSelect.remove(uriPath);
            } else {
                // Passes the adapter's own lists, not copies, so the listener sees later changes
                // to them.
                if (callbackListener != null) {
                    callbackListener.showChooseUI(stringList, uriListSelect);
                }
            }
        }
    }

    /**
     * Receives the current picks after each accepted click, or a prompt when a pick would go past
     * nine.
     */
    public interface CallbackListener {
        void showChooseUI(List<String> stringList, List<Uri> uriList);

        void chooseMaxHint();
    }
}
