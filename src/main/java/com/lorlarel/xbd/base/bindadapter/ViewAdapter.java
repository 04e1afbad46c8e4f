/*
 * Data-binding attributes that load an image URL into an ImageView with Glide, cropped to a circle
 * for roundImage and centre-cropped for bgImage.
 */
package com.lorlarel.xbd.base.bindadapter;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewAdapter {

    @BindingAdapter("roundImage")
    public static void setRoundImage(ImageView imageView, String url) {
        // A null or empty URL returns early without loading or clearing, so the view keeps
        // whatever image it already shows.
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    @BindingAdapter("bgImage")
    public static void setBgImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
