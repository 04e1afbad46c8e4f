package album;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the photo album: its name, cover and pictures (file paths and content uris, same order).
 */
public class AlbumFolder {
    private final String name;
    private final boolean takePhotoEnabled;
    private final List<String> imageList = new ArrayList<>();
    private final List<Uri> uriList = new ArrayList<>();

    public AlbumFolder(String name, boolean takePhotoEnabled) {
        this.name = name;
        this.takePhotoEnabled = takePhotoEnabled;
    }

    public String getName() {
        return name;
    }

    public boolean isTakePhotoEnabled() {
        return takePhotoEnabled;
    }

    public String getCoverPath() {
        return imageList.isEmpty() ? null : imageList.get(0);
    }

    public void addImage(String path, Uri uri) {
        imageList.add(path);
        uriList.add(uri);
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<Uri> getUriList() {
        return uriList;
    }

    public int getCount() {
        return imageList.size();
    }
}
