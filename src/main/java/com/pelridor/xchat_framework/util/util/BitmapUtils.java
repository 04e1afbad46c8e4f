/*
 * Moves images between bitmaps, content URIs and files under the app's directories, returning null
 * instead of throwing. saveBitmap writes JPEGs into an internal images folder. uriToFile turns a
 * URI into a readable local file, copying content into the cache directory when needed.
 * toByteArray encodes a bitmap as PNG bytes.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache can be unavailable (getExternalCacheDir returns null), so the
        // internal cache is the fallback.
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        // Runs on every call; a folder that already exists is left as it is.
        dir.mkdirs();
        return dir;
    }

    /** Saves the bitmap as a JPEG in the image folder; null on failure. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getImageDir(context), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; try-with-resources closes the stream before the file is handed
            // back.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** A file for the uri: the file itself for file uris, else a copy in the cache. */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme is taken as a plain path, like a file URI, and returned without
        // checking that the file exists.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(getDiskCacheDir(context), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (bitmap != null) {
            // Android ignores the quality argument for lossless PNG; a null bitmap yields an empty
            // array.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return out.toByteArray();
    }

    public static File getFileFromUri(Uri uri, Context context) {
        return uriToFile(uri, context);
    }
}
