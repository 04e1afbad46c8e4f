/*
 * Builds a File for the given name in the app's external cache directory, or in the internal cache
 * when there is no external one.
 */
package com.pelridor.xchat_framework.util.util.file;

import android.content.Context;

import java.io.File;

public class FileHelper {

    public static File getCacheFile(Context context, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, name);
    }
}
