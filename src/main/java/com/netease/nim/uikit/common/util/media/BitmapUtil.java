/*
 * Shrinks pictures into JPEG files at quality 80. Both public methods pass the source to write,
 * which reads only the bounds, decodes at a power-of-two sample size, scales into the target box
 * and saves the result. When the source can't be decoded or the write fails, the callers return
 * the original file instead.
 */
package com.netease.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Scales the picture down so its longer side is at most 1280 px and writes it as JPEG into the
     * cache dir. Gives back the source file when it cannot be decoded.
     */
    public static File compressImage(File file, Context context) {
        if (file == null) {
            return null;
        }
        // The millisecond timestamp makes the name differ between calls on the same source.
        File out = new File(context.getCacheDir(), "cmp_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        File result = write(file, MAX_SIDE, MAX_SIDE, false, out);
        return result == null ? file : result;
    }

    /**
     * width/height of 0 keep the size (only longer side capped); thumb = true crops to at most
     * width x height for a preview. Writes to path.
     */
    public static File compressImagePublicScreen(File file, Context context, int width, int height, boolean thumb, String path) {
        if (file == null || path == null) {
            return file;
        }
        File out = new File(path);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // A zero or negative size falls back to the 1280 cap.
        int w = width > 0 ? width : MAX_SIDE;
        int h = height > 0 ? height : MAX_SIDE;
        File result = write(file, w, h, thumb, out);
        return result == null ? file : result;
    }

    private static File write(File src, int maxW, int maxH, boolean thumb, File out) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), o);
        // A file that isn't a decodable image leaves the bounds at zero or below, so null is
        // returned.
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        // The sample doubles while one more halving still reaches the box: in fit mode while
        // either side is that large, in thumb mode only while both are, so the decoded image still
        // covers the crop. For example, 5000x3000 into 1280x1280 in fit mode passes at 2500/1500,
        // stops at 1250/750, and decodes with sample 2 to 2500x1500.
        int sample = 1;
        while (thumb ? (o.outWidth / (sample * 2) >= maxW && o.outHeight / (sample * 2) >= maxH)
                : (o.outWidth / (sample * 2) >= maxW || o.outHeight / (sample * 2) >= maxH)) {
            sample *= 2;
        }
        BitmapFactory.Options d = new BitmapFactory.Options();
        d.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), d);
        if (bitmap == null) {
            return null;
        }
        // Fit mode never enlarges: for 2500x1500 the factor is min(0.512, 0.853) = 0.512, which
        // gives 1280x768.
        float scale = Math.min(1f, Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight()));
        if (thumb) {
            // Thumb mode takes the larger factor so the image covers the whole box, enlarging it
            // if needed; the centred crop below trims the overflow.
            scale = Math.max(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight());
        }
        Bitmap scaled = scale == 1f ? bitmap : Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (thumb && (scaled.getWidth() > maxW || scaled.getHeight() > maxH)) {
            scaled = Bitmap.createBitmap(scaled, (scaled.getWidth() - Math.min(maxW, scaled.getWidth())) / 2,
                    (scaled.getHeight() - Math.min(maxH, scaled.getHeight())) / 2,
                    Math.min(maxW, scaled.getWidth()), Math.min(maxH, scaled.getHeight()));
        }
        // An I/O error returns null, so the caller falls back to the source file.
        try (FileOutputStream fos = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (Exception e) {
            return null;
        }
        return out;
    }
}
