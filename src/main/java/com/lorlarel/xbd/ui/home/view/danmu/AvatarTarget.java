/*
 * Receives the bitmap loaded by AvatarLoader and stores it twice: in the already-added danmaku's
 * tag map, replacing the default avatar, and in the view's cache under the avatar URL so later
 * danmakus with that URL skip the load.
 */
package com.lorlarel.xbd.ui.home.view.danmu;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class AvatarTarget extends SimpleTarget<Bitmap> {
    final AvatarLoader loader;

    AvatarTarget(AvatarLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        loader.map.put("bitmap", resource);
        loader.view.avatarCache.put(loader.info.getAvatar(), resource);
    }
}
