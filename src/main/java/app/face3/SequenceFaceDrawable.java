package app.face3;

import android.content.Context;

import java.util.List;

/**
 * Result pictures side by side in one row (e.g. the digits of a number).
 */
public class SequenceFaceDrawable extends GridFaceDrawable {

    public SequenceFaceDrawable(Context context, List<String> paths, int width, int height) {
        super(context, paths, width, height);
    }

    @Override
    protected int columns() {
        return Math.max(1, bitmaps.size());
    }
}
