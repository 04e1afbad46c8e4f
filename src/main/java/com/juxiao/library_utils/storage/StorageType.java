/*
 * Gives each kind of stored file the name of its subfolder under the storage root.
 */
package com.juxiao.library_utils.storage;

public enum StorageType {
    TYPE_LOG("log"),
    TYPE_APPLICATION_FILES("files");

    private final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
