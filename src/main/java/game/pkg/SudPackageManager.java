/*
 * Game packages are downloaded into one directory per package URL under the app's files directory,
 * unpacked into a StreamingAssets folder beside the package file, and recorded in a PackageStore.
 * downloadPackage builds the store record and hands the download, with unpackCallback, to the
 * shared PackageDownloader. unpackCallback unzips on a worker thread, saves the record and trims
 * the store to ten entries. Its UnzipResult is what onSuccess expects before it reports a path on
 * the main thread. checkPackageInstalled checks an embedded SDK package first, then verifies a
 * stored package on disk, and reports the same StreamingAssets path.
 */
package game.pkg;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import catext.CommonUtils.DownloadUtils;

import download.PackageDownloader;
import download.ProcessResultHandler;

import gamepkg.NotificationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingController;
import loading.TipPanel;
import loading.TipTarget;

import mgp.core.loader.pkg.model.PackageLoadType;

import tech.sud.mgp.core.PkgDownloadStatus;

import ui.TextRes;

public class SudPackageManager implements NotificationHandler {

    /**
     * Every log line from this class uses this tag.
     */
    public static final String TAG = "SudMGP " + SudPackageManager.class.getSimpleName();

    /**
     * Each package lives in baseDir plus the hash of its URL, and downloadPackage,
     * checkPackageInstalled and handleUnpacked all build that path the same way.
     */
    public final String baseDir;
    public final storage.PackageStore store;

    public SudPackageManager(Context context, storage.PackageStore store) {
        this.store = store;
        // The root is the app's internal files directory with "sud/mgp/utapp" appended.
        this.baseDir = new File(context.getFilesDir(), "sud/mgp/utapp").getAbsolutePath();
    }

    @Override
    public void cancelDownload(int i, long j) {
        // Only the download id is used, the same kind of id that downloadPackage returns.
        PackageDownloader.Holder.INSTANCE.cancel(j);
    }

    /**
     * The listener must be a LoadingController.PackageLoadingListener, or the casts throw. onStart
     * and onFinish bracket the tip within the same call.
     */
    @Override
    public void showLoadingTip(int i, String str, @NonNull NotificationHandler.LoadingListener listener) {
        ((LoadingController.PackageLoadingListener) listener).onStart();

        LoadingController controller = ((LoadingController.PackageLoadingListener) listener).owner;

        // A dismissed controller still gets onStart and onFinish, but no tip text.
        if (!controller.dismissed) {
            TipTarget tipTarget = controller.tipTarget;
            String string = controller.context.getString(TextRes.loadingTip);
            ((TipPanel.Receiver) tipTarget).showTip(string);
        }

        ((LoadingController.PackageLoadingListener) listener).onFinish();
    }

    @Override
    public long downloadPackage(@NonNull download.DownloadTask downloadTask, @NonNull NotificationHandler.DownloadListener listener) {

        // directory name derived from the package url
        String uuid = files.HashUtils.hash(downloadTask.url);

        // If the URL hashes to "abc", the file is "abc.aupk" inside baseDir/abc.
        String zip = uuid + ".aupk";

        // The size is not set here; unpackCallback fills it in from the downloaded size.
        gamepkg.GamePackageInfo info = new gamepkg.GamePackageInfo();
        info.url = downloadTask.url;
        info.id = downloadTask.id;
        info.hash = downloadTask.hash;
        info.fileName = zip;
        info.dirName = uuid;

        logging.Logger.log(TAG, "downloadPackage");

        // The record travels as the task's tag, and unpackCallback.process only unpacks when the
        // object it gets is a GamePackageInfo.
        downloadTask.tag = info;
        String dest = baseDir + "/" + uuid;

        // The returned value is the downloader's id for this download, which cancelDownload later
        // accepts.
        return PackageDownloader.Holder.INSTANCE.download(downloadTask, dest, zip, new PackageDownloader.Callback() {
            @Override
            public void onSuccess(String str, long j, Object obj) {
                // Every callback moves to the main thread before it touches the listener.
                DownloadUtils.runOnMainThread(() -> {
                    // Success needs an UnzipResult with success set. Any other object, null
                    // included, becomes failure code -1.
                    if (obj instanceof UnzipResult) {
                        UnzipResult unzipResult = (UnzipResult) obj;

                        if (unzipResult.success) {
                            logging.Logger.log(TAG, "onDownloadSuccess path=" + str);
                            // The path handed back is the StreamingAssets directory, not the
                            // package file.
                            listener.onSuccess(unzipResult.path);
                        } else {
                            logging.Logger.log(TAG, "unzip error");
                            listener.onFailure(-1, new Exception("unzip error"));
                        }
                    } else {
                        logging.Logger.log(TAG, "unzip error");
                        listener.onFailure(-1, new Exception("unzip error"));
                    }
                });
            }

            @Override
            public void onProgress(long speed, long progress) {
                DownloadUtils.runOnMainThread(() -> {
                    listener.onProgress(speed, progress);
                });
            }

            @Override
            public void onFailure(int errorCode, Throwable th) {
                DownloadUtils.runOnMainThread(() -> {
                    logging.Logger.log(TAG, "onDownloadFailure error" + th.toString());
                    listener.onFailure(errorCode, th);
                });
            }

            @Override
            public void onStatusChanged(long p1, long p2, PkgDownloadStatus pkgDownloadStatus) {
                DownloadUtils.runOnMainThread(() -> {
                    listener.onStatusChanged(p1, p2, pkgDownloadStatus);
                });
            }

            @Override
            public void onStart() {
                DownloadUtils.runOnMainThread(() -> {
                    logging.Logger.log(TAG, "onDownloadStart");
                    listener.onStart();
                });
            }

            @Override
            public void onInfo(long j) {
                DownloadUtils.runOnMainThread(() -> {
                    logging.Logger.log(TAG, "onDownloadInfo totalSize=" + j);
                    listener.onInfo(j);
                });
            }

            @Override
            public PackageLoadType getLoadType() {
                // The downloader gets the load type that was set on the task.
                return downloadTask.loadType;
            }
        }, unpackCallback);
    }

    @Override
    public void checkPackageInstalled(int i, long j, String str, NotificationHandler.InstalledCallback callback) {
        // Without a callback there is no one to tell, so nothing is checked.
        if (callback == null) {
            return;
        }

        // An embedded package path from the SDK config takes priority over anything downloaded.
        String mgPkgPath = config.SdkConfig.INSTANCE.getEmbeddedMGPkgPath(j);
        if (mgPkgPath != null && !mgPkgPath.isEmpty()) {
            callback.onResult(true, mgPkgPath);
            return;
        }

        // The store is keyed by the decimal string of the package id, so 42 becomes "42".
        String packageId = String.valueOf(j);
        gamepkg.GamePackageInfo info = store.get(packageId);

        // A missing record, an empty fileName or a failed verify all end in the false result
        // below.
        if (info != null) {
            logging.Logger.log(TAG, "isPackageInstalled gamePackageInfo != null");

            if (info.fileName != null && !info.fileName.isEmpty()) {
                // The directory is recomputed from the stored URL's hash, so it matches the one
                // downloadPackage used.
                String uuid_ = files.HashUtils.hash(info.url);
                String aupk = baseDir + "/" + uuid_;

                File file = new File(aupk, info.fileName);
                // This reports the StreamingAssets directory next to the package file, as a fresh
                // download does.
                String canonicalPath = new File(file.getParentFile(), "StreamingAssets").getAbsolutePath();

                task.VerifyTask verifyTask = new task.VerifyTask();
                verifyTask.loadType = PackageLoadType.LoadMGPackageGamePackage;
                verifyTask.key = str;
                verifyTask.hash = info.hash;
                verifyTask.dirPath = aupk;
                verifyTask.fileName = info.fileName;
                // The size stored by unpackCallback at download time is checked again here.
                verifyTask.size = info.size;
                verifyTask.mode = 5;

                boolean d = PackageDownloader.Holder.INSTANCE.verify(verifyTask);
                logging.Logger.log(TAG, "isPackageInstalled isOk=" + d);
                // A verified package is marked as used now and saved again before the path is
                // reported.
                if (d) {
                    info.lastUsedTime = System.currentTimeMillis();
                    store.save(info);
                    callback.onResult(true, canonicalPath);
                    return;
                }
            }
        }

        // The path is left empty when the package is not installed.
        callback.onResult(false, "");
    }

    /**
     * The result carries the outcome from handleUnpacked to onSuccess, and path is set even when
     * unzip fails.
     */
    public static class UnzipResult {
        public boolean success;
        public String path;
    }

    public final process.DownloadProcessor unpackCallback = new process.DownloadProcessor() {

        @Override
        public void process(File file, long j, Object obj, process.DownloadProcessor.Listener listener) {
            // A null file or a missing package record yields a null result instead of unpacking.
            if (file == null || !(obj instanceof gamepkg.GamePackageInfo)) {
                ((ProcessResultHandler) listener).onResult(null);
            } else {
                gamepkg.GamePackageInfo info = ((gamepkg.GamePackageInfo) obj);
                // The downloaded size j is kept in the record that checkPackageInstalled later
                // passes to verify.
                info.size = j;

                // Deleting and unzipping run on the worker pool, and the result reaches the
                // listener from that thread.
                executor.ThreadPools.WORKER.execute(() -> {
                    handleUnpacked(info, file, listener);
                });
            }
        }

        private void handleUnpacked(gamepkg.GamePackageInfo storeInfo, File mgpFile, process.DownloadProcessor.Listener listener) {
            SudPackageManager sudPackageManager = SudPackageManager.this;
            long j = storeInfo.id;

            // get the stored info of the same package
            String packageId = String.valueOf(j);
            // The earlier record for the same package id decides which old package file is
            // removed.
            gamepkg.GamePackageInfo previous = sudPackageManager.store.get(packageId);

            // remove old package file (if exists)
            if (previous != null && !TextUtils.isEmpty(previous.fileName)) {

                // Dir of package file & unpacked content
                String uuid = files.HashUtils.hash(previous.url);
                File parentDir = new File(sudPackageManager.baseDir + "/" + uuid);

                // keep it if it is the downloaded file itself
                File old = new File(parentDir, previous.fileName);
                // The old file is kept when it is the file just downloaded. With a new URL, the
                // hash and directory change and the old file is deleted.
                if (!old.equals(mgpFile)) {
                    // force delete
                    files.FileUtils.delete(old.getAbsolutePath());
                }
            }

            // create result with unzipped content (path)
            SudPackageManager.UnzipResult rst = new SudPackageManager.UnzipResult();
            {

                // path of the downloaded package file
                String unpackedPath = mgpFile.getPath();

                // streaming assets dir next to the package file
                String streamingAssetsPath = unpackedPath.substring(0, unpackedPath.lastIndexOf('/')) + "/StreamingAssets";

                // delete before extract
                DownloadUtils.deleteRecursively(streamingAssetsPath);

                // The target is the folder beside the package file: ".../abc/abc.aupk" gives
                // ".../abc/StreamingAssets". It is emptied first so no files from an older unzip
                // remain. The record is saved and the store trimmed only when unzip succeeds.
                if ((rst.success = files.FileUtils.unzip(unpackedPath, streamingAssetsPath))) {

                    // mark as most recently used
                    storeInfo.lastUsedTime = System.currentTimeMillis();

                    // save (may be same)
                    sudPackageManager.store.save(storeInfo);

                    // keep only the newest instances
                    int on_disk = 10;

                    // The package just unpacked is never evicted, even when it falls among the
                    // first entries.
                    long currentId = storeInfo.id;
                    // The cast needs getAll to return an ArrayList.
                    ArrayList<gamepkg.GamePackageInfo> targets = (ArrayList) sudPackageManager.store.getAll();
                    // With 13 records, the first 3 in getAll's order are evicted. If the current
                    // package is one of them, 11 records remain.
                    if (targets.size() > on_disk) {

                        List<gamepkg.GamePackageInfo> removals = targets.subList(0, targets.size() - on_disk);
                        for (gamepkg.GamePackageInfo target : removals) {

                            long targetId = target.id;
                            if (targetId != currentId) {
                                sudPackageManager.store.delete(targetId);
                                // Only the stored package file is deleted, using its saved dirName
                                // and fileName.
                                files.FileUtils.delete(sudPackageManager.baseDir + "/" + target.dirName + "/" + target.fileName);
                            }
                        }
                    }
                }
                // The path is filled in even after a failed unzip, and success alone tells the two
                // apart.
                rst.path = streamingAssetsPath;
            }

            ProcessResultHandler handler = (ProcessResultHandler) listener;
            handler.onResult(rst);
        }
    };
}
