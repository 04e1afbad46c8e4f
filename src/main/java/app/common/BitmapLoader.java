/*
 * Fetches images by URL as Bitmaps through a Glide request manager bound to the application
 * context. Each pending target stays in a list until it succeeds or fails, and release clears
 * whatever is still in that list.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads images as bitmaps (through Glide's caches) and hands them to a callback on the main
 * thread; release() cancels what is still loading.
 */
public class BitmapLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final RequestManager requestManager;
    private final List<CustomTarget<Bitmap>> targets = new ArrayList<>();

    public BitmapLoader(Context context) {
        // The application context keeps requests from following an Activity or Fragment lifecycle;
        // a null context falls back to the app context held by BasicConfig.
        this.requestManager = Glide.with(context != null ? context.getApplicationContext() : BasicConfig.INSTANCE.getAppContext());
    }

    public void loadBitmap(String url, BitmapCallback callback) {
        // An empty or null URL, or a null callback, returns without loading anything or calling
        // back.
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The target is removed before the callback runs, so a callback that calls release
                // does not try to clear this finished target.
                targets.remove(this);
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the callback is never called and the target is only dropped from the
                // list.
                targets.remove(this);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        targets.add(target);
        requestManager.asBitmap().load(url).into(target);
    }

    public void load(String url, BitmapCallback callback) {
        loadBitmap(url, callback);
    }

    public void release() {
        // Clears each pending request through Glide over a copy of the list, so cleared targets
        // never reach their callbacks and the list starts empty for later loads.
        for (CustomTarget<Bitmap> target : new ArrayList<>(targets)) {
            requestManager.clear(target);
        }
        targets.clear();
    }
}
