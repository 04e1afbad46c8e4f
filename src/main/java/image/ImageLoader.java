package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (path or url) into an ImageView as a square of the given size, with a placeholder.
 */
public class ImageLoader {

    public static void loadAvatar(ImageView imageView, int placeholderResId, String url, int size) {
        Glide.with(imageView).load(url).placeholder(placeholderResId).error(placeholderResId)
                .override(size, size).centerCrop().into(imageView);
    }
}
