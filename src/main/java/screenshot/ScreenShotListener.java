/*
 * startListen registers a ContentObserver on external images, and each change runs checkNewest,
 * which reads only the newest image row. That row is reported only if it passes every filter: a
 * non-null path unlike the last one reported, added no earlier than startListen and at most ten
 * seconds ago, and containing a screenshot keyword. stopListen unregisters the observer, after
 * which startListen may be called again.
 */
package screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for new screenshots while started, and hands each new screenshot's
 * file path to the listener (once per file).
 */
public class ScreenShotListener {

    public interface OnScreenShotListener {
        void onShot(String picPath);
    }

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screencap", "截屏", "截图"};
    private static final long MAX_AGE_MS = 10_000;

    private final Context context;
    /**
     * Main-looper handler, so onChange and therefore the listener callback run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private ContentObserver observer;
    private long startTime;
    private String lastPath;

    private ScreenShotListener(Context context) {
        // The application context is kept so that the listener does not hold the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListener create(Context context) {
        return new ScreenShotListener(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewest();
            }
        };
        // If registration throws, observer is reset to null so that a later startListen can try
        // again instead of returning early.
        try {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (RuntimeException e) {
            observer = null;
        }
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkNewest() {
        ContentResolver resolver = context.getContentResolver();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds; for example, 1,700 s becomes 1,700,000 ms. With startTime
            // 1,695,000 and now 1,712,000, the age is 12,000 ms, over MAX_AGE_MS, so the row is
            // skipped.
            long addedMs = cursor.getLong(1) * 1000;
            if (path == null || path.equals(lastPath) || addedMs < startTime
                    || System.currentTimeMillis() - addedMs > MAX_AGE_MS || !isScreenshot(path)) {
                return;
            }
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        } catch (RuntimeException ignored) {
        }
    }

    private static boolean isScreenshot(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
