/*
 * Runs one MediaStore query for JPEG and PNG images on a new thread, then posts the folder list
 * back to the main thread. Folders by directory keep the order in which each directory is first
 * met, and rows come newest first, so the directory of the newest image comes right after the all
 * folder. A cancel flag, shared between the caller and the loader thread, stops the row loop early
 * and turns delivery into onTaskCancelled.
 */
package task;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import album.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures (newest first) on a background thread: folder 0 holds all of them,
 * then one folder per directory.
 */
public class AlbumLoadTask {
    /**
     * When this is null, a finished load is dropped without a callback.
     */
    private final AsyncTaskCallbacks.ResultListener<ArrayList<AlbumFolder>> listener;
    private final Context context;
    private final boolean takePhotoEnabled;
    /**
     * The handler is bound to the main looper, so both result callbacks run on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The field is volatile because cancelTask writes it on the caller's thread while the loader
     * thread and the posted runnable read it.
     */
    private volatile boolean cancelled;

    public AlbumLoadTask(AsyncTaskCallbacks.ResultListener<ArrayList<AlbumFolder>> listener, Context context, boolean takePhotoEnabled) {
        this.listener = listener;
        // Only the application context is kept, so an activity passed in is not held while the
        // thread runs.
        this.context = context.getApplicationContext();
        this.takePhotoEnabled = takePhotoEnabled;
    }

    /**
     * Each call starts a separate thread and returns this, so a caller can write new
     * AlbumLoadTask(l, ctx, true).execute() and keep the result for cancelTask.
     */
    public AlbumLoadTask execute() {
        new Thread(() -> {
            ArrayList<AlbumFolder> folders = load();
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                // Cancellation is checked again at delivery, so a cancel that comes after loading
                // but before this runnable runs still reports onTaskCancelled.
                if (cancelled) {
                    listener.onTaskCancelled();
                } else {
                    listener.onPostExecute(folders);
                }
            });
        }, "album-load").start();
        return this;
    }

    public void cancelTask() {
        cancelled = true;
    }

    private ArrayList<AlbumFolder> load() {
        // The takePhotoEnabled flag goes only to the all folder; each per-directory folder is
        // created with false.
        AlbumFolder all = new AlbumFolder("all", takePhotoEnabled);
        Map<String, AlbumFolder> byDir = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop, and the result is then just the empty all folder.
            while (cursor != null && cursor.moveToNext() && !cancelled) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                all.addImage(path, uri);
                // For a path of /sdcard/DCIM/Camera/a.jpg, the key is /sdcard/DCIM/Camera and the
                // folder is named Camera; a null path is grouped under the empty key.
                String dir = path == null ? "" : String.valueOf(new File(path).getParentFile());
                AlbumFolder folder = byDir.get(dir);
                if (folder == null) {
                    folder = new AlbumFolder(new File(dir).getName(), false);
                    byDir.put(dir, folder);
                }
                folder.addImage(path, uri);
            }
        } catch (Exception e) {
            // no readable media store: an empty album
        }
        // The all folder is added first even when no image was read.
        ArrayList<AlbumFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byDir.values());
        return folders;
    }
}
