/*
 * Exposes one static avatar hook whose body has no statements.
 */
package app.room.micro;

import android.widget.ImageView;

public final class AvatarBinder {

    public static void bindAvatar(ImageAdapter.ImageBinder binder, ImageView imageView) {}
}
