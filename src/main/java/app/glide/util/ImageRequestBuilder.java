package app.glide.util;

/**
 * A request builder handed to RequestOptionsHelper.
 */
public interface ImageRequestBuilder {
}
