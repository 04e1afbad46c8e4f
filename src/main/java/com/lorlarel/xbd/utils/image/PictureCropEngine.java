/*
 * A crop engine for the picture selector that opens UCrop with the free-style, 1:1 options from
 * UCropOptionsProvider and a Glide-based image loader. The thumbnail loader does nothing when
 * ActivityCompatHelper.assertValidRequest rejects the context. The bitmap loader loads at the
 * requested maximum size and passes the bitmap, or null when the target is cleared, to the
 * callback. The crop result is delivered to the fragment under requestCode.
 */
package com.lorlarel.xbd.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

public class PictureCropEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                            ArrayList<String> dataSource, int requestCode) {
        // 创建裁剪配置
        UCrop.Options options = new UCropOptionsProvider().createCropOptions();

        // 构建UCrop
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                if (!ActivityCompatHelper.assertValidRequest(context)) {
                    return;
                }
                // Thumbnails are requested at 180 by 180 pixels.
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                                  OnCallbackListener<Bitmap> callback) {
                // Unlike the thumbnail loader, this one starts the load without checking the
                // context first; the bitmap is sized to fit maxWidth by maxHeight.
                Glide.with(context).asBitmap().load(url)
                        .override(maxWidth, maxHeight)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                if (callback != null) callback.onCall(null);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                         @Nullable Transition<? super Bitmap> transition) {
                                if (callback != null) callback.onCall(resource);
                            }
                        });
            }
        });

        // 启动裁剪界面
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
