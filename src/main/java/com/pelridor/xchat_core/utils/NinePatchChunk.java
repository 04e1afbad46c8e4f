package com.pelridor.xchat_core.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the nine-patch chunk of a bitmap (the layout of android's Res_png_9patch): stretch
 * regions, colours and the content paddings.
 */
public class NinePatchChunk {

    public final Rect mPaddings = new Rect();
    public int[] mDivX;
    public int[] mDivY;
    public int[] mColor;

    /** The chunk's fields, or null when the data is not a serialized chunk. */
    public static NinePatchChunk deserialize(byte[] data) {
        if (data == null || data.length < 32) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        if (buf.get() == 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.mDivX = new int[buf.get()];
        chunk.mDivY = new int[buf.get()];
        chunk.mColor = new int[buf.get()];
        buf.getInt();
        buf.getInt();
        chunk.mPaddings.left = buf.getInt();
        chunk.mPaddings.right = buf.getInt();
        chunk.mPaddings.top = buf.getInt();
        chunk.mPaddings.bottom = buf.getInt();
        buf.getInt();
        if (buf.remaining() < 4 * (chunk.mDivX.length + chunk.mDivY.length + chunk.mColor.length)) {
            return chunk;
        }
        readInts(chunk.mDivX, buf);
        readInts(chunk.mDivY, buf);
        readInts(chunk.mColor, buf);
        return chunk;
    }

    private static void readInts(int[] into, ByteBuffer buf) {
        for (int i = 0; i < into.length; i++) {
            into[i] = buf.getInt();
        }
    }
}
