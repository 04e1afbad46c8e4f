/* Stand-in for YYEVA's EvaDownloader (com.yy.yyeva, not served): downloads an effect video into the
   cache dir once and hands the file back (renamed callback b_2: a() = failed, b(file) = done). */
package com.yy.yyeva.player.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.yyeva.util.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EvaDownloader {

    public interface b_2 {
        void a();

        void b(e_2 item);
    }

    public interface PlayCallback {
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public EvaDownloader(Context context) {
        dir = new File(context.getCacheDir(), "eva");
    }

    /** Renamed member y(): drops the answers of downloads still running. */
    public void y() {
        cancelled = true;
    }

    public void decodeFromURL(URL url, b_2 callback, PlayCallback playCallback) {
        cancelled = false;
        EXECUTOR.execute(() -> {
            File file = new File(dir, Integer.toHexString(url.toString().hashCode()) + ".mp4");
            try {
                if (!file.exists() || file.length() == 0) {
                    dir.mkdirs();
                    try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                main.post(() -> {
                    if (!cancelled) {
                        callback.b(new e_2(file));
                    }
                });
            } catch (Exception e) {
                file.delete();
                main.post(() -> {
                    if (!cancelled) {
                        callback.a();
                    }
                });
            }
        });
    }
}
