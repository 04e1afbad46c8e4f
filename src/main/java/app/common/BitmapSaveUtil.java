/*
 * Writes images to storage in two ways. saveBase64ToFile decodes Base64 text into a file in a
 * given directory. saveBitmap compresses a Bitmap into the Pictures collection, through MediaStore
 * from Android 10 on and as a file in the app's external Pictures directory before that. Both
 * report I/O failure as false instead of throwing.
 */
package app.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as an image in the device's pictures, optionally telling the user.
 */
public final class BitmapSaveUtil {

    private BitmapSaveUtil() {
    }

    public static boolean saveBase64ToFile(String dirPath, String base64, String fileName) {
        // Drops everything up to the first comma, so a data URL such as
        // "data:image/png;base64,AAAA" decodes only "AAAA"; a null base64 throws
        // NullPointerException.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file with the same name is overwritten. Malformed Base64 throws
        // IllegalArgumentException, which returns false like a write error.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean showToast) {
        if (context == null || bitmap == null) {
            return false;
        }
        // Only PNG keeps its own extension and MIME type; every other format is named .jpg and
        // typed image/jpeg.
        String ext = format == Bitmap.CompressFormat.PNG ? "png" : "jpg";
        String name = "momi_" + System.currentTimeMillis() + "." + ext;
        boolean saved;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (ext.equals("png") ? "png" : "jpeg"));
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Stays false when the insert returns no URI or the resolver gives no stream.
                saved = false;
                if (uri != null) {
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        saved = out != null && bitmap.compress(format, quality, out);
                    }
                }
            } else {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = bitmap.compress(format, quality, out);
                }
                // Asks the media scanner to index the file so gallery apps can list it; the
                // broadcast is sent whatever compress returned.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well, so a failure from the resolver or file APIs also
            // yields false and, if requested, the failure toast.
            saved = false;
        }
        if (showToast) {
            Toast.makeText(context.getApplicationContext(), saved ? "Saved to pictures" : "Save failed", Toast.LENGTH_SHORT).show();
        }
        return saved;
    }
}
