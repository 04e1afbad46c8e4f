/*
 * Plain Serializable record of one failed upload: the file path, its index and the failure
 * message.
 */
package com.pelridor.xchat_core.bean;

import java.io.Serializable;

/**
 * A file of a batch upload that failed, with the reason.
 */
public class UploadFailureInfo implements Serializable {

    private String path;
    /**
     * index defaults to 0 if never set, which reads the same as the batch's first file.
     */
    private int index;
    private String message;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
