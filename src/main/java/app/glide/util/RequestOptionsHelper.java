/*
 * Static hooks for fallback, error and placeholder images on an ImageRequestBuilder.
 */
package app.glide.util;

/**
 * 各方法均为空实现
 */
public final class RequestOptionsHelper {

	public static void applyFallback(ImageRequestBuilder rb) {
	}

	public static void applyError(ImageRequestBuilder rb) {
	}

	public static void applyPlaceholder(ImageRequestBuilder rb) {
	}
}
