/*
 * Drives the xlog appender on a single background handler thread. log posts each record there,
 * reopens the appender when the folder name changes, then sends a formatted copy to
 * android.util.Log and the raw fields to Xlog.logWrite2, each gated by its own threshold.
 * flushToDisk posts a flush to the same thread and waits for it with a timeout. The directories
 * are read only when the appender opens, and the daily name helpers let LogArchiver find files by
 * date.
 */
package app.logging;

import android.os.Handler;
import android.util.Log;

import com.juxiao.library_utils.log.LogLevel;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class XLogProxy {
    /**
     * Defaults used until XLogBridge.setLogDir and setFallbackDir replace them.
     */
    static String logDir = "/storage/emulated/0/logs";
    static String fallbackDir = "/data/data/file/logs";
    private static Xlog xlog = null;
    static Handler handler = null;
    /**
     * Folder name of the open appender, or null when closed; log compares against it to decide
     * whether to reopen.
     */
    private static volatile String currentLogDir = null;
    private static long closeTimeoutMs = 3000L;
    /**
     * fileLevel gates the android.util.Log output and consoleLevel gates the Xlog.logWrite2
     * output.
     */
    static LogLevel fileLevel;
    static LogLevel consoleLevel;

    static String getCurrentLogDir() {
        return currentLogDir;
    }

    static void reopenAppender(String logFolderName) {
        openAppender(logFolderName);
    }

    private static void closeAppender() {
        if (null != currentLogDir) {
            xlog.appenderClose();
            currentLogDir = null;
        }

    }

    /**
     * Waits at most closeTimeoutMs and returns anyway on timeout or interruption. Before the first
     * record no appender is open, so nothing is flushed. Called from the log thread itself, it
     * stalls for the full timeout, because the posted task cannot run until the caller returns.
     */
    static void flushToDisk() {
        final CountDownLatch cd = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != XLogProxy.getCurrentLogDir()) {
                    XLogProxy.xlog.appenderFlush(true);
                }

                cd.countDown();
            }
        });

        try {
            cd.await(closeTimeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.e("XLogProxy", "flushToDisk error ", e);
        }
        Log.i("XLogProxy", "flushToDisk finish");
    }

    static String getTodayLogFileName() {
        // Uses a new SimpleDateFormat per call, since that class is not thread-safe. The name is
        // "logs_", then the local date as yyyyMMdd, then ".xlog".
        return String.format("%s_%s%s", "logs", (new SimpleDateFormat("yyyyMMdd")).format(new Date()), ".xlog");
    }

    static String getTodayUncaughtFileName() {
        return String.format("%s_%s%s", "uncaught_exception", (new SimpleDateFormat("yyyyMMdd")).format(new Date()), ".xlog");
    }

    private static Date getYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting one day rolls the month and year back as needed.
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    static String getYesterdayLogFileName() {
        return String.format("%s_%s%s", "logs", (new SimpleDateFormat("yyyyMMdd")).format(getYesterdayDate()), ".xlog");
    }

    static String getYesterdayUncaughtFileName() {
        return String.format("%s_%s%s", "uncaught_exception", (new SimpleDateFormat("yyyyMMdd")).format(getYesterdayDate()), ".xlog");
    }

    static String getLogFileExtension() {
        return ".xlog";
    }

    private static boolean isFileLoggable(int priority) {
        return priority >= fileLevel.levelInt;
    }

    private static boolean isConsoleLoggable(int priority) {
        return priority >= consoleLevel.levelInt;
    }

    static void log(final int priority, final String _xTag, final String logFolderName, final StackTraceElement location
            , final int pid, final long tid, final long maintid, final String _msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a changed folder name reopens the appender. Because AppLog always passes
                // "logs", directories set after the first record don't move the already open
                // appender.
                if (!logFolderName.equals(XLogProxy.getCurrentLogDir())) {
                    XLogProxy.reopenAppender(logFolderName);
                }

                boolean fileEnabled = XLogProxy.isFileLoggable(priority);
                boolean consoleEnabled = XLogProxy.isConsoleLoggable(priority);
                String clazz = "";
                String file = "";
                String method = "";
                int line = 0;
                String recordMsg = "";
                if (null != location) {
                    clazz = location.getClassName();
                    file = location.getFileName();
                    method = location.getMethodName();
                    line = location.getLineNumber();
                }

                // Built only for the android.util.Log branch; e.g. pid 120, thread 7, main thread
                // 2 and frame a.B.run at B.java:40 give "[P:120][T:7][MT:2]at a.B.run(B.java:40)",
                // a newline, then the message.
                if (fileEnabled) {
                    recordMsg = XLogProxy.formatLogMessage(file, clazz, method, line, pid, tid, maintid, _msg);
                }

                // DEBUG, INFO, WARN and ERROR map to xlog levels 1 to 4. VERBOSE only reaches
                // android.util.Log, and any other priority produces no output.
                switch(priority) {
                    case Log.VERBOSE:
                        if (fileEnabled) {
                            Log.v(_xTag, recordMsg);
                        }
                        break;
                    case Log.DEBUG:
                        if (fileEnabled) {
                            Log.d(_xTag, recordMsg);
                        }

                        if (consoleEnabled) {
                            Xlog.logWrite2(1, _xTag, file, method, line, pid, tid, maintid, _msg);
                        }
                        break;
                    case Log.INFO:
                        if (fileEnabled) {
                            Log.i(_xTag, recordMsg);
                        }

                        if (consoleEnabled) {
                            Xlog.logWrite2(2, _xTag, file, method, line, pid, tid, maintid, _msg);
                        }
                        break;
                    case Log.WARN:
                        if (fileEnabled) {
                            Log.w(_xTag, recordMsg);
                        }

                        if (consoleEnabled) {
                            Xlog.logWrite2(3, _xTag, file, method, line, pid, tid, maintid, _msg);
                        }
                        break;
                    case Log.ERROR:
                        if (fileEnabled) {
                            Log.e(_xTag, recordMsg);
                        }

                        if (consoleEnabled) {
                            Xlog.logWrite2(4, _xTag, file, method, line, pid, tid, maintid, _msg);
                        }
                }

            }
        });
    }

    private static String formatLogMessage(String file, String clazz, String method, int line, int pid, long tid, long maintid, String msg) {
        return "[P:" + pid + "][T:" + tid + "][MT:" + maintid + "]at " + clazz + "." + method + "(" + file + ":" + line + ")" + '\n' + msg;
    }

    static {
        xlog = new Xlog();
        handler = null;
        fileLevel = LogLevel.LEVEL_NONE;
        consoleLevel = LogLevel.LEVEL_INFO;
        try {
            // Load the C++ runtime before the xlog library.
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (Throwable e) {
            Log.e("XLogProxy", "loadLibrary error,", e);
        }

        // Turns off xlog's own console echo, so console output comes only from the
        // android.util.Log calls in log.
        Xlog.setConsoleLogOpen(false);
    }

    /**
     * Runs on the log thread. Any open appender is closed first, and a failed mkdirs is only
     * logged before opening proceeds. logFolderName goes in as the file-name prefix, the same
     * "logs" that the daily name helpers put before the date.
     */
    private static void openAppender(String logFolderName) {
        closeAppender();
        File dir = new File(logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("XLogProxy", "make dir failed !!! dir " + logDir);
        }

        Xlog.appenderOpen(1, 0, fallbackDir, logDir, logFolderName, 0, "fd6532c842af643d17c13a486c97e7ca2e0830dd9a0e61e4df010ea06e0c0e9322a4624b56f6658cd647d37fe67d007584bd53064b1e3b696a2e1b6733819dd9");
        currentLogDir = logFolderName;
    }
}
