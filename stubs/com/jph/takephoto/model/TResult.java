/* Stand-in for TakePhoto 4.x TResult (not served): the outcome of one pick or capture. */
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
