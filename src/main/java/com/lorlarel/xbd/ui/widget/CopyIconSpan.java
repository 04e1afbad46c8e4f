/*
 * Image span that places an icon inline in text, either from a drawable resource or loaded by
 * Glide from a URL. getDrawable sizes the current drawable from the set width and height, or from
 * its own size. getSize reserves that width and widens the line's font metrics to fit the icon.
 * draw paints the icon centred on the middle of the text. For a URL the span starts with an empty
 * placeholder and swaps in the loaded image when it arrives.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class CopyIconSpan extends ImageSpan {
    private Drawable drawable;
    /**
     * -1, or any value of 0 or less, means the drawable's intrinsic size is used.
     */
    private int width = -1;
    private int height = -1;

    public CopyIconSpan(Context context, int resId) {
        super(context, resId);
        drawable = ContextCompat.getDrawable(context, resId);
    }

    public CopyIconSpan(Context context, String url) {
        this(context, url, null);
    }

    public CopyIconSpan(Context context, String url, @Nullable TextView textView) {
        // ColorDrawable(0) has no intrinsic size, so until the image arrives getDrawable gives it
        // bounds of 0x0 unless a width and height were set.
        super(new ColorDrawable(0));
        drawable = new ColorDrawable(0);
        if (url == null || url.isEmpty()) {
            return;
        }
        // The application context is used, so the request is not tied to the lifecycle of the
        // calling activity.
        Glide.with(context.getApplicationContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable = resource;
                if (textView != null) {
                    // Setting the same text again makes the TextView lay out its spans anew, so
                    // getSize runs again and sees the size of the loaded image.
                    textView.setText(textView.getText());
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconWidth(int width) {
        setWidth(width);
    }

    public void setIconHeight(int height) {
        setHeight(height);
    }

    @Override
    public Drawable getDrawable() {
        Drawable d = drawable == null ? new ColorDrawable(0) : drawable;
        // Negative intrinsic sizes, such as a ColorDrawable returns, are clamped to 0.
        int w = width > 0 ? width : Math.max(d.getIntrinsicWidth(), 0);
        int h = height > 0 ? height : Math.max(d.getIntrinsicHeight(), 0);
        d.setBounds(0, 0, w, h);
        return d;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int h = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            // Example: ascent -30 and descent 10 give fontHeight 40 and center -10. A 60-pixel
            // icon needs -40 to 20, so the line grows to ascent -40 and descent 20. A 20-pixel
            // icon leaves the font's own -30 and 10.
            fm.ascent = fm.top = Math.min(pfm.ascent, center - h / 2);
            fm.descent = fm.bottom = Math.max(pfm.descent, center + h / 2);
        }
        return d.getBounds().width();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the icon on the middle of ascent and descent. With baseline y 100, ascent -30,
        // descent 10 and height 60, the middle is at 90 and the icon is drawn from 60 to 120.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
