/*
 * Subclasses Glide's RequestManager so every builder-returning call yields an AppRequestBuilder
 * and every chained manager call an AppRequestManager, keeping the app's typed API through a call
 * chain. as() is the one place builders are created. The superclass as*, load and download methods
 * build through as(), so each narrowing cast here holds. setRequestOptions makes sure the stored
 * default options are always AppRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class AppRequestManager extends RequestManager {

	/**
	 * Passes everything to Glide's manager unchanged; lifecycle and tree node tie requests to the
	 * owning screen.
	 */
	public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
		@NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@NonNull
	@Override
	public AppRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
		// The superclass returns this, so the cast only narrows the type for chaining.
		return (AppRequestManager) super.addDefaultRequestListener(requestListener);
	}

	@NonNull
	@Override
	public synchronized AppRequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
		return (AppRequestManager) super.applyDefaultRequestOptions(options);
	}

	@NonNull
	@Override
	@CheckResult
	public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
		// Creates the app's builder for any resource class; the other as* and load methods below
		// rely on it for their casts.
		return new AppRequestBuilder<>(glide, this, resourceClass, context);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Bitmap> asBitmap() {
		// Safe to cast because the superclass obtains the builder through as(Bitmap.class).
		return (AppRequestBuilder<Bitmap>) super.asBitmap();
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> asDrawable() {
		return (AppRequestBuilder<Drawable>) super.asDrawable();
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<File> asFile() {
		return (AppRequestBuilder<File>) super.asFile();
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<GifDrawable> asGif() {
		return (AppRequestBuilder<GifDrawable>) super.asGif();
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<File> download(@Nullable Object model) {
		// Builds a File request for the given model, meant to fetch the data without decoding it.
		return (AppRequestBuilder<File>) super.download(model);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<File> downloadOnly() {
		return (AppRequestBuilder<File>) super.downloadOnly();
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
		return (AppRequestBuilder<Drawable>) super.load(bitmap);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
		return (AppRequestBuilder<Drawable>) super.load(drawable);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable String string) {
		return (AppRequestBuilder<Drawable>) super.load(string);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
		return (AppRequestBuilder<Drawable>) super.load(uri);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable File file) {
		return (AppRequestBuilder<Drawable>) super.load(file);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@DrawableRes @RawRes @Nullable Integer integer) {
		return (AppRequestBuilder<Drawable>) super.load(integer);
	}

	/**
	 * Kept only to narrow the return type of Glide's deprecated URL overload.
	 */
	@Deprecated
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable URL url) {
		return (AppRequestBuilder<Drawable>) super.load(url);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable byte[] bytes) {
		return (AppRequestBuilder<Drawable>) super.load(bytes);
	}

	@NonNull
	@Override
	@CheckResult
	public AppRequestBuilder<Drawable> load(@Nullable Object model) {
		// Catch-all overload for models not matched by the typed load methods above.
		return (AppRequestBuilder<Drawable>) super.load(model);
	}

	@NonNull
	@Override
	public synchronized AppRequestManager setDefaultRequestOptions(@NonNull RequestOptions options) {
		return (AppRequestManager) super.setDefaultRequestOptions(options);
	}

	/**
	 * Options of the app type are stored as they are, and plain RequestOptions are converted
	 * first.
	 */
	@Override
	protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
		if (requestOptions instanceof AppRequestOptions) {
			super.setRequestOptions(requestOptions);
		} else {
			// Copies the given settings onto a new AppRequestOptions, so callers passing plain
			// options lose none of them.
			super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
		}
	}
}
