/*
 * Shrinks an image file into a new JPEG beside it, off the main thread. compressAsync wraps
 * compressBlocking in an RxJava Single that runs on the io scheduler and delivers on the main
 * thread. compressFile returns files under 200 KB unchanged. Larger files are decoded, encoded at
 * falling JPEG quality until the result is at most 500 KB or the lowest step is reached, and
 * written to a uniquely named file.
 */
package com.lorlarel.xbd.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import io.reactivex.rxjava3.schedulers.Schedulers;

import schedulers.SchedulerUtil;

import io.reactivex.rxjava3.core.Single;

public class ImageCompressor {
    private static File compressFile(File file) throws IOException {
        // Integer division: a 204,799-byte file gives 199 and is returned as is.
        if (file.length() / 1024 < 200) {
            return file;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // The output is JPEG, which has no alpha, so the 16-bit config halves decode memory.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        } catch (OutOfMemoryError e) {
            throw new IOException("Image too large to decode: " + file.getPath());
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + file.getPath());
        }
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        int quality = 100;

        try {
            baos = new ByteArrayOutputStream();
            // Quality goes 100, 90, 80 and so on. After the pass at 20 it becomes 10 and the loop
            // stops, so 20 is the lowest used. If 100 gives 800 KB and 90 gives 450 KB, the 90
            // output is written.
            do {
                // Discards the previous attempt so only the last encoding is written.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            } while (((baos.size() / 1024) > 500) && (quality > 10));

            String dir = file.getParent();
            String originalName = file.getName();
            String extName   = originalName.substring(originalName.lastIndexOf('.'));
            String baseName  = originalName.substring(0, originalName.lastIndexOf('.'));
            String uuid = UUID.randomUUID().toString();
            // For example photo.png becomes photo_ followed by the UUID and .png; the original
            // extension is kept.
            String newName = baseName + "_" + uuid + extName;
            File outFile = new File(dir, newName);

            fos = new FileOutputStream(outFile);
            fos.write(baos.toByteArray());
            fos.flush();
            return outFile;

        } finally {
            // Runs on both success and failure, closing the streams and releasing the decoded
            // pixels.
            if (baos != null) baos.close();
            if (fos != null) fos.close();
            bitmap.recycle();
        }
    }

    /**
     * Errors from compressFile, such as the IOException for an undecodable file, reach the
     * subscriber as a Single error.
     */
    public static Single<File> compressAsync(File file) {
        return Single
                .fromSupplier(() -> compressBlocking(file))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerUtil.mainThread());
    }

    private static File compressBlocking(File file) throws Exception {
        return compressFile(file);
    }
}
