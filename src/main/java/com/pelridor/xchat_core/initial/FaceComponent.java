package com.pelridor.xchat_core.initial;

import java.io.Serializable;

/**
 * Face (emoji animation) configuration of the init answer: its version and the face list JSON.
 */
public class FaceComponent implements Serializable {
    private int version;
    private String json;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "FaceComponent{version=" + version + '}';
    }
}
