/*
 * Decodes every path in order and draws the pictures in square cells, at most columns() per row,
 * with the whole grid centred in the bounds. A path that fails to decode keeps a null in its slot,
 * so later pictures keep their positions and that cell stays blank. A short last row is shifted
 * right so that it is centred too. Each picture is fitted inside its cell with
 * FaceFrameDrawable.fit. A subclass changes the layout only by overriding columns().
 */
package app.face3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Several result pictures laid out in a grid of up to 3 columns, centred in width x height.
 * Pictures that cannot be decoded leave their cell empty.
 */
public class GridFaceDrawable extends Drawable {
    private static final int COLUMNS = 3;
    protected final List<Bitmap> bitmaps = new ArrayList<>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected final int width;
    protected final int height;

    public GridFaceDrawable(Context context, List<String> paths, int width, int height) {
        this.width = width;
        this.height = height;
        for (String path : paths) {
            // Nulls are added on purpose, so list indices match the order of paths.
            bitmaps.add(BitmapFactory.decodeFile(path));
        }
    }

    protected int columns() {
        // The result is clamped to 1..3. An empty list still gives 1, so the row count below never
        // divides by zero. For example, 2 pictures give 2 columns and 7 give 3.
        return Math.min(COLUMNS, Math.max(1, bitmaps.size()));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int cols = columns();
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows. No pictures gives 0
        // rows, and nothing is drawn.
        int rows = (bitmaps.size() + cols - 1) / cols;
        if (rows == 0) {
            return;
        }
        // Cells are square, so the size is limited by the tighter direction. For 300x300 bounds
        // with 5 pictures: min(300/3, 300/2) = 100, so the grid is 300x200 and startY is 50.
        int cell = Math.min(getBounds().width() / cols, getBounds().height() / rows);
        int startX = getBounds().left + (getBounds().width() - cell * cols) / 2;
        int startY = getBounds().top + (getBounds().height() - cell * rows) / 2;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);
            if (b == null) {
                continue;
            }
            int row = i / cols;
            int col = i % cols;
            // Only the last row can be short. With 5 pictures in 3 columns, row 1 holds 2, so
            // offset = (3 - 2) * 100 / 2 = 50 px, which centres that row.
            int rowCount = Math.min(cols, bitmaps.size() - row * cols);
            int offset = (cols - rowCount) * cell / 2;
            canvas.drawBitmap(b, null, FaceFrameDrawable.fit(b, startX + offset + col * cell, startY + row * cell, cell, cell), paint);
        }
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
        return PixelFormat.TRANSLUCENT;
    }
}
