// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAVideoEntity): a decoded animation; this stand-in keeps the raw bytes and the timing, it renders nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private int fps = 20;
    private int frames = 20;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    public void setAntiAlias(boolean antiAlias) {
    }
}
