/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog, native .so logger, not served): the
 * appender writes plain text lines to <logDir>/<prefix>_yyyyMMdd.xlog instead of the native
 * compressed and encrypted format; the console echo goes to android.util.Log.
 */
package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    private static boolean consoleOpen;
    private static int minLevel;
    private static File logFile;
    private static Writer writer;

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /**
     * The mode, cacheDays and pubKey arguments are ignored here, while Mars Xlog uses them for
     * sync or async writing, for how long cached logs are kept and for encrypting the log. The
     * file name takes the day of this call, and a later day change keeps writing to that same
     * file.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix, int cacheDays, String pubKey) {
        closeWriter();
        minLevel = level;
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File dir = new File(logDir == null ? cacheDir : logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(cacheDir == null ? "." : cacheDir);
            dir.mkdirs();
        }
        logFile = new File(dir, prefix + "_" + day + ".xlog");
        try {
            writer = new FileWriter(logFile, true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void logWrite2(int level, String tag, String file, String method, int line, int pid, long tid, long maintid, String msg) {
        if (level < minLevel) {
            return;
        }
        String levelName = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        if (consoleOpen) {
            Log.println(Math.min(Log.ASSERT, level + 2), tag, msg);
        }
        if (writer != null) {
            try {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                        + " " + levelName + "/" + tag + " [" + pid + "," + tid + "] " + file + ":" + line + " " + method + " " + msg + "\n");
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    /**
     * The isSync flag is ignored, and the only effect here is a flush of the plain text writer.
     */
    public synchronized void appenderFlush(boolean isSync) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized void appenderClose() {
        closeWriter();
    }

    private static synchronized void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
