// Stand-in for libpag (org.libpag.PAGFile): a loaded PAG animation file with replaceable texts and images; it decodes no frames.
package org.libpag;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PAGFile {
    private final Map<Integer, PAGText> texts = new HashMap<>();
    private final Map<Integer, PAGImage> images = new HashMap<>();

    private PAGFile() {
    }

    public static PAGFile Load(String path) {
        return path != null && new File(path).isFile() ? new PAGFile() : null;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            return in.read() >= 0 ? new PAGFile() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public PAGText getTextData(int index) {
        PAGText text = texts.get(index);
        return text != null ? text : new PAGText();
    }

    public void replaceText(int index, PAGText text) {
        texts.put(index, text);
    }

    public void replaceImage(int index, PAGImage image) {
        images.put(index, image);
    }

    public long duration() {
        // A fixed 2,000,000 microseconds (two seconds) for every file, where libpag returns the
        // loaded file's own length.
        return 2_000_000L;
    }
}
