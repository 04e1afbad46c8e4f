/*
 * Cache that keeps nothing: get always returns null, and every other operation does nothing.
 */
package com.pelridor.xchat_framework.http_image.http;

/**
 * 缓存
 */
public class NoOpCache implements Cache {

    @Override
    public void initialize() {}

    @Override
    public void invalidate() {}

    @Override
    public Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Entry entry) {}

    @Override
    public void clear(){}
}
