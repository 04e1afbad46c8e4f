/*
 * On API 28 and later the process name comes straight from Application; earlier, the running
 * processes are searched for this pid. When the activity service, the process list or a matching
 * entry is missing, the package name is returned instead.
 */
package m4;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Name of the current process, and whether a process is the app's main one.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context, String processName) {
        // A null name counts as the main process, and any other name must equal the package name
        // exactly, so a name such as package plus ":push" does not.
        return processName == null || processName.equals(context.getPackageName());
    }
}
