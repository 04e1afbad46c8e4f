/*
 * Shows a post's pictures either as one large image or as a three-column grid, chosen by the type
 * passed to showImages. Type 0 loads a rewritten URL into the single ImageView. Type 1 gives the
 * URL list to the adapter. The count set through setImageNum is kept apart from that list and
 * drives a "+N" overlay on the third cell, so it has to be set before the grid binds. A tap on any
 * cell goes to one registered listener that receives no position.
 */
package com.lorlarel.xbd.ui.find.view;

import app.common.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.GridSpacingItemDecoration;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import java.util.List;

import app.ui.presenter.ThrottledClickListener700;

public class PostsImageView extends ConstraintLayout {
    /**
     * The no-conflict list, so a vertical drag inside the grid passes to a scrolling parent once
     * the grid reaches an edge.
     */
    private NoConflictRecyclerView recyclerView;
    private ImageView imageView;
    private PostImageAdapter adapter;
    private int imageCount;
    private OnItemClickListener itemClickListener;

    public PostsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getContext(), 5.0f), false));
    }


    private void initView() {
        inflate(getContext(), R.layout.layout_postsimage, this);
        recyclerView = findViewById(R.id.norecyclerview);
        imageView = findViewById(R.id.iv_image);
        adapter = new PostImageAdapter(null);

        setupRecyclerView();
    }
    
    /**
     * Types other than 0 and 1 change nothing. Type 0 needs a non-null tackPictureUrl, since
     * replace is called on it.
     */
    public void showImages(int type, List<String> picList,String tackPictureUrl) {
        if(type==0){
            imageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Swaps the "?imageslim" query for an imageView2 query carrying width 235 and height
            // 315. A URL without that substring is loaded unchanged.
            tackPictureUrl=tackPictureUrl.replace("?imageslim","?imageView2/0/w/235/h/315");
            ImageLoader.displayListItem(getContext(),tackPictureUrl,imageView);
        }else if(type==1){
            imageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(picList);
        }
    }


    /**
     * The value is only stored and is read at bind time, so calling this after setNewData affects
     * only cells bound afterwards.
     */
    public void setImageNum(int imageNum){
        imageCount=imageNum;
    }

    private class PostImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Cell edge: screen width minus 60dp, split over three columns.
         */
        private int itemSize = (DensityUtil.getScreenWidth(PostsImageView.this.getContext()) - DensityUtil.dip2px(PostsImageView.this.getContext(), 60.0f)) / 3;

        public PostImageAdapter(@Nullable List<String> data) {
            super(R.layout.layout_postsimage_item,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RoundedImageView roundedImageView = helper.getView(R.id.iv_rounded);
            ViewGroup.LayoutParams params = roundedImageView.getLayoutParams();
            params.height = params.width = itemSize;
            roundedImageView.setLayoutParams(params);
            ImageLoader.displayUrlCenteredWithFallback(PostsImageView.this.getContext(),item,roundedImageView,R.drawable.default_occupation);
            // With more than 3 images, the third cell shows the remainder, e.g. 7 images gives "+
            // 4". With 3 or fewer, iv_num is hidden.
            if(imageCount>3){
                // indexOf compares strings, so the position comes from the first occurrence of
                // this URL in the list.
                if(getData().indexOf(item)== 2){
                    helper.getView(R.id.iv_num).setVisibility(VISIBLE);
                    ((TextView)helper.getView(R.id.iv_num)).setText("+ "+(imageCount-3));
                }else {
                    helper.getView(R.id.iv_num).setVisibility(GONE);
                }
            }else {
                helper.getView(R.id.iv_num).setVisibility(GONE);
            }
            // The callback carries no position or URL, so every cell reports the same click.
            roundedImageView.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick();
                    }
                }
            });
        }
    }

    /**
     * Single no-argument callback for a tap on any grid cell.
     */
    public interface OnItemClickListener{
        void onItemClick();
    }

    /**
     * Replaces any earlier listener. Passing null stops clicks from being reported, because the
     * bound click handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        itemClickListener=onItemClickListener;
    }
}
