/*
 * Decodes one picture file once, in the constructor, and draws it scaled uniformly to fit the
 * drawable's bounds and centred inside them. The constructor fails with IllegalArgumentException
 * when decoding returns null, so any instance always holds a bitmap. Each draw call works out the
 * destination rectangle again from the current bounds through the static fit helper, which
 * GridFaceDrawable also uses for its cells.
 */
package app.face3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One face picture, scaled to fit width x height (aspect kept) and centred.
 * Throws IllegalArgumentException when the file cannot be decoded.
 */
public class FaceFrameDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Rect dst = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;

    public FaceFrameDrawable(Context context, String path, int width, int height) {
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + path);
        }
        this.width = width;
        this.height = height;
        // Bounds start at the requested size, so the picture draws correctly even if a caller
        // never calls setBounds.
        setBounds(0, 0, width, height);
    }

    /**
     * Scale is the smaller of the two ratios, so the whole bitmap fits and the spare space is
     * split evenly on both sides. Example: a 200x100 bitmap in a 100x100 area at (0,0) gives scale
     * min(0.5, 1.0) = 0.5, so 100x50, placed at (0,25)-(100,75).
     */
    static Rect fit(Bitmap b, int left, int top, int w, int h) {
        float scale = Math.min(w / (float) b.getWidth(), h / (float) b.getHeight());
        int dw = Math.round(b.getWidth() * scale);
        int dh = Math.round(b.getHeight() * scale);
        int l = left + (w - dw) / 2;
        int t = top + (h - dh) / 2;
        return new Rect(l, t, l + dw, t + dh);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        dst.set(fit(bitmap, b.left, b.top, b.width(), b.height()));
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the centred picture can leave parts of the bounds uncovered and the
        // alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
