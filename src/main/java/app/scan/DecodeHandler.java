/*
 * Runs on the decoding thread's looper and turns camera preview frames into barcode results. A
 * decode message carries a frame whose luminance plane is rotated a quarter turn clockwise,
 * cropped to the activity's crop rectangle and passed to a ZXing MultiFormatReader configured with
 * the given hints. The outcome is posted to the activity's handler as decodeSucceeded, with the
 * Result and a JPEG thumbnail in the bundle, or as decodeFailed. A quit message stops the looper,
 * and any message after that is ignored.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import luminance.LuminanceWrapper;
import scanmessage.ScanMessages;

public class DecodeHandler extends Handler {

    private final MultiFormatReader reader;
    /**
     * Cleared on quit so that frames still queued are skipped.
     */
    private boolean running = true;
    private final CaptureActivity activity;

    public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    private static void saveBarcodeBitmap(PlanarYUVLuminanceSource src, Bundle out){
        // The thumbnail width also serves as the row stride when building the bitmap; the JPEG is
        // encoded at quality 50 and stored under the barcode_bitmap key.
        int[] pixels = src.renderThumbnail();
        int W = src.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, W, W, src.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        out.putByteArray("barcode_bitmap", baos.toByteArray());
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        int what = message.what;
        if (what == ScanMessages.decode) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (what == ScanMessages.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        Camera.Size previewSize = activity.getCameraManager().getPreviewSize();
        // rotate the frame 90 degrees clockwise
        byte[] rotatedData = new byte[data.length];
        // Only the first width*height bytes, the luminance plane, are rotated; the rest of
        // rotatedData stays zero and is not read by the luminance source. Pixel (x, y) moves to
        // row x, column height-1-y: in a 4x3 frame, (0, 0) lands at index 2, the top-right of the
        // 3-wide result.
        for (int y = 0; y < previewSize.height; y++) {
            for (int x = 0; x < previewSize.width; x++)
                rotatedData[x * previewSize.height + previewSize.height - y - 1] = data[x + y * previewSize.width];
        }
        // The size is swapped so the source is given the rotated frame's width and height.
        int temp = previewSize.width;
        previewSize.width = previewSize.height;
        previewSize.height = temp;

        PlanarYUVLuminanceSource source = createSource(rotatedData, previewSize.width, previewSize.height);
        Result rawResult = null;
        if(source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new LuminanceWrapper(source));
            try{
                // A ReaderException means no barcode was found in this frame; rawResult stays null
                // and decodeFailed is sent.
                rawResult = reader.decodeWithState(bitmap);
            }catch (ReaderException re){
                //ignore
            }finally {
                // Reset after every attempt, success or failure, so no state carries over to the
                // next frame.
                reader.reset();
            }
        }
        Handler handler = activity.getHandler();
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, ScanMessages.decodeSucceeded, rawResult);
                Bundle bundle = new Bundle();
                saveBarcodeBitmap(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            // Also reached when no crop rectangle exists, since source is then null.
            if (handler != null) {
                Message message = Message.obtain(handler, ScanMessages.decodeFailed);
                message.sendToTarget();
            }
        }
    }

    public PlanarYUVLuminanceSource createSource(byte[] data, int width, int height) {
        Rect crop = activity.getCropRect();
        // Without a crop rectangle no source is built, and the frame counts as failed.
        if(crop == null){
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, crop.left, crop.top,
                crop.width(), crop.height(), false);
    }
}
