/* Stand-in for the NetEase NIM SDK: attachment backed by a local file. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;

    public FileAttachment() {
    }

    public FileAttachment(File file) {
        setPath(file.getPath());
    }

    public String getPath() {
        return path;
    }

    public String getPathForSave() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        this.size = path == null ? 0 : new File(path).length();
    }

    /**
     * This stub gives a file URI of the local path, whereas the NIM SDK returns the attachment's
     * download URL on the server.
     */
    public String getUrl() {
        return path == null ? null : new File(path).toURI().toString();
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected void put(JSONObject o) throws Exception {
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject o = new JSONObject();
            o.put("path", path);
            o.put("size", size);
            o.put("name", displayName);
            put(o);
            return o.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
