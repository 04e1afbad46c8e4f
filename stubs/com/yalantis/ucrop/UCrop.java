/*
 * Stand-in for uCrop (LuckSiege fork, not served): the crop screen is not available, so start()
 * hands the picture back uncropped — the source is copied to the destination and the result is
 * delivered to the fragment as a finished crop (RESULT_OK with the output uri).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination, new ArrayList<>());
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * The engine is stored but never used, because no crop screen loads any picture.
     */
    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        final Intent data = new Intent();
        int result = Activity.RESULT_OK;
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && out != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Only the output uri is returned, without the crop size or aspect ratio extras that
            // uCrop's crop screen adds to its result.
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        } catch (Exception e) {
            // The code 96 matches uCrop's RESULT_ERROR, and the error extra uses uCrop's key, so a
            // failed copy comes back as a failed crop.
            result = 96;
            data.putExtra("com.yalantis.ucrop.Error", e);
        }
        final int resultCode = result;
        // The result goes straight to the fragment's onActivityResult on the main thread, not
        // through an activity result as uCrop's crop activity delivers it.
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, resultCode, data));
    }

    public void start(Activity activity, int requestCode) {
        // Unlike uCrop, which starts its crop activity for a result, this only opens a viewer for
        // the source, so no output uri comes back.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, source), requestCode);
    }

    /** Crop screen settings; kept, the stand-in does not crop. */
    public static class Options {
        private boolean freeStyleCropEnabled;
        private boolean showCropFrame = true;
        private boolean showCropGrid = true;
        private boolean circleDimmedLayer;
        private boolean hideBottomControls;
        private boolean dragSmoothToCenter;
        private float aspectRatioX;
        private float aspectRatioY;
        private float maxScaleMultiplier;
        private String cropOutputPathDir;
        private int statusBarColor;
        private int toolbarColor;
        private int toolbarWidgetColor;

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCropEnabled = enabled;
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
        }

        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
        }

        public void setCircleDimmedLayer(boolean circle) {
            circleDimmedLayer = circle;
        }

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            dragSmoothToCenter = smooth;
        }

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void setMaxScaleMultiplier(float multiplier) {
            maxScaleMultiplier = multiplier;
        }

        public void setCropOutputPathDir(String dir) {
            cropOutputPathDir = dir;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setToolbarColor(int color) {
            toolbarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            toolbarWidgetColor = color;
        }
    }
}
