/* Stand-in for the NetEase NIM SDK: picture message attachment with its size in pixels. */
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.File;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    public ImageAttachment(File file) {
        super(file);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        width = Math.max(0, o.outWidth);
        height = Math.max(0, o.outHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This stub returns the full image path, whereas the NIM SDK gives the local path of a
     * thumbnail.
     */
    public String getThumbPath() {
        return path;
    }

    @Override
    protected void put(JSONObject o) throws Exception {
        o.put("w", width);
        o.put("h", height);
    }
}
