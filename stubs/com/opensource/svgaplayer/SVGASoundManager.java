// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGASoundManager): the shared sound pool of animations; there is no sound here.
package com.opensource.svgaplayer;

public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();
    private boolean initialized;

    private SVGASoundManager() {
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public boolean isInit() {
        return initialized;
    }
}
