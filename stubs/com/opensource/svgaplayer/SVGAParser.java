// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAParser): loads animation files from assets, streams or URLs off the main thread and reports them to ParseCompletion on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static SVGAParser shared;
    private static Executor threadPoolExecutor = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return Companion.shareParser();
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized SVGAParser shareParser() {
            if (shared == null) {
                shared = new SVGAParser(null);
            }
            return shared;
        }

        public void setThreadPoolExecutor(ThreadPoolExecutor executor) {
            threadPoolExecutor = executor;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        SVGACache.INSTANCE.onCreate(this.context);
    }

    /**
     * Ignored in this stub; the library keeps this size and scales the animation's images to it
     * when decoding.
     */
    public void setFrameSize(int frameWidth, int frameHeight) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        if (context == null) {
            fail(callback);
            return;
        }
        threadPoolExecutor.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                complete(readAll(in), callback);
            } catch (IOException e) {
                fail(callback);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    /**
     * Downloads on every call and caches nothing in this stub; the library first looks for a file
     * cached under the SVGACache key for the URL and keeps what it downloads.
     */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        threadPoolExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20_000);
                connection.setReadTimeout(20_000);
                try (InputStream in = connection.getInputStream()) {
                    complete(readAll(in), callback);
                }
            } catch (IOException | RuntimeException e) {
                fail(callback);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        threadPoolExecutor.execute(() -> {
            try {
                complete(readAll(inputStream), callback);
            } catch (IOException e) {
                fail(callback);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void complete(byte[] data, ParseCompletion callback) {
        if (data.length == 0) {
            fail(callback);
            return;
        }
        // Wraps the bytes unparsed, so any non-empty data reaches onComplete; the library decodes
        // the animation format and calls onError when decoding fails.
        SVGAVideoEntity entity = new SVGAVideoEntity(data);
        MAIN.post(() -> {
            if (callback != null) {
                callback.onComplete(entity);
            }
        });
    }

    private static void fail(ParseCompletion callback) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onError();
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
