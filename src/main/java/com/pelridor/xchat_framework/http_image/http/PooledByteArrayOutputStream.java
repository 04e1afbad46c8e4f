/*
 * ByteArrayOutputStream whose backing array is taken from a ByteArrayPool. When the stream grows,
 * it swaps in a larger pooled array and returns the old one, and close or finalize hands the
 * current array back.
 */
package com.pelridor.xchat_framework.http_image.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 从缓存池中获取字节输出流
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    /** 池. */
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, so a size of 100 still asks the pool for 256.
        this.buf = pool.getBuffer(Math.max(size, 256));
    }

    /**
     * 确认容量是否够
     */
    private void ensureCapacity(int currentLen) {
        int currentCount = count + currentLen;
        if (currentCount <= this.buf.length) {
            return;
        }

        // Requests double the needed total: with count 200 and len 100 on a 256-byte array, it
        // asks for 600 bytes and copies the 200 already written.
        byte newbuf[] = this.pool.getBuffer(2 * currentCount);
        System.arraycopy(this.buf, 0, newbuf, 0, this.count);
        this.pool.returnBuffer(this.buf);
        this.buf = newbuf;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        //确认容量
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        //确认容量
        this.ensureCapacity(1);
        //真正写入
        super.write(oneByte);
    }

    @Override
    public void close() throws IOException {
        //缓存返回到池中
        this.pool.returnBuffer(this.buf);
        // buf is null after close, so no write may follow, because ensureCapacity reads
        // buf.length.
        this.buf = null;
        super.close();
    }
    @Override
    public void finalize() {
        //缓存返回到池中
        this.pool.returnBuffer(this.buf);
    }


}
