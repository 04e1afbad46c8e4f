/* Stand-in for libzxing's CameraManager (xys libzxing source module, not published): no camera here, so no preview size. */
package com.xys.libzxing.zxing.camera;

import android.hardware.Camera;

public class CameraManager {

    public Camera.Size getPreviewSize() {
        return null;
    }
}
