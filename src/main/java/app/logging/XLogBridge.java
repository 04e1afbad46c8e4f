/*
 * Package-private facade through which AppLog and LogArchiver reach XLogProxy. It forwards writes,
 * flushes, file names, and level and directory settings. Loading this class starts the background
 * log thread that XLogProxy posts all its work to.
 */
package app.logging;

import android.os.Handler;
import android.os.HandlerThread;

import com.juxiao.library_utils.log.LogLevel;

class XLogBridge {

    static void flushToDisk() {
        XLogProxy.flushToDisk();
    }

    static String getTodayLogFileName() {
        return XLogProxy.getTodayLogFileName();
    }

    static String getTodayUncaughtFileName() {
        return XLogProxy.getTodayUncaughtFileName();
    }

    static String getYesterdayLogFileName() {
        return XLogProxy.getYesterdayLogFileName();
    }

    static String getYesterdayUncaughtFileName() {
        return XLogProxy.getYesterdayUncaughtFileName();
    }

    static String getLogFileExtension() {
        return XLogProxy.getLogFileExtension();
    }

    /**
     * Always "logs", the same prefix XLogProxy puts in its daily file names.
     */
    static String getLogFolderName() {
        return "logs";
    }

    static String getLogDir() {
        return XLogProxy.logDir;
    }

    static void writeLog(int level, String tag, String folderName, StackTraceElement location, int pid, long tid, long maintid, String msg) {
        XLogProxy.log(level, tag, folderName, location, pid, tid, maintid, msg);
    }

    static void setFileLevel(LogLevel level) {
        XLogProxy.fileLevel = level;
    }

    static void setConsoleLevel(LogLevel level) {
        XLogProxy.consoleLevel = level;
    }

    static void setFallbackDir(String fallbackDir) {
        XLogProxy.fallbackDir = fallbackDir;
    }

    static void setLogDir(String logDir) {
        XLogProxy.logDir = logDir;
    }

    static {
        // XLogProxy's own static block resets handler to null. Writing this field first
        // initializes XLogProxy, so this assignment lands after that reset. XLogProxy.log and
        // flushToDisk need this block to have run, and any call through this class ensures it.
        HandlerThread thread = new HandlerThread("LogThread");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        XLogProxy.handler = new Handler(thread.getLooper());
    }
}
