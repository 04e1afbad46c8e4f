/*
 * Draws a bullet-comment item as a light rounded pill with a square bitmap on the left and one
 * line of bold coloured text after it. Its data comes from a Map in the item's tag under
 * "content", "bitmap" and "color". measure sets the item's size first, and drawDanmaku then paints
 * background, icon and text from the given x, y. Both methods measure text with the shared
 * textPaint, so the size fixed in the constructor governs both, and drawDanmaku changes its colour
 * on every call.
 */
package app.danmaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.pelridor.xchat_core.utils.DisplayUtils;

import java.util.Map;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class AvatarTextDanmaku extends SimpleTextCacheStuffer {
    /**
     * 绘制文字、icon之间的间距
     */
    private float textGap = DensityUtil.dp2px(5f);
    /**
     * 绘制文字距离右边的距离
     */
    private float rightPadding = DensityUtil.dp2px(20f);

    /**
     * Side of the square icon and also the height of the drawn pill; half of it is the corner
     * radius, so the pill's ends are full semicircles.
     */
    private float iconSize = DensityUtil.dp2px(20f);
    /**
     * 绘制文字的大小
     */
    private float textSize;
    /**
     * 绘制文字上下的间距
     */
    private float verticalPadding;

    Paint textPaint;
    private Paint backgroundPaint;
    private PaintFlagsDrawFilter drawFilter;

    public AvatarTextDanmaku(Context context) {
        super();
        textSize = DisplayUtils.sp2px(context, 10);
        verticalPadding = DensityUtil.dp2px(5f);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setTypeface(Typeface.DEFAULT_BOLD);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(Color.parseColor("#F7F6F9"));

        // Turns on anti-aliasing and bitmap filtering for everything drawn on a canvas once set
        // there, smoothing the scaled icon's edges.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void clearCaches() {

    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float x, float y, boolean isFitWidthScale, AndroidDisplayer.DisplayerConfig displayConfig) {
        try {
            Map data = (Map) danmaku.tag;
            if (data == null) {
                return;
            }
            // The concatenation turns a missing content entry into the text "null", so measureText
            // never receives null.
            String content = "" + (String) data.get("content");
            Bitmap bitmap = (Bitmap) data.get("bitmap");
            if (bitmap == null) {
                return;
            }
            String color = (String) data.get("color");
            // A missing or malformed colour makes parseColor throw before anything is drawn, and
            // the catch below skips the whole item.
            textPaint.setColor(Color.parseColor(color));
            canvas.setDrawFilter(drawFilter);
            int textWidth = (int) textPaint.measureText(content);
            //绘制背景圆角矩形
            RectF rectF = new RectF(x, y, x + iconSize + textWidth + textGap + rightPadding, y + iconSize);
            canvas.drawRoundRect(rectF, iconSize / 2f, iconSize / 2f, backgroundPaint);
            //绘制图片
            canvas.drawBitmap(bitmap, null, new RectF(x, y, x + iconSize, y + iconSize), textPaint);
            x = x+iconSize+textGap;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textTop = fontMetrics.top;
            float textBottom = fontMetrics.bottom;
            // Centres the glyph box on the icon's midline, since top is negative and bottom
            // positive: with top -30, bottom 8 and iconSize 40, the baseline is y + 20 + 15 - 4 =
            // y + 31.
            float baseLine = y + (iconSize / 2) - (textTop / 2) - (textBottom / 2);
            //绘制文字
            canvas.drawText(content, x, (int) baseLine, textPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 测量内容
     */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        Map data = (Map) danmaku.tag;
        if (data == null) {
            return;
        }
        String content = "" + (String) data.get("content");
        // The passed paint is adjusted, but the width below is measured with this class's
        // textPaint.
        paint.setDither(true);
        paint.setTextSize(textSize);
        //设置总宽度：文字+空格+icon宽度
        danmaku.paintWidth = textPaint.measureText(content) + iconSize + textGap + rightPadding;
        //总高度
        danmaku.paintHeight = iconSize + verticalPadding;
    }
}
