/*
 * Static front end for app logging. Each public level method finds the caller's stack frame, turns
 * the tag and object into text, and hands one record to XLogBridge. The record carries the process
 * id, the current thread id and the main-thread id, and XLogBridge queues it on a background log
 * thread. init must run first: it sets the storage-based log and fallback directories and both
 * level thresholds, and setConsoleLevel refuses to act until init has succeeded. flush blocks the
 * caller until buffered records reach disk or a timeout passes.
 */
package app.logging;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.juxiao.library_utils.log.LogLevel;
import com.juxiao.library_utils.storage.StorageType;
import com.juxiao.library_utils.storage.StorageUtil;

import m4.ProcessUtils;

public class AppLog {
    /**
     * Default tag, used by the tagless methods and whenever a null tag reaches log.
     */
    private static String tag = "log";
    /**
     * Set only when init found StorageUtil initialized; setConsoleLevel checks it.
     */
    private static boolean isInited = false;
    private static boolean stored = Environment.getExternalStorageState().equalsIgnoreCase("mounted");

    public static void debug(Object obj) {
        log(Log.DEBUG, tag, obj, null);
    }

    public static void debug(String _tag, Object obj) {
        log(Log.DEBUG, _tag, obj, null);
    }

    public static void log(Object obj) {
        log(Log.DEBUG, tag, obj, null);
    }

    /**
     * Every public method passes a null throwable, so msg is obj.toString(), or an empty string
     * for a null obj. The folder name sent is always "logs".
     */
    private static void log(int priority, Object _tag, Object obj, Throwable tr) {
        // Depth 5 fits the chain public level method → log → getCallerElement. Adding another
        // wrapper level shifts the frame, so the record would name the wrong caller.
        StackTraceElement location = getCallerElement(5);
        String tagText = _tag != null ? _tag.toString() : tag;
        String msg = buildMessage(obj, tr);
        XLogBridge.writeLog(priority, tagText, XLogBridge.getLogFolderName(), location,
                android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(),
                msg);
    }

    public static void error(Object obj) {
        log(Log.ERROR, tag, obj, null);
    }

    public static void error(String _tag, Object obj) {
        log(Log.ERROR, _tag, obj, null);
    }

    public static void flush() {
        try {
            XLogBridge.flushToDisk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static StackTraceElement getCallerElement(int callerIndex) {
        StackTraceElement location = null;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > callerIndex) {
            location = stackTrace[callerIndex];
        }

        return location;
    }

    public static void info(Object obj) {
        log(Log.INFO, tag, obj, null);
    }

    public static void info(String _tag, Object obj) {
        log(Log.INFO, _tag, obj, null);
    }

    /**
     * With a null context, as when called from the deprecated init, StorageUtil must already be
     * initialized. Otherwise only an error is logged, no directories are set and isInited stays
     * false.
     */
    private static void init(Context context, String logDir) {
        if (null != context && !StorageUtil.isInitialized()) {
            StorageUtil.init(context, null);
        }

        if (StorageUtil.isInitialized()) {
            String fallbackDir = StorageUtil.getDirectory(StorageType.TYPE_APPLICATION_FILES) + "/logs";
            stored = StorageUtil.isExternalStorageAvailable();
            if (TextUtils.isEmpty(logDir)) {
                logDir = StorageUtil.getDirectory(StorageType.TYPE_LOG);
            }

            if (context != null) {
                String processName = ProcessUtils.getProcessName(context);
                // Non-main processes log into a subfolder named after the process, for both the
                // main and the fallback directory; e.g. logDir "/x/logs" in process "app:sync"
                // becomes "/x/logs/app:sync".
                if (!ProcessUtils.isMainProcess(context, processName)) {
                    logDir = String.format("%s/%s", logDir, processName);
                    fallbackDir = String.format("%s/%s", fallbackDir, processName);
                }
            }

            XLogBridge.setLogDir(logDir);
            XLogBridge.setFallbackDir(fallbackDir);
            isInited = true;
        } else {
            Log.e(tag, "please init storageUtil first");
        }
    }
    /**
     * Maps an android.util.Log priority to the matching LogLevel for both thresholds; a code
     * outside VERBOSE..ERROR leaves both unchanged. setConsoleLevel only takes effect if init
     * succeeded, while setFileLevel always applies.
     */
    @Deprecated
    public static void init(@NonNull String absoluteLogDirPath, int loggerLevelDebugCode) {
        init(null, absoluteLogDirPath);
        switch(loggerLevelDebugCode) {
            case Log.VERBOSE:
                setFileLevel(LogLevel.LEVEL_VERBOSE);
                setConsoleLevel(LogLevel.LEVEL_VERBOSE);
                break;
            case Log.DEBUG:
                setFileLevel(LogLevel.LEVEL_DEBUG);
                setConsoleLevel(LogLevel.LEVEL_DEBUG);
                break;
            case Log.INFO:
                setFileLevel(LogLevel.LEVEL_INFO);
                setConsoleLevel(LogLevel.LEVEL_INFO);
                break;
            case Log.WARN:
                setFileLevel(LogLevel.LEVEL_WARNING);
                setConsoleLevel(LogLevel.LEVEL_WARNING);
                break;
            case Log.ERROR:
                setFileLevel(LogLevel.LEVEL_ERROR);
                setConsoleLevel(LogLevel.LEVEL_ERROR);
        }

    }

    /**
     * A throwable's stack trace goes after the text, with a separating newline only when there is
     * text before it.
     */
    private static String buildMessage(Object obj, Throwable tr) {
        StringBuilder msg = new StringBuilder();
        if (obj != null) {
            msg.append(obj.toString());
        }

        if (tr != null) {
            if (!TextUtils.isEmpty(msg.toString())) {
                msg.append('\n');
            }

            msg.append(Log.getStackTraceString(tr));
        }

        return msg.toString();
    }
    /**
     * Applied without checking isInited, unlike setConsoleLevel; XLogProxy uses this threshold to
     * gate the android.util.Log output.
     */
    public static void setFileLevel(LogLevel level) {
        XLogBridge.setFileLevel(level);
    }

    public static void setConsoleLevel(LogLevel level) {
        if (!isInited) {
            Log.e(tag, "please init first");
        } else {
            XLogBridge.setConsoleLevel(level);
        }
    }

    public static void verbose(Object obj) {
        log(Log.VERBOSE, tag, obj, null);
    }

    public static void verbose(String _tag, Object obj) {
        log(Log.VERBOSE, _tag, obj, null);
    }

    public static void warn(String _tag, Object obj) {
        log(Log.WARN, _tag, obj, null);
    }
}
