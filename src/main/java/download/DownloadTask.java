/*
 * DownloadTask describes one download: its URL, destination, tuning values and priority. The
 * constructor resolves the destination directory and file name from the uri, the eTag argument and
 * the filenameFromResponse option. It then registers the task with DownloadCore's breakpoint
 * store, which supplies the id. execute hands the task to DownloadCore's dispatcher under the
 * dispatcher's lock and then asks it to start the next task. Tasks are equal when their ids match
 * or isSameTask says so, and they sort by priority, highest first. DownloadUtils holds file,
 * thread and MD5 helpers; its MD5 check reports to a package download task on the main thread.
 * DownloadInfo is a read-only snapshot of a task's id, URL and paths.
 */
package download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import core.BaseDownloadInfo;
import core.FileUtils;
import pkg.PkgDownloadCallback;
import pkg.PkgDownloadTask;
import pkg.PkgTask;
import pkg.PkgTaskImpl;
import log.LogUtils;
import executor.ThreadPools;
import com.pelridor.xchat_framework.util.util.file.FileHelper;
import util.HexUtils;
import dispatcher.DownloadDispatcher;
import strategy.DownloadAction;
import strategy.DownloadStrategy.FilenameHolder;

import tech.sud.mgp.core.PkgDownloadStatus;

import breakpoint.ResponseInfo2;

public class DownloadTask extends BaseDownloadInfo implements Comparable {
    public String eTag;
    /**
     * Volatile so a listener set on one thread is seen by the download threads reading it.
     */
    public volatile DownloadListener listener;
    public final boolean flag;
    public final int blockCount;
    public final int priority;
    public final Map<String, List<String>> headers;
    public File targetFile;
    /**
     * Shared byte counter; AtomicLong lets several block threads add to it without a lock.
     */
    public final AtomicLong progressBytes = new AtomicLong();
    public final  Boolean checkMd5;
    public final  int flushInterval;
    public final  File parentDir;
    public final FilenameHolder nameHolder;
    public final  File resolvedFile;
    public final  boolean filenameFromResponse;
    public final  int retryCount;
    public final  Uri uri;
    public final  String url;
    public final boolean allowResume;
    public final int timeout;
    public final  int bufferSize;
    public final boolean forceDownload;
    public final Integer groupId;
    public ResponseInfo2 info;
    public final int taskId;
    public DownloadTask(String url, Uri uri, int priority, int readBufferSize,
                 int flushBufferSize, int connectionCount,
        int callbackProgressTimes, boolean wifiRequired, int callbackProgressMinIntervalMillis,
        Map<String, List<String>> headers, String eTag, boolean autoCallbackToUIThread,
                        boolean forceDownload,@Nullable Boolean filenameFromResponse, @Nullable Integer groupId,
                        @Nullable Boolean checkMd5) {

        this.url = url;
        this.uri = uri;
        this.priority = priority;
        // Values go into fields by position, not by parameter name: flushBufferSize becomes
        // retryCount, connectionCount becomes flushInterval, callbackProgressTimes becomes
        // timeout, wifiRequired becomes flag, callbackProgressMinIntervalMillis becomes
        // blockCount, and autoCallbackToUIThread becomes allowResume.
        this.bufferSize = readBufferSize;
        this.retryCount = flushBufferSize;
        this.flushInterval = connectionCount;
        this.timeout = callbackProgressTimes;
        this.flag = wifiRequired;
        this.blockCount = callbackProgressMinIntervalMillis;
        this.headers = headers;
        this.allowResume = autoCallbackToUIThread;
        this.forceDownload = forceDownload;
        this.groupId = groupId;
        this.checkMd5 = checkMd5;

        final  String filename;
        File parentFile;
        Boolean filenameFromResponseFinal;
        // For a non-file uri, the uri path is used as the directory and eTag as the file name, and
        // the name is never taken from the response.
        if (!FileUtils.isFileUri(this.uri)) {
            parentFile = new File(this.uri.getPath());
            filename = eTag;
            filenameFromResponseFinal = false;

        } else if (filenameFromResponse != null) {
            File parentFile2 = new File(this.uri.getPath());
            final String filename2;
            if (!filenameFromResponse) {
                // When the caller refuses a response name, an existing directory path with no eTag
                // leaves no name at all, so construction fails.
                if (parentFile2.exists() && parentFile2.isDirectory() && FileUtils.isEmpty(eTag)) {
                    throw new IllegalArgumentException("If you don't want filename from response please make sure you have already provided valid filename or not directory path " + parentFile2.getPath());

                }

                // With no eTag, the last path segment becomes the name and FileUtils.getParentFile
                // gives the directory. Otherwise the whole path is the directory and eTag is the
                // name.
                if (FileUtils.isEmpty(eTag)) {
                    filename2 = parentFile2.getName();
                    filenameFromResponseFinal = filenameFromResponse;
                    parentFile = FileUtils.getParentFile(parentFile2);

                } else {
                    filename2 = eTag;
                    filenameFromResponseFinal = filenameFromResponse;
                    parentFile = parentFile2;

                }
            } else if (parentFile2.exists() && parentFile2.isFile()) {
                // Taking the name from the response needs a directory, so a path to an existing
                // file is rejected.
                throw new IllegalArgumentException("If you want filename from response please make sure you provide path is directory " + parentFile2.getPath());

            } else {
                // Both branches leave the file name empty, so nameHolder starts empty and the uri
                // path is the directory.
                if (FileUtils.isEmpty(eTag)) {
                    filename2 = eTag;
                    filenameFromResponseFinal = filenameFromResponse;
                    parentFile = parentFile2;

                } else {
                    filename2 = null;
                    filenameFromResponseFinal = filenameFromResponse;
                    parentFile = parentFile2;

                }
            }
            filename = filename2;
        } else {
            // With no filenameFromResponse option, an existing directory marks the name as coming
            // from the response. In that case eTag is still used as the name when it is present.
            parentFile = new File(this.uri.getPath());
            if (parentFile.exists() && parentFile.isDirectory()) {
                filename = eTag;
                filenameFromResponseFinal = true;

            } else {
                boolean exists = parentFile.exists();
                filenameFromResponseFinal = false;
                if (exists) {
                    // An existing file path already fixes the name, so a different non-empty eTag
                    // conflicts and throws.
                    if (!FileUtils.isEmpty(eTag) && !parentFile.getName().equals(eTag)) {
                        throw new IllegalArgumentException("Uri already provided filename!");
                    }

                    filename = parentFile.getName();
                    parentFile = FileUtils.getParentFile(parentFile);
                } else if (FileUtils.isEmpty(eTag)) {
                    filename = parentFile.getName();
                    parentFile = FileUtils.getParentFile(parentFile);
                } else {
                    filename = eTag;
                }
            }
        }

        this.filenameFromResponse = filenameFromResponseFinal;
        this.parentDir = parentFile;

        // With no name, resolvedFile is the directory and targetFile stays null until
        // getTargetFile can build it.
        if (FileUtils.isEmpty(filename)) {
            this.nameHolder = new FilenameHolder();
            this.resolvedFile = parentFile;
        } else {
            this.nameHolder = new FilenameHolder(filename);
            File file = new File(parentFile, filename);

            this.targetFile = file;
            this.resolvedFile = file;
        }


        // This runs after every final field is assigned, because the store receives this object;
        // the id is whatever register returns.
        this.taskId = DownloadCore.getInstance().breakpointStore().register(this);

    }

    @Override
    public int getId() {
        return taskId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public File getParentFile() {
        return parentDir;
    }

    @Override
    public File getFile() {
        return resolvedFile;
    }

    @Override
    public String getFilename() {
        return nameHolder.name;
    }

    /**
     * The response info is fetched from the store by taskId and cached only once it is non-null,
     * so a null result is looked up again on the next call.
     */
    public ResponseInfo2 getInfo() {
        if (this.info == null) {
            this.info = DownloadCore.getInstance().store.get(taskId);
        }

        return this.info;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns null while the name is still unknown. Once the name is set, the File is built from
     * parentDir and cached.
     */
    public File getTargetFile() {
        String name = this.nameHolder.name;
        if (name == null) {
            return null;
        } else {
            if (this.targetFile == null) {
                this.targetFile = new File(this.parentDir, name);
            }

            return this.targetFile;
        }
    }




    /**
     * pendingCount is raised before waiting for the dispatcher lock and lowered after releasing
     * it, so it counts tasks still trying to enqueue. flush sits in finally, so the action lists
     * are handed over even if enqueue throws. tryStartNext runs outside the lock.
     */
    public void execute() {
        final DownloadDispatcher dispatcher = DownloadCore.getInstance().dispatcher;
        dispatcher.pendingCount.incrementAndGet();
        synchronized (dispatcher) {
            this.getId();
            ArrayList<DownloadAction> initActions = new ArrayList<>();
            ArrayList<DownloadAction> errorActions = new ArrayList<>();

            try {
                dispatcher.enqueue(this, initActions, errorActions);
            } finally {
                dispatcher.flush(initActions, errorActions);
            }

            if (initActions.size() <= 0) {
                errorActions.size();
            }
        }

        dispatcher.pendingCount.decrementAndGet();
        dispatcher.tryStartNext();
    }

    /**
     * Beyond base equality, a matching taskId or a true isSameTask makes two tasks equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof DownloadTask) {
            final DownloadTask task = (DownloadTask) obj;
            if (task.taskId == this.taskId) {
                return true;
            } else {
                return this.isSameTask(task);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Concatenates url, resolvedFile and name; a null name adds the text "null".
        return (this.url + this.resolvedFile.toString() + this.nameHolder.name).hashCode();
    }

    public int getBufferSize() {
        return this.bufferSize;
    }


    public int getTimeout() {
        return this.timeout;
    }

    public int getFlushInterval() {
        return this.flushInterval;
    }

    @Override
    public String toString() {
        return super.toString() + "@" + this.taskId + "@" + this.url + "@" + this.parentDir.toString() + "/" + this.nameHolder.name;
    }

    /**
     * Higher priority sorts first. For example, this with priority 5 against another with priority
     * 2 gives 2 - 5 = -3, so this comes before it. Any argument that is not a DownloadTask throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        return ((DownloadTask) another).priority - this.priority;
    }

    public static class DownloadUtils {


        public static boolean isMainThread() {
            return Looper.myLooper() == Looper.getMainLooper();
        }

        public static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }

        }

        public static boolean isRedirectCode(int code) {
            // These are the HTTP redirection statuses 300 to 303, 307 and 308; 304 and others are
            // not treated as redirects.
            return code == 301 || code == 302 || code == 303 || code == 300 || code == 307 || code == 308;
        }


        /**
         * Depth-first delete: children go first, then the entry itself. A missing path counts as
         * success. Results for the children are ignored, so if one child stays, the final delete
         * of its directory returns false.
         */
        public static boolean deleteRecursively(@NonNull String filePath) {
            final File file = new File(filePath);
            if (!file.exists()) {
                return true;
            } else {
                if (file.isDirectory()) {
                    final String[] list = file.list();
                    if (list != null) {
                        String[] args = list;
                        int len = list.length;

                        for (int i = 0; i < len; ++i) {
                            String filename = args[i];
                            deleteRecursively(file.getPath() + File.separator + filename);
                        }
                    }
                }

                return file.delete();
            }
        }

        public static ByteBuffer emptyBuffer() {
            return ByteBuffer.allocate(0);
        }

        /**
         * Builds missing directories from the top down. An existing directory returns true. If the
         * path or any ancestor is an existing file, the result is false.
         */
        public static boolean mkdirsRecursively(@NonNull String filePath) {
            final File file = new File(filePath);
            if (file.isDirectory()) {
                return true;
            } else if (file.isFile()) {
                return false;
            } else {
                String parentPath = file.getParent();
                if (parentPath != null) {
                    boolean success = mkdirsRecursively(parentPath);
                    if (!success) {
                        return false;
                    }
                }

                boolean mkSuccess = file.mkdir();
                return mkSuccess;
            }
        }

        /**
         * Off the main thread the runnable is posted to the main looper and runs later; on the
         * main thread it runs synchronously before this returns.
         */
        public static void runOnMainThread(Runnable runnable) {
            Looper mainLooper = Looper.getMainLooper();
            if (Looper.myLooper() != mainLooper) {
                Handler handler = new Handler(mainLooper);
                handler.post(runnable);
            } else {
                runnable.run();
            }

        }

        /**
         * Hashing runs on ThreadPools.EXECUTOR; verifyMd5 then sends the result to the main
         * thread.
         */
        public static void checkMd5Async(final File file, final String targetMd5, final PkgTask task) {
            ThreadPools.EXECUTOR.execute(() -> verifyMd5(file, targetMd5, task));
        }

        /**
         * If the file is null or hashing fails, md5Hex stays empty. An empty targetMd5 still
         * counts as a match, even when nothing was hashed.
         */
        public static void verifyMd5(final File file, final String targetMd5, final PkgTask task) {
            String md5Hex = "";
            byte[] md5Byte = null;
            if (file != null) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    DigestInputStream splicingStream = new DigestInputStream(inputStream, digest);
                    byte[] part = new byte[1024 * 256];
                    // The loop body is empty because DigestInputStream updates the digest as each
                    // 256 KiB chunk is read; read returns -1 at end of file.
                    while ((splicingStream.read(part)) > 0) {
                    }
                    digest = splicingStream.getMessageDigest();
                    md5Byte = digest.digest();
                } catch (NoSuchAlgorithmException | IOException e) {
                    e.printStackTrace();

                } finally {
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (md5Byte != null) {
                // hex-encode the digest, two characters per byte
                char[] digits = HexUtils.HEX_DIGITS;
                int length = md5Byte.length;
                if (length > 0) {
                    char[] chars = new char[length << 1];
                    int index = 0;
                    for (byte value : md5Byte) {
                        // A negative byte sign-extends under >> 4, so the mask keeps only the high
                        // nibble. For example, 0xAB (-85) gives -85 >> 4 = -6, and -6 & 0xf = 10,
                        // then 11 for the low nibble. A 16-byte MD5 therefore yields 32
                        // characters.
                        chars[index++] = digits[value >> 4 & 0xf];
                        chars[index++] = digits[value & 0xf];
                    }
                    md5Hex = new String(chars);
                }
            }
            boolean success;
            if (TextUtils.isEmpty(targetMd5)) {
                success = true;
            } else {
                // The comparison ignores case, so upper- and lower-case expected digests both
                // match.
                success = targetMd5.equalsIgnoreCase(md5Hex);
            }
            final boolean finalSuccess = success;
            final String finalMd5Hex = md5Hex;
            runOnMainThread(() -> notifyMd5Result(task, file, targetMd5, finalSuccess, finalMd5Hex));
        }


        /**
         * Runs on the main thread. It casts to PkgTaskImpl, so any other PkgTask implementation
         * throws ClassCastException.
         */
        public static void notifyMd5Result(final PkgTask task, final File file, final String targetMd5, final boolean success, final String md5Hex) {
            if (task == null) {
                return;
            }


            PkgTaskImpl pkgTask = (PkgTaskImpl) task;


            String path = "";
            if (file != null) {
                path = file.getPath();
            }
            if (success) {
                LogUtils.log(PkgDownloadTask.TAG, "checkMd5 match:" + pkgTask.task.pkgName + "  :mgId:" + pkgTask.task.mgId);

                PkgDownloadTask downloadTask = pkgTask.task;
                // With no second checker, the package is marked completed and finished at once.
                // Otherwise the checker receives the file, checkKey and the configured md5, and
                // PkgDownloadCallback carries on.
                if (downloadTask.md5Checker == null) {
                    downloadTask.setStatus(PkgDownloadStatus.PKG_DOWNLOAD_COMPLETED);
                    PkgDownloadTask.finish(pkgTask.task, path, null);
                    return;
                }
                downloadTask.md5Checker.check(file, downloadTask.checkKey, downloadTask.config.md5, new PkgDownloadCallback(pkgTask, path));
            } else {

                LogUtils.log(PkgDownloadTask.TAG, "checkMd5 error:" + pkgTask.task.pkgName + "  :mgId:" + pkgTask.task.mgId + "  checkMd5:" + targetMd5 + "  fileMd5:" + md5Hex);

                // On a mismatch the downloaded file is deleted before the task fails with code
                // -10200 and releases its resources.
                FileHelper.deleteFile(path);
                pkgTask.task.fail(-10200, "package flaw");

                pkgTask.task.release();
            }
        }

        public static boolean copyFile(String source, String target) {
            File targetFile = new File(target);
            // An existing target is treated as already copied, without comparing contents.
            if (targetFile.exists()) {
                return true;
            } else {
                File parent = targetFile.getParentFile();
                if (!parent.exists()) {
                    boolean created = parent.mkdirs();
                    if (!created) {
                        Log.e("RuntimeCopy", "Make dir failed: " + parent.getAbsolutePath());
                        return false;
                    }
                }

                File sourceFile = new File(source);
                if (!sourceFile.exists()) {
                    Log.e("RuntimeCopy", "File not exist: " + source);
                    return false;
                } else {
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    FileChannel outputChannel = null;
                    FileChannel inputChannel = null;

                    boolean result;
                    try {
                        inputStream = new FileInputStream(sourceFile);
                        outputStream = new FileOutputStream(targetFile);
                        inputChannel = inputStream.getChannel();
                        outputChannel = outputStream.getChannel();
                        // This is a single transferTo call over the whole source size. The return
                        // inside try still passes through finally, which closes both streams and
                        // both channels.
                        inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
                        return true;
                    } catch (IOException e) {
                        Log.e("RuntimeCopy", "File copy failed: " + source + " -> " + target);
                        e.printStackTrace();
                        result = false;
                    } finally {
                        closeQuietly(inputStream);
                        closeQuietly(inputChannel);
                        closeQuietly(outputStream);
                        closeQuietly(outputChannel);
                    }

                    return result;
                }
            }
        }

        public static int dpToPx(Context context, int dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at
            // density 2.75 gives 27.5 + 0.5 = 28.
            int pixel = (int) ((float) dp * scale + 0.5F);
            return pixel;
        }


    }

    public static class DownloadInfo extends BaseDownloadInfo {
        public final int taskId;
        public final String url;
        public final File file;
        public final File dir;
        public final String filename;

        public DownloadInfo(int id, DownloadTask task) {
            this.taskId = id;
            this.url = task.url;
            // file holds the parent directory and dir holds the resolved file, and each getter
            // returns them in those roles, so getFile still gives the resolved file.
            this.file = task.getParentFile();
            this.dir = task.resolvedFile;
            this.filename = task.getFilename();
        }

        @Override
        public int getId() {
            return this.taskId;
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override
        public File getParentFile() {
            return this.file;
        }

        @Override
        public File getFile() {
            return this.dir;
        }

        @Override
        public String getFilename() {
            return this.filename;
        }
    }
}
