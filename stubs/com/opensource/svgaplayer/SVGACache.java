// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGACache): where downloaded animations are kept.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

public final class SVGACache {
    public static final SVGACache INSTANCE = new SVGACache();

    public enum Type {
        DEFAULT, FILE
    }

    private Type type = Type.DEFAULT;
    private String cacheDir = "/";

    private SVGACache() {
    }

    public void onCreate(Context context) {
        onCreate(context, Type.DEFAULT);
    }

    public void onCreate(Context context, Type type) {
        if (context == null) {
            return;
        }
        this.type = type;
        File dir = new File(context.getCacheDir(), "svga");
        dir.mkdirs();
        cacheDir = dir.getAbsolutePath();
    }

    public boolean isDefaultCache() {
        return type == Type.DEFAULT;
    }

    public File buildSvgaFile(String cacheKey) {
        return new File(cacheDir, cacheKey + ".svga");
    }

    /**
     * Gives the hex of String.hashCode in this stub, so two strings can share a key; the library
     * builds the key from an MD5 digest of the string.
     */
    public String buildCacheKey(String str) {
        return Integer.toHexString(str.hashCode());
    }
}
