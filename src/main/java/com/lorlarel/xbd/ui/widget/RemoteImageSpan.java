/*
 * An ImageSpan that shows a bundled placeholder and, the first time its drawable is requested,
 * fetches a remote image with Glide and swaps it into the span. After the swap it re-sets the
 * TextView's own text, so the view measures and draws the span again with the new image. getSize
 * and draw both read the current drawable's bounds. They keep the image centered on the line of
 * text, and draw lays a small bold white label over the image. Width and height, when set before
 * the image arrives, decide the loaded image's bounds.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlarel.momi.R;

import java.lang.reflect.Field;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
public class RemoteImageSpan extends ImageSpan {
    private String imageUrl;
    private Context context;
    private String text;
    private TextView textView;
    private boolean loaded;
    /**
     * A value of -1 means unset for both width and height; loadImage is the only place that reads
     * them.
     */
    private int width = -1;
    private int height = -1;
    private int reserved = 0;


    /**
     * Wraps the loaded bitmap in a fresh BitmapDrawable and picks its bounds. With both sizes set,
     * it uses them as given. With height unset, it uses the intrinsic size. With only height set,
     * it scales the width to keep the aspect ratio: for a 120x60 image and height 30, ra is 2, so
     * the bounds become 60x30.
     */
    private void loadImage() {
        Glide.with(context).load(imageUrl).into((new SimpleTarget<Drawable>() {
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Resources res = RemoteImageSpan.this.context.getResources();//获得res资源对象
                Drawable d = new BitmapDrawable(res, ((BitmapDrawable) resource).getBitmap());
                float newWidth = d.getIntrinsicWidth();
                int newHeight = d.getIntrinsicHeight();
                float ra = (float) d.getIntrinsicHeight() / (float) RemoteImageSpan.this.getHeight();
                if ((RemoteImageSpan.this.getHeight() != -1) && (RemoteImageSpan.this.getWidth() != -1)) {
                    d.setBounds(0, 0, newWidth == -1 ? d.getIntrinsicWidth() : RemoteImageSpan.this.getWidth(),
                            newHeight == -1 ? d.getIntrinsicHeight() : RemoteImageSpan.this.getHeight());
                } else if (RemoteImageSpan.this.getHeight() == -1) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                } else {
                    // 按高度等比缩放宽度
                    int colums = (int) (newWidth / ra);
                    d.setBounds(0, 0, colums, RemoteImageSpan.this.getHeight());
                }
                Log.i("onResourceReady", "onResourceReady: ");
                try {
                    // Replacing ImageSpan's drawable changes what super.getDrawable returns.
                    // Clearing DynamicDrawableSpan's cached reference makes the next draw fetch
                    // the new image instead of the cached placeholder.
                    Field field = ImageSpan.class.getDeclaredField("mDrawable");
                    field.setAccessible(true);
                    field.set(RemoteImageSpan.this, d);
                    field = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                    field.setAccessible(true);
                    field.set(RemoteImageSpan.this, (Object) null);
                    // loaded is set before the text is re-set, so the relayout's getDrawable calls
                    // start no new load; if reflection throws, loaded stays false.
                    RemoteImageSpan.this.loaded = true;
                    RemoteImageSpan.this.textView.setText(RemoteImageSpan.this.textView.getText());
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void drawText(Canvas canvas,
                         TextPaint textPaint,
                         String text,
                         float x,
                         float y,
                         int alpha) {
        Math.round(x);
        Math.round(y);
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Starts with the bundled placeholder. The text argument is the label painted over the image,
     * not the span's covered text.
     */
    public RemoteImageSpan(Context context, String url, TextView textView, String text) {
        super(context, R.mipmap.ic_fans);
        this.imageUrl = url;
        this.context = context;
        this.textView = textView;
        this.text = text;
    }

    public void draw(Canvas canvas, CharSequence text,
                     int start, int end,
                     float x, int top, int y,
                     int bottom,
                     Paint paint) {
        Drawable b = this.getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the image between the text's ascent and descent. With baseline 100, ascent -30,
        // descent 8 and a 40px-tall image, the midpoint is 89, so transY is 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
        TextPaint textPaint = buildTextPaint();
        int trW = b.getBounds().right;
        int trH = b.getBounds().bottom;

        Rect rect = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();
        trH = trH - textHeight;
        // Centers the label in the image width and shifts it right by 8dp. Its baseline sits half
        // the leftover height (image minus text) below the image top, plus 6dp.
        drawText(canvas, textPaint, this.text, x + (float) (trW - textWidth) / 2f + DensityUtil.dp2px(8f), DensityUtil.dp2px(6f) + ((float) transY + ((float) trH) / 2f), 140);
        canvas.save();
        canvas.restore();
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Until a load succeeds, every call starts a Glide request and returns the placeholder.
     */
    public Drawable getDrawable() {
        if (!this.loaded && !TextUtils.isEmpty(this.imageUrl)) {
            this.loadImage();
        }

        return super.getDrawable();
    }

    public int getSize(@NonNull Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // The returned width and line metrics come from whichever drawable is current, placeholder
        // or loaded.
        Drawable d = this.getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            int below = halfDrHeight - quarterFontHeight;
            // Splits the line so its height equals the image height, pushed up by a quarter of the
            // font height. A 40px image with a 32px font gives ascent -28 and descent 12.
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = below;
            fm.descent = below;
        }
        return rect.right;
    }

    /**
     * Setters only take effect if called before the image finishes loading.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public TextPaint buildTextPaint() {
        TextPaint textPaint = new TextPaint(257);
        textPaint.setTextSize(ScreenUtil.dp2px(context, 8f));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.argb(255, 255, 255, 255));
        return textPaint;
    }

}
