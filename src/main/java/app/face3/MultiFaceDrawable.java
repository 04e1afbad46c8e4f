/*
 * Draws several result face bitmaps as a two-row arrangement, two on top and up to three below,
 * horizontally centred in the given width. The constructor decodes and lays out the bitmaps only
 * when there is more than one path; otherwise the frame list stays empty and draw paints nothing.
 * Every bitmap is scaled to one cell size taken from the first path, and draw adds a vertical
 * offset so that the two rows sit centred in the given height.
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

import java.util.ArrayList;
import java.util.List;

import com.pelridor.xchat_framework.util.util.DensityUtil;
/**
 * 多张结果表情的排列绘制
 */

public class MultiFaceDrawable extends Drawable {
    private List<String> paths;
    private List<FaceFrame> frames = new ArrayList<>();
    private int width;
    private int height;
    private int startX;
    private int startY;
    /**
     * Fixed at 1.0 during layout, so cell positions use the scaled bitmap size unchanged.
     */
    private float scale;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context context;

    MultiFaceDrawable(Context context, List<String> paths, int width, int height) {
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.context = context;
        if (paths.size() > 1) {
            layoutFrames();
        }
    }

    private void layoutFrames() {
        frames = new ArrayList<>();

        int count = paths.size();
        // The first bitmap sets the cell size. Cell width is a third of the drawable width, capped
        // at the bitmap's own width, and cell height keeps the bitmap's aspect ratio. Width 300
        // with a 150x100 bitmap gives a 100x66 cell.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(0));
        int layoutHeight = height / 2;
        int layoutWidth = width / 3;
        if (layoutWidth > bitmap.getWidth()) {
            layoutWidth = bitmap.getWidth();
        }
        int frameHeight = (int) (layoutWidth / (bitmap.getWidth() + 0.0f) * bitmap.getHeight());
        scale = 1.0f;
        for (int i = 0; i < count; i++) {
            Bitmap b = BitmapFactory.decodeFile(paths.get(i));
            // Every bitmap is stretched to the same cell size, regardless of its own aspect ratio.
            Bitmap frameBitmap = Bitmap.createScaledBitmap(b, layoutWidth, frameHeight, true);
            FaceFrame frame = new FaceFrame(frameBitmap, computeFrameRect(frameBitmap, i));
            frames.add(frame);
        }

        startX = (int) ((width - layoutWidth * scale * 3) / 2);
        // Vertical offset that centres two rows of cells: height 200 with a cell height of 60
        // gives (200 - 120) / 2 = 40.
        startY = (int) (height - frameHeight * scale * 2) / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Indexes 0 and 1 sit left and right of the centre line on the top row. Indexes 2 to 4 fill
     * the bottom row, shifted half a cell so that index 3 is centred. With width 300 and an
     * 80-wide cell, left edges are 70, 150, 30, 110 and 190. The bottom row starts one dp above
     * the cell height, so the rows overlap by one dp. Indexes above 4 keep a left edge of 0.
     */
    private Rect computeFrameRect(Bitmap bitmap, int index) {
        Rect rect = new Rect();
        if (index <= 1) {
            if (index == 0) {
                rect.left = (int) (width / 2 - bitmap.getWidth() * scale);
            } else {
                rect.left = width / 2;
            }
            rect.top = 0;
        } else {
            if (index == 2) {
                rect.left = (int) (width / 2 - bitmap.getWidth() * scale - bitmap.getWidth() * scale / 2);
            } else if (index == 3) {
                rect.left = (int) (width / 2 - bitmap.getWidth() * scale / 2);
            } else if (index == 4) {
                rect.left = (int) (width / 2 + bitmap.getWidth() * scale / 2);
            }
            rect.top = bitmap.getHeight() - DensityUtil.dp2px(context, 1.0f);
        }

        rect.right = rect.left + bitmap.getWidth();
        rect.bottom = rect.top + bitmap.getHeight();

        return rect;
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
    public void draw(@NonNull Canvas canvas) {
        int count = frames.size();
        for (int i = 0; i < count; i++) {
            // The x position comes from the frame's bounds alone; only the y position adds startY.
            canvas.drawBitmap(FaceFrame.getBitmap(frames.get(i)), FaceFrame.getBounds(frames.get(i)).left, startY + FaceFrame.getBounds(frames.get(i)).top, paint);
        }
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
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Pairs a scaled bitmap with its precomputed position inside the drawable.
     */
    private static class FaceFrame {
        private Bitmap bitmap;
        private Rect bounds;

        FaceFrame(Bitmap bitmap, Rect bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }

        static Bitmap getBitmap(FaceFrame frame) {
            return frame.bitmap;
        }

        static Rect getBounds(FaceFrame frame) {
            return frame.bounds;
        }
    }
}
