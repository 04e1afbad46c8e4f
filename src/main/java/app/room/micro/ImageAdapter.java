/*
 * Holds only the ImageBinder callback; the private constructor prevents instances.
 */
package app.room.micro;

import android.widget.ImageView;

/**
 * 图片绑定：由绑定方把图片加载进 ImageView
 */
public final class ImageAdapter {

    private ImageAdapter() {
    }

    public interface ImageBinder {
        void bind(ImageView imageView);
    }
}
