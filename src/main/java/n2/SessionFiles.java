package n2;

import java.io.File;

/**
 * Files a native crash session leaves behind; a getter answers null when the file is absent.
 */
public interface SessionFiles {
    File getMinidumpFile();

    File getBinaryImagesFile();

    File getMetadataFile();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();
}
