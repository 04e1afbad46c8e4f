/*
 * Once the bitmap for the full-screen image has loaded, hands it and the owning activity to
 * BitmapUtils.saveBitmap.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.BitmapLoader;

import android.graphics.Bitmap;

import com.pelridor.xchat_framework.util.util.BitmapUtils;

class BitmapSaveCallback implements BitmapLoader.BitmapCallback {
    private final PicFullScreenViewActivity activity;

    BitmapSaveCallback(PicFullScreenViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        BitmapUtils.saveBitmap(activity, bitmap);
    }
}
