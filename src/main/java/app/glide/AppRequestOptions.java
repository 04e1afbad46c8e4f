package app.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type; AppRequestManager keeps its default options in this type.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
}
