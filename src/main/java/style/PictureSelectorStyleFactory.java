/*
 * Returns a new PictureSelectorStyle with its default settings on every call.
 */
package style;

import android.content.Context;

import com.luck.picture.lib.style.PictureSelectorStyle;

public class PictureSelectorStyleFactory {

    public static PictureSelectorStyle create(Context context) {
        return new PictureSelectorStyle();
    }
}
