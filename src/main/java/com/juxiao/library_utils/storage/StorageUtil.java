/*
 * Fixes one root directory for the app's files and builds the per-type folder paths beneath it.
 * init must run before getPath or getDirectory, and isInitialized tells whether it has. init takes
 * a non-empty explicit root first. Otherwise it uses the external files folder when external
 * storage is mounted, and internal files if not, then creates every type's folder.
 */
package com.juxiao.library_utils.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class StorageUtil {
    private static String rootPath;
    private static boolean external;

    private StorageUtil() {
    }

    public static synchronized void init(Context context, String root) {
        if (!TextUtils.isEmpty(root)) {
            rootPath = root;
            external = false;
        } else {
            File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? context.getExternalFilesDir(null) : null;
            // True only when the external folder was actually obtained, not merely when the media
            // is mounted.
            external = dir != null;
            rootPath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }
        for (StorageType type : StorageType.values()) {
            new File(getPath(type)).mkdirs();
        }
    }

    public static boolean isInitialized() {
        return rootPath != null;
    }

    public static boolean isExternalStorageAvailable() {
        return external;
    }

    public static String getPath(StorageType type) {
        // Example: root /data/x with TYPE_LOG gives /data/x/log; the folder itself is not created
        // here.
        return rootPath + File.separator + type.getFolder();
    }

    public static String getDirectory(StorageType type) {
        String path = getPath(type);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
