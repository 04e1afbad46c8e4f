/*
 * Opens a UCrop screen from a Fragment with a square, circle-masked, grey styled crop, and gives
 * UCrop a Glide-based image loader. Both loader methods first call isContextAlive, so no Glide
 * load starts for an activity that is finishing or destroyed. isContextAlive unwraps one
 * ContextWrapper level to find an activity, and treats any other non-null context as alive.
 */
package com.lorlarel.xbd.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.lorlarel.momi.R;

import java.util.ArrayList;

/**
 * 图片裁剪工具类
 * 封装 UCrop 相关的裁剪操作
 *
 */
public class ImageCropHelper {

    /**
     * 检查 Context 是否有效
     * 避免在Activity已销毁的情况下进行Glide加载导致崩溃。
     */
    public static boolean isContextAlive(Context context) {
        // A null context is treated as not alive.
        if (context == null) {
            return false;
        }

        // 如果是 Activity，检查 Activity 是否已销毁
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isActivityFinishedOrDestroyed(activity);
        }

        // 如果是 ContextWrapper（如 ContextThemeWrapper），检查 baseContext
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            Context baseContext = wrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                return !isActivityFinishedOrDestroyed(activity);
            }
        }

        // Application and service contexts reach this line and count as alive.
        return true;
    }

    /**
     * 检查 Activity 是否已结束或已销毁
     */
    private static boolean isActivityFinishedOrDestroyed(Activity activity) {
        // A null activity is treated as finished.
        if (activity == null) {
            return true;
        }

        boolean isFinishing = activity.isFinishing();
        boolean isDestroyed = activity.isDestroyed();

        return isFinishing || isDestroyed;
    }

    /**
     * 构建 UCrop 配置选项
     */
    private static UCrop.Options buildCropOptions(Context context) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(false);
        // Draws a round mask over the crop area.
        options.setCircleDimmedLayer(true);
        // 500 by 500 is a 1:1 ratio, so the crop frame is square.
        options.withAspectRatio(500f, 500f);
        options.setMaxScaleMultiplier(100f);
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
        options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white));
        return options;
    }

    /**
     * 启动裁剪界面
     */
    public static void startCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                                  ArrayList<String> dataSource, int requestCode) {
        // The fragment must be attached: its context supplies the colours here, and
        // requireActivity is used to start UCrop.
        Context context = fragment.getContext();
        UCrop.Options options = buildCropOptions(context);

        // 构建UCrop
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // 检查 Context 是否有效，避免在 Activity 已销毁时加载图片
                if (!isContextAlive(context)) {
                    return;
                }
                // Thumbnails are requested at 180 by 180 pixels.
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                                  OnCallbackListener<Bitmap> callback) {
                // 检查 Context 是否有效，避免在 Activity 已销毁时加载图片
                if (!isContextAlive(context)) {
                    return;
                }
                // The bitmap is sized to fit maxWidth by maxHeight. The callback gets the bitmap
                // on success and null when the load is cleared or fails. When the context check
                // above fails, the callback is not called.
                Glide.with(context).asBitmap().load(url)
                        .override(maxWidth, maxHeight)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                if (callback != null) callback.onCall(null);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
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
