/*
 * Supplies picture-in-picture parameter builders; each call returns a new, unconfigured builder.
 */
package app.priterix;

import android.app.PictureInPictureParams;

public final class PipParamsFactory {

    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
