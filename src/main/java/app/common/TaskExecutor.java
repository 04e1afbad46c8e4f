/*
 * Holds a lazily built, class-wide thread-pool size setting and a main-thread Handler for delayed
 * work. The static field initializer calls getExecutor while the class loads, and that call also
 * creates the Handler, so postDelayed can use it as soon as the class is loaded.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

    private TaskExecutor() {
    }

    private static TaskExecutor.ExecutorConfig executor = getExecutor();
    private static Handler mainHandler;

    /**
     * 获取单例线程池配置
     */
    public static ExecutorConfig getExecutor() {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    int cpuNums = Runtime.getRuntime().availableProcessors();
                    // Pool size is twice the processor count plus one: 4 processors give 9, used
                    // for both core and max size, with zero keep-alive.
                    int poolSize = cpuNums * 2 + 1;
                    System.out.println("cpu个数:" + cpuNums);

                    executor = new ExecutorConfig(poolSize, poolSize, 0L);
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return executor;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static class ExecutorConfig {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveMillis;

        private ExecutorConfig(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }
    }


}
