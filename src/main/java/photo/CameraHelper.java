/*
 * Builds a capture intent whose output is a new timestamped JPEG in the given directory, shared
 * through a FileProvider with authority packageName + ".fileprovider". The file's path is
 * remembered until commitCameraFile forgets it or deleteCameraFile removes the file;
 * takePhotoIntent must run first, otherwise both see a null path.
 */
package photo;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class CameraHelper {
    private final File cameraDir;
    private String cameraPath;

    public CameraHelper(File cameraDir) {
        this.cameraDir = cameraDir;
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
    }

    public Intent takePhotoIntent(Context context) throws IOException {
        File file = new File(cameraDir, "camera_" + System.currentTimeMillis() + ".jpg");
        // A file already present under the same millisecond name is reused; only a failure to
        // create a new one throws.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        return intent;
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public void commitCameraFile() {
        cameraPath = null;
    }

    public void deleteCameraFile() {
        if (cameraPath != null) {
            new File(cameraPath).delete();
            cameraPath = null;
        }
    }
}
