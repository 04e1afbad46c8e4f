/*
 * Shows moment pictures with rounded corners and opens ShowPhotoActivity when one is tapped. A tap
 * copies the adapter's whole data list into JSON keyed by index, where each entry holds a pid and
 * a photoUrl, and passes it along with the tapped layout position. Taps that ClickUtil reports as
 * fast repeats are dropped.
 */
package com.lorlarel.xbd.ui.find.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.family.bean.MomentsPicsBean;
import com.pelridor.xchat_framework.util.ClickUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.ShowPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表展示
 */
public class ZoneIMGAdapter extends BaseQuickAdapter<MomentsPicsBean, BaseViewHolder> {
    /**
     * Used for image loading, while starting the preview goes through the base class's mContext.
     */
    private Context context;

    public ZoneIMGAdapter(int layoutResId, @Nullable List<MomentsPicsBean> data, Context mContext) {
        super(layoutResId, data);
        this.context = mContext;
    }

    /**
     * 构建图片数据源
     */
    private JsonWrapper buildPhotoJson(ArrayList<MomentsPicsBean> photoBeanList) {
        // A null list yields null, which makes openPhotoPreview return without starting anything.
        if (photoBeanList == null) {
            return null;
        }

        JsonWrapper jsonWrapper = new JsonWrapper();
        for (int i = 0; i < photoBeanList.size(); i++) {
            MomentsPicsBean momentsPicsBean = photoBeanList.get(i);
            JsonWrapper jsonWrapper_item = new JsonWrapper();
            jsonWrapper_item.putInt("pid", momentsPicsBean.getId());
            jsonWrapper_item.putString("photoUrl", momentsPicsBean.getPic());
            // For two pictures the keys are "0" and "1", and each value is the entry's JSON as a
            // string.
            jsonWrapper.putString(i + "", jsonWrapper_item.toString());
        }
        return jsonWrapper;
    }

    /**
     * 进入查看照片活动
     */
    private void openPhotoPreview(int selectedPostion, List<MomentsPicsBean> photoPreviewList) {
        // Copied into an ArrayList because buildPhotoJson takes that type.
        ArrayList<MomentsPicsBean> photoListData = new ArrayList<>();
        photoListData.addAll(photoPreviewList);
        JsonWrapper jsonWrapper = buildPhotoJson(photoListData);
        if (jsonWrapper == null) {
            return;
        }

        Intent intent = new Intent(mContext, ShowPhotoActivity.class);
        intent.putExtra("position", selectedPostion);
        intent.putExtra("photoJsonData", jsonWrapper.toString());
        mContext.startActivity(intent);
    }

    /**
     * 图片点击事件响应
     */
    private void onImageClick(BaseViewHolder helper, View v) {
        if (ClickUtil.isFastClick(v)) return;
        // The layout position is used as the start index and matches the JSON keys built from the
        // same list.
        openPhotoPreview(helper.getLayoutPosition(), getData());
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsPicsBean bean) {
        //设置图片内容
        ImageView iv_zone_img = helper.getView(R.id.iv_zone_img);
        // 将圆角尺寸转换为px
        int mRadius = (int) (context.getResources().getDisplayMetrics().density * 15);
        if (mRadius <= 0) {
            mRadius = 5;
        }
        ImageLoader.displaySmallImage(context, bean.getPic(), iv_zone_img, mRadius);
        //点击事件监听处理
        iv_zone_img.setOnClickListener(v -> onImageClick(helper, v));
    }
}
