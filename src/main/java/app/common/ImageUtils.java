/*
 * Downloads an image over HTTP on a new background thread, decodes it, shrinks it to 80 by 80
 * pixels and hands the result or an error to a caller-supplied callback. downloadBitmap opens the
 * connection, decodes the stream with BitmapFactory and passes the decoded bitmap to scaleBitmap
 * with recycling on, so the full-size bitmap is released once the small copy exists. The callback
 * runs on that background thread, not the caller's, and a null callback is skipped at each point.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {
    /**
     * Implementations are invoked from the download thread, not the main thread.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
        void onError(Exception e);
    }

    /**
     * 压缩 Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, boolean recycle) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Width and height are scaled to the same fixed 80-pixel target independently, so aspect
        // ratio is not kept: a 400x200 bitmap gets factors 0.2 and 0.4 and comes out 80x80.
        int newWidth = 80;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newWidth) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source itself when the matrix changes nothing, such as
        // for an 80x80 input, and recycling it then would destroy the returned bitmap.
        if (recycle && newBM != origin) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * 下载图片，成功后回调
     * @param imgUrl 图片地址
     * @param callback 当图片下载，压缩返回调用
     */
    public static void downloadBitmap(String imgUrl, BitmapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imgUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return;
                }
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    in = conn.getInputStream();
                    // decodeStream returns null instead of throwing when the bytes are not a
                    // decodable image, so that case is turned into an IOException for the
                    // callback.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        if (callback != null) {
                            callback.onError(new IOException("Unable to decode image"));
                        }
                        return;
                    }
                    bitmap = scaleBitmap(bitmap, true);
                    if (callback != null) {
                        callback.onBitmapLoaded(bitmap);
                    }
                    in.close();
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                    e.printStackTrace();
                } finally {
                    // The finally block also runs on the early returns above, so the stream and
                    // connection are released on every path after the connection is opened.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
