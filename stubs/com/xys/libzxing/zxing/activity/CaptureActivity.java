/*
 * Stand-in for libzxing's CaptureActivity (xys libzxing source module, not published): opens no camera.
 * A decoded com.google.zxing.Result sent to getHandler() is returned to the caller as the "result" extra.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.xys.libzxing.zxing.camera.CameraManager;

public class CaptureActivity extends Activity {

    private final CameraManager cameraManager = new CameraManager();
    private final Rect cropRect = new Rect();
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        setResult(RESULT_CANCELED);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Result) {
                    Intent data = new Intent();
                    data.putExtra("result", ((Result) msg.obj).getText());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        };
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The rectangle stays empty here because no camera preview or scan frame ever sets it, unlike
     * libzxing, which computes it from the preview size.
     */
    public Rect getCropRect() {
        return cropRect;
    }
}
