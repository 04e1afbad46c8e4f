/*
 * Loads images into ImageViews through static helpers. Each helper builds one request through
 * GlideRequestFactory.with(context) and varies the source (resource id, URL, Uri or File), the
 * placeholder and error drawables, cropping, corner rounding and disk caching. Every public helper
 * checks its context and view through isContextAlive, directly or through the helper it delegates
 * to, and returns silently if the check fails. The URL helpers for covers, small images, banners
 * and list items append a size suffix when the URL contains "img.example". Three helpers first
 * load a Bitmap, resize the view's layout params from it, and then start a second request to fill
 * the view; the class holds no state, so calls can come in any order.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.CommonDialog;
import app.glide.GlideRequestFactory;
import app.logging.AppLog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.utils.DisplayUtils;
import com.lorlarel.momi.R;

import java.io.File;

public class ImageLoader {
    /**
     * Loads a drawable resource as it is, with no placeholder or crop; DiskCacheStrategy.NONE
     * keeps it out of Glide's disk cache.
     */
    public static void displayResId(Context context, @DrawableRes int resId, ImageView imageView) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(resId)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView);
    }
    /**
     * Works like displayResId, but center-crops the resource to the view's bounds and shows
     * placeHolderId until the load finishes.
     */
    public static void displayResWithPlaceholder(Context context, @DrawableRes int resId, ImageView imageView, @DrawableRes int placeHolderId) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(resId)
            .placeholder(placeHolderId)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView);
    }
    /**
     * Center-crops a remote image with Glide's default disk caching; placeHolderId shows while
     * loading, and errResId replaces it if the load fails.
     */
    public static void displayUrlCropped(Context context, String url, ImageView imageView, int placeHolderId,int errResId) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(url)
            .placeholder(placeHolderId)
            .error(errResId)
            .centerCrop()
            .into(imageView);
    }
    /**
     * Rounds the corners by roundSize pixels without center-cropping; bitmapTransform makes the
     * rounding the only transformation in these options.
     */
    public static void displayUrlRounded(Context context, String url, ImageView imageView, int placeHolderId,int errResId,int roundSize) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(roundSize));
        GlideRequestFactory.with(context)
            .load(url)
            .placeholder(placeHolderId)
            .error(errResId)
            .apply(requestOptions)
            .into(imageView);
    }

    /**
     * Shows a cover center-cropped, with corners rounded by the common_cover_round_size dimension,
     * and uses default_occupation both while loading and on failure.
     */
    public static void displayCover(Context context,String coverUrl,ImageView imageView){
        if (!isContextAlive(context,imageView)) {
            return;
        }
        // This check runs after the context check, so an empty URL returns early and leaves
        // whatever the view already shows.
        if (StringUtil.isEmpty(coverUrl)) return;
        StringBuilder builder = new StringBuilder(coverUrl);
        // Only URLs containing "img.example" get the suffix, and a URL that already has a query
        // keeps it. For example "img.example/x.jpg" becomes
        // "img.example/x.jpg?imageslim|imageView2/1/w/400/h/400", while "img.example/x.jpg?v=1"
        // only gains "|imageView2/1/w/400/h/400".
        if(coverUrl.contains("img.example")){
            if(!coverUrl.contains("?")) builder.append("?imageslim");
            builder.append("|imageView2/1/w/400/h/400");
        }
        // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on disk;
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped frame.
        GlideRequestFactory.with(context)
                .load(builder.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                .placeholder(R.drawable.default_occupation)
                .error(R.drawable.default_occupation)
                .into(imageView);
    }

    /**
     * Works like displayCover with a 220 by 220 suffix, but round is a corner radius already in
     * pixels rather than a dimension resource.
     */
    public static void displaySmallImage(Context context,String imgUrl,ImageView imageView, int round){
        if (!isContextAlive(context,imageView)) {
            return;
        }
        if (StringUtil.isEmpty(imgUrl)) return;
        StringBuilder builder = new StringBuilder(imgUrl);
        if(imgUrl.contains("img.example")){
            if(!imgUrl.contains("?")) builder.append("?imageslim");
            builder.append("|imageView2/1/w/220/h/220");
        }
        GlideRequestFactory.with(context)
                .load(builder.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(round))
                .placeholder(R.drawable.default_occupation)
                .error(R.drawable.default_occupation)
                .into(imageView);
    }

    /**
     * Gives the load callbacks below the same liveness check, so they can test again when a result
     * arrives, since the Activity may have finished during the load.
     */
    static boolean canDisplay(Context context, View view){
        return  isContextAlive(context,view);
    }
    /*
     * 判断该activity 是否已经销毁，如果销毁则停止加载图片
     */
    private static boolean isContextAlive(Context context,View view){
        // A null context or view means there is nothing to load into; any context that is not an
        // Activity, such as an application context, passes.
        if (context == null) return false;
        if(view == null) return false;
        // Either state counts as dead, so no request is started for an Activity that is finishing
        // or already destroyed.
        if(context instanceof Activity){
            if(((Activity)context).isFinishing() || ((Activity)context).isDestroyed()){
                return false;
            }
        }
        return true;
    }

    /**
     * Calls displayAvatarOptionalCircle with fit false, so the avatar is center-cropped without a
     * circle mask.
     */
    public static void displayAvatar(Context context,String avatarUrl, ImageView imageView){
        displayAvatarOptionalCircle(context,avatarUrl,imageView,false);
    }

    /**
     * fit true sends the URL to displayCircleWithFallback for a circular avatar; otherwise
     * displayUrlWithFallback center-crops it. Both use ic_default_avatar as placeholder and error
     * drawable, so a failed load shows the default avatar.
     */
    public static void displayAvatarOptionalCircle(Context context,String avatarUrl, ImageView imageView, boolean fit) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        if (StringUtil.isEmpty(avatarUrl)) return;
        StringBuilder builder = new StringBuilder(avatarUrl);
        if (fit) {
            displayCircleWithFallback(context, builder.toString(), imageView, R.drawable.ic_default_avatar);
        } else {
            displayUrlWithFallback(context, builder.toString(),imageView,R.drawable.ic_default_avatar);
        }
    }

    /**
     * Unlike the other URL helpers, the empty-URL check runs before the context check. Here round
     * is a dimension resource id resolved through getDimensionPixelOffset, not a pixel radius.
     * Banners get a 660 by 220 suffix and default_banner as placeholder, and no error drawable is
     * set.
     */
    public static void displayBanner(Context context,String bannerUrl, ImageView imageView,int round) {
        if (StringUtil.isEmpty(bannerUrl)) return;
        if (!isContextAlive(context,imageView)) {
            return;
        }
        StringBuffer builder = new StringBuffer(bannerUrl);
        if(bannerUrl.contains("img.example")){
            if(!bannerUrl.contains("?")) builder.append("?imageslim");
            builder.append("|imageView2/1/w/660/h/220");
        }
        GlideRequestFactory.with(context)
                .load(builder.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(),  new RoundedCorners(context.getResources().getDimensionPixelOffset(round)))
                .placeholder(R.drawable.default_banner)
                .into(imageView);
    }

    /**
     * Same as displayBanner, except that the caller chooses the placeholder drawable.
     */
    public static void displayBannerWithPlaceholder(Context context,String bannerUrl, ImageView imageView,int round, @DrawableRes int placeHolderId) {
        if (StringUtil.isEmpty(bannerUrl)) return;
        if (!isContextAlive(context,imageView)) {
            return;
        }
        StringBuffer builder = new StringBuffer(bannerUrl);
        if(bannerUrl.contains("img.example")){
            if(!bannerUrl.contains("?")) builder.append("?imageslim");
            builder.append("|imageView2/1/w/660/h/220");
        }
        GlideRequestFactory.with(context)
                .load(builder.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(),  new RoundedCorners(context.getResources().getDimensionPixelOffset(round)))
                .placeholder(placeHolderId)
                .into(imageView);
    }

    /**
     * List items get a 400 by 200 suffix and then go through displayUrlWithFallback, which
     * center-crops and uses ic_default_avatar while loading and on failure.
     */
    public static void displayListItem(Context context,String url, ImageView imageView){
        if (!isContextAlive(context,imageView)) {
            return;
        }
        if (StringUtil.isEmpty(url)) return;
        StringBuffer builder = new StringBuffer(url);
        if(url.contains("img.example")){
            if(!url.contains("?")) builder.append("?imageslim");
            builder.append("|imageView2/1/w/400/h/200");
        }
        displayUrlWithFallback(context, builder.toString(),imageView,R.drawable.ic_default_avatar);
    }

    /**
     * asBitmap decodes the source to one static Bitmap, so an animated source shows a single
     * frame; dontAnimate also asks Glide for a static result.
     */
    public static void displayBitmap(Context context,String url, final ImageView iv) {
        if (!isContextAlive(context,iv)) {
            return;
        }
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(iv);
    }

    /**
     * Crops the image to a circle and caches both source and result on disk, with no placeholder
     * or error drawable set.
     */
    public static void displayCircle(Context context,String url,ImageView imageView) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        CircleCrop circleCrop = new CircleCrop();
        GlideRequestFactory.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .transform(circleCrop)
                .into(imageView);
    }

    /**
     * Circular variant that shows errResId both while loading and after a failure.
     */
    public static void displayCircleWithFallback(Context context,String url,ImageView imageView,int errResId) {
        if(!isContextAlive(context,imageView)){
            return;
        }
        GlideRequestFactory.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .transform(new CircleCrop())
                .error(errResId)
                .placeholder(errResId)
                .into(imageView);
    }
    /**
     * Circular crop of a local drawable resource, kept out of the disk cache like the other
     * resource-id helpers.
     */
    public static void displayResCircle(Context context, @DrawableRes int resId,ImageView imageView) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .centerCrop()
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * Loads a Uri center-cropped and shows placeHolderId while it loads; no error drawable is set.
     */
    public static void displayUriWithPlaceholder(Context context, Uri uri, ImageView imageView, @DrawableRes int placeHolderId){
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(uri)
            .placeholder(placeHolderId)
            .dontAnimate()
            .centerCrop()
            .into(imageView);
    }
    /**
     * One drawable serves as both placeholder and error image for a center-cropped URL load with
     * default disk caching.
     */
    public static void displayUrlCenteredWithFallback(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId){
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(url)
            .dontAnimate()
            .centerCrop()
            .placeholder(placeholderResId)
            .error(placeholderResId)
            .into(imageView);
    }

    /**
     * asGif needs the resource to decode as a GIF for the load to succeed; centerCrop makes it
     * fill the view.
     */
    public static void displayGifResCentered(Context context, @DrawableRes int resId,ImageView imageView){
        if (!isContextAlive(context,imageView)) {
            return;
        }
        GlideRequestFactory.with(context)
            .asGif()
            .load(resId)
            .centerCrop()
            .into(imageView);
    }

    /**
     * Plays a GIF resource without cropping, so the view's own scale type decides how it fits.
     */
    public static void displayGifRes(Context context, @DrawableRes int resId, ImageView img) {
        if (!isContextAlive(context,img)) {
            return;
        }
        GlideRequestFactory.with(context)
            .asGif()
            .load(resId)
            .into(img);
    }

    /**
     * Plain Uri load with dontAnimate and no placeholder, crop or error drawable.
     */
    public static void displayUri(Context context, Uri uri, ImageView imgHead){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(uri)
            .dontAnimate()
            .into(imgHead);
    }

    /**
     * Same as displayUri, but the source is a File.
     */
    public static void displayFile(Context context, File file, ImageView imgHead){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(file)
            .dontAnimate()
            .into(imgHead);
    }

    /**
     * Same as displayUri, for a URL string.
     */
    public static void displayUrl(Context context, String url, ImageView imgHead){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(url)
            .dontAnimate()
            .into(imgHead);
    }

    /**
     * Center-cropped URL load that shows errorPlaceholderResId while loading and after failure;
     * displayAvatarOptionalCircle and displayListItem route through it.
     */
    public static void displayUrlWithFallback(Context context, String url, ImageView imgHead, @DrawableRes int errorPlaceholderResId){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(url)
            .dontAnimate()
            .centerCrop()
            .placeholder(errorPlaceholderResId)
            .error(errorPlaceholderResId)
            .into(imgHead);
    }

    /**
     * Uses separate drawables for loading and failure, without cropping or dontAnimate.
     */
    public static void displayUrlWithPlaceholder(Context context, String url, ImageView imgHead, @DrawableRes int placeholderResId, @DrawableRes int errorPlaceholderResId){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        GlideRequestFactory.with(context)
            .load(url)
            .placeholder(placeholderResId)
            .error(errorPlaceholderResId)
            .into(imgHead);
    }

    public static void displayUrlAdaptiveSize(final Context context, final String url, final ImageView imgHead){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        // String.replace swaps every "?imageslim" for a 100 by 100 size query; URLs without that
        // marker are loaded as given.
        String s = url.replace("?imageslim", "?imageView2/0/w/100/h/100");
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(s)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The context may have died during the download, so the result is dropped
                        // unless the context and view still pass.
                        if(!canDisplay(context, imgHead)) return;
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        ViewGroup.LayoutParams params = imgHead.getLayoutParams();
                        // The bitmap's pixel width and height go through DisplayUtils.dp2px before
                        // they become the view's size.
                        params.width = DisplayUtils.dp2px(context, w);
                        params.height  = DisplayUtils.dp2px(context, h);
                        imgHead.setLayoutParams(params);

                        // The decoded Bitmap is handed to a second request, so corners rounded by
                        // 10 pixels are applied in the view without fetching again;
                        // default_occupation is that request's placeholder.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

                        GlideRequestFactory.with(context)
                                .load(resource)
                                .dontAnimate()
                                .apply(options)
                                .placeholder(R.drawable.default_occupation)
                                .into(imgHead);
                    }
                });
    }

    /**
     * Sizes the view to the bitmap's exact pixel size, so a 300 by 200 bitmap gives params of 300
     * by 200; the first Bitmap serves only for this measurement.
     */
    public static void displayAutoSize(final Context context, final String url, final ImageView imgHead){
        if (!isContextAlive(context,imgHead)) {
            return;
        }
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(!canDisplay(context, imgHead)) return;
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        AppLog.debug("图片尺寸", "w = " + w + " , h = " + h);
                        ViewGroup.LayoutParams params = imgHead.getLayoutParams();
                        params.width = w;
                        params.height  = h;
                        imgHead.setLayoutParams(params);
                        // Loads the URL again rather than the Bitmap, so the view's content comes
                        // from a separate request that Glide may serve from its caches.
                        GlideRequestFactory.with(context)
                                .load(url)
                                .dontAnimate()
                                .into(imgHead);
                    }
                });
    }

    /**
     * Shows a Uri and dismisses waitDialog when the load ends in either outcome;
     * default_occupation shows while loading.
     */
    public static void displayUriWithCallback(Context context, Uri uri,ImageView gif, final CommonDialog waitDialog){
        if (!isContextAlive(context,gif)) {
            return;
        }
        GlideRequestFactory.with(context)
                .load(uri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false tells Glide the listener did not consume the result, so
                        // the target still receives the error drawable or the loaded image.
                        waitDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        waitDialog.dismiss();
                        return false;
                    }
                })
                .dontAnimate()
                .placeholder(R.drawable.default_occupation)
                .into(gif);
    }

    /**
     * Same as displayUriWithCallback, with a File as source; the order of the listener's two
     * methods has no effect.
     */
    public static void displayFileWithCallback(Context context, File file,ImageView gif, final CommonDialog waitDialog){
        if (!isContextAlive(context,gif)) {
            return;
        }
        GlideRequestFactory.with(context)
                .load(file)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        waitDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        waitDialog.dismiss();
                        return false;
                    }
                })
                .dontAnimate()
                .placeholder(R.drawable.default_occupation)
                .into(gif);
    }

    /**
     * Dismisses waitDialog on success and on failure. A non-null placeHolder Bitmap is wrapped in
     * a BitmapDrawable and shown while loading; otherwise default_occupation is used, and the two
     * branches differ only in that placeholder.
     */
    public static void displayUrlWithCallback(Context context, String url, ImageView gif, final CommonDialog waitDialog, Bitmap placeHolder){
        if (!isContextAlive(context,gif)) {
            return;
        }
        if(placeHolder != null){
            GlideRequestFactory.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            waitDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            waitDialog.dismiss();
                            return false;
                        }
                    })
                    .dontAnimate()
                    .placeholder(new BitmapDrawable(context.getResources(), placeHolder))
                    .into(gif);
        }else {
            GlideRequestFactory.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            waitDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            waitDialog.dismiss();
                            return false;
                        }
                    })
                    .dontAnimate()
                    .placeholder(R.drawable.default_occupation)
                    .into(gif);
        }

    }

    /**
     * Loads a Bitmap, fits it within 235 by 315 dp while keeping its aspect ratio, sizes the view
     * to the result, then shows the Bitmap with rounded corners. The caller must set the view's
     * tag to path, because a result whose path no longer equals the tag is dropped, so a reused
     * view never shows an older image; this callback does not re-check the context.
     */
    public static void displayPoster(final Context context, final String path, final ImageView imageView) {
        if (!isContextAlive(context,imageView)) {
            return;
        }
        // Built once and captured by the callback, these options round corners by 10 pixels on the
        // second request.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        GlideRequestFactory.with(context)
                .asBitmap()
                .load(path)
                .dontAnimate()
                .placeholder(R.drawable.default_occupation)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (path.equals(imageView.getTag())) {
                            float resourceWidth = resource.getWidth();
                            float resourceHeight = resource.getHeight();
                            // The limits go through DisplayUtils.dp2px so they can be compared
                            // with the Bitmap's pixel size.
                            float widthLimit = DisplayUtils.dp2px(context, 235);
                            float heightLimit = DisplayUtils.dp2px(context, 315);
                            float resultWidth;
                            float resultHeight;
                            // When both sides exceed, dividing by the larger ratio brings both
                            // within the limits. With limits of 470 by 630, a 1410 by 945 bitmap
                            // has ratios 3 and 1.5 and becomes 470 by 315; a 940 by 1260 bitmap
                            // has equal ratios of 2 and takes the else branch, giving 470 by 630.
                            if (resourceWidth > widthLimit && resourceHeight > heightLimit) {
                                float widthRatio = (resourceWidth / widthLimit);
                                float heightRatio = (resourceHeight / heightLimit);
                                if (widthRatio > heightRatio) {
                                    resultWidth = (resourceWidth / widthRatio);
                                    resultHeight = (resourceHeight / widthRatio);
                                } else {
                                    resultWidth = (resourceWidth / heightRatio);
                                    resultHeight = (resourceHeight / heightRatio);
                                }
                            } else if (resourceWidth > widthLimit) {
                                // Only the width exceeds here: a 940 by 500 bitmap with a 470
                                // limit has ratio 2 and becomes 470 by 250, and the height can
                                // only shrink further below its limit.
                                float ratio = (resourceWidth / widthLimit);
                                resultWidth = (resourceWidth / ratio);
                                resultHeight = (resourceHeight / ratio);
                            } else if (resourceHeight > heightLimit) {
                                // Only the height exceeds here: a 300 by 1260 bitmap with a 630
                                // limit has ratio 2 and becomes 150 by 630; this branch rounds
                                // early, and the values are rounded again below.
                                float ratio = (resourceHeight / heightLimit);
                                resultWidth = Math.round(resourceWidth / ratio);
                                resultHeight = Math.round(resourceHeight / ratio);
                            } else {
                                // A bitmap within both limits keeps its own pixel size and is
                                // never scaled up.
                                resultWidth = resourceWidth;
                                resultHeight = resourceHeight;
                            }
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = Math.round(resultWidth);
                            layoutParams.height = Math.round(resultHeight);
                            imageView.setLayoutParams(layoutParams);
                            // The second request reuses the decoded Bitmap, center-crops it to the
                            // new view size and applies the rounded-corner options.
                            GlideRequestFactory.with(context)
                                .load(resource)
                                .dontAnimate()
                                .centerCrop()
                                .apply(options)
                                .placeholder(R.drawable.default_occupation)
                                .into(imageView);
                        }
                    }
                });
    }
}
