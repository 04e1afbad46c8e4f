/*
 * Builds the decode hints from a format flag. On start() it prepares a looper on this thread,
 * creates the DecodeHandler bound to it and runs the loop. A CountDownLatch makes getHandler block
 * until run has created the handler, so the thread must be started before the handler is
 * requested, or the wait never ends.
 */
package app.scan;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;
    private final CaptureActivity activity;

    public DecodeThread(CaptureActivity activity, int decodeFlag) {

        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        hints = new EnumMap<>(DecodeHintType.class);

        Collection<BarcodeFormat> decodeFormats = new ArrayList<>();
        // AZTEC and PDF_417 are always included; the flag only adds more formats.
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));

        // 256 adds the QR formats, 512 the one-dimensional ones, and 768 (256 plus 512) both; any
        // other value adds nothing.
        switch (decodeFlag) {
            case 256:
                decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
                break;
            case 512:
                decodeFormats.addAll(DecodeFormatManager.getOneDCodeFormats());
                break;
            case 768:
                decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
                decodeFormats.addAll(DecodeFormatManager.getOneDCodeFormats());
                break;
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    public Handler getHandler() {
        try {
            // If the wait is interrupted, the exception is swallowed and the field is returned as
            // is, which is null if run has not assigned it yet.
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // Counted down only after the handler is assigned, so a caller released from await sees
        // the new handler.
        handlerLatch.countDown();
        // Blocks here until DecodeHandler calls quit on this looper.
        Looper.loop();
    }

}
