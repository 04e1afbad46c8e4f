/*
 * Gathers log files into one zip archive. The static helpers build full paths for today's and/or
 * yesterday's record and uncaught-exception files under the current log directory, whether or not
 * those files exist. packLogs, called on the singleton, flushes pending records, keeps the given
 * paths that exist and adds matching files from the log directory. zipFiles then writes them to
 * logsZip.zip in that same directory. Any failure yields null instead of a file.
 */
package app.logging;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogArchiver {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile LogArchiver instance;

    private LogArchiver() {
    }

    /**
     * Returns null for an empty list or on any error. The archive is deleted and recreated on
     * every call, so an earlier logsZip.zip is replaced, not appended to.
     */
    private File zipFiles(List<File> files) {
        if (files.size() <= 0) return null;

        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream in = null;
        try {
            String logsZipPath = String.format("%s/%s", XLogBridge.getLogDir(), "logsZip.zip");
            AppLog.verbose("compressFile", "zipPath = " + logsZipPath);

            File desFile = new File(logsZipPath);
            if (desFile.exists()) {
                desFile.delete();
            }
            desFile.createNewFile();

            fos = new FileOutputStream(logsZipPath);
            zos = new ZipOutputStream(fos);

            for (File srcFile : files) {
                if (srcFile != null && srcFile.exists()) {
                    // Entries are named by file name alone, so two inputs with the same name make
                    // putNextEntry throw, which ends in the catch with a null result.
                    ZipEntry ze = new ZipEntry(srcFile.getName());
                    zos.putNextEntry(ze);
                    in = new FileInputStream(srcFile);

                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }

                    in.close();
                    in = null;
                }
            }

            // putNextEntry closes each earlier entry, so only the last one still needs closing
            // here.
            zos.closeEntry();
            zos.close();
            return desFile;
        } catch (Exception e) {
            AppLog.error("compressFile", "compress logs file error = " + e.getMessage());
            return null;
        } finally {
            // On success the streams were already closed above; on failure these release whatever
            // is still open and ignore close errors.
            closeQuietly(in);
            closeQuietly(zos);
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public static List<String> getTodayLogPaths() {
        ArrayList<String> logList = new ArrayList<>();
        // Paths take the form <logDir>/logs_yyyyMMdd.xlog and similar; files that don't exist are
        // dropped later by packLogs.
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getTodayUncaughtFileName()));
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getTodayLogFileName()));
        return logList;
    }

    public static List<String> getLogPathsWithYesterday() {
        List<String> logList = new ArrayList<>();
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getYesterdayLogFileName()));
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getYesterdayUncaughtFileName()));
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getTodayUncaughtFileName()));
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getTodayLogFileName()));
        return logList;
    }

    public static LogArchiver getInstance() {
        if (null == instance) {
            synchronized (LogArchiver.class) {
                if (null == instance) {
                    instance = new LogArchiver();
                }
            }
        }
        return instance;
    }

    public static List<String> getYesterdayLogPaths() {
        List<String> logList = new ArrayList<>();
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getYesterdayLogFileName()));
        logList.add(String.format("%s/%s", XLogBridge.getLogDir(), XLogBridge.getYesterdayUncaughtFileName()));
        return logList;
    }

    /**
     * Flushing first, which can wait up to the flush timeout, gets buffered records onto disk
     * before files are read. Given paths come first in the list, and null or empty ones are
     * skipped.
     */
    public File packLogs(boolean withTimeFilter, List<String> paths) {
        try {
            XLogBridge.flushToDisk();
            List<File> logFilesList = new ArrayList<>();
            Pattern timePattern = null;
            String regex;
            File file;
            if (null != paths) {
                Iterator<String> pathIterator = paths.iterator();

                while (pathIterator.hasNext()) {
                    String path = pathIterator.next();
                    if (!TextUtils.isEmpty(path)) {
                        file = new File(path);
                        if (file.exists()) {
                            logFilesList.add(file);
                        }
                    }
                }
            }

            // With the filter, every file in the log directory ending in the log extension is
            // added, whatever its date. The escaped dot gives ^.*(\.xlog$), which matches
            // logs_yyyyMMdd.xlog but not logsZip.zip.
            if (withTimeFilter) {
                regex = String.format("^.*(\\%s$)", XLogBridge.getLogFileExtension());
                timePattern = Pattern.compile(regex);
            }

            file = new File(XLogBridge.getLogDir());
            // listFiles returns null when the directory is missing or unreadable, and then only
            // the given paths are packed.
            File[] files = file.listFiles();
            if (files != null) {
                File[] dirFiles = files;
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File f = dirFiles[index];
                    // Without the filter, only .dmp files are taken from the directory; a file
                    // matched by the pattern skips the .dmp check through continue.
                    if (timePattern != null) {
                        Matcher matcher = timePattern.matcher(f.getName());
                        if (matcher.matches()) {
                            if (!logFilesList.contains(f)) {
                                logFilesList.add(f);
                            }
                            continue;
                        }
                    }

                    // contains matches ".dmp" anywhere in the name, not only as the suffix.
                    if (f.isFile() && f.getName().contains(".dmp")) {
                        logFilesList.add(f);
                    }
                }
            }

            return this.zipFiles(logFilesList);
        } catch (Exception e) {
            AppLog.error("getLog", "compress logs file error = " + e);
            return null;
        }
    }
}
