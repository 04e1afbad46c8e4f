/*
 * A Glide RequestBuilder subclass that also serves as the app's ImageRequestBuilder. One
 * constructor starts a request from a manager, and the other copies another builder's settings
 * under a new transcode class. Both are package-private, so only code in app.glide can create
 * instances.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.glide.util.ImageRequestBuilder;

/**
 * The app's request builder type, created by AppRequestManager.as.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements ImageRequestBuilder, Cloneable {

    AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    AppRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
}
