/*
 * Pairs a decoded drawable with the request that produced it.
 */
package app.image;

import android.graphics.drawable.BitmapDrawable;

public class ImageResult {
    public BitmapDrawable drawable;
    public ImageRequest request;
}
