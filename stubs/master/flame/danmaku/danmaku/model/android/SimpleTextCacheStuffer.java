/* Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): draws a danmaku's text. */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint textPaint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        danmaku.paintWidth = textPaint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = textPaint.getFontSpacing() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig displayerConfig) {
        if (danmaku.text == null) {
            return;
        }
        paint.setColor(danmaku.textColor);
        paint.setTextSize(danmaku.textSize > 0 ? danmaku.textSize : 30);
        // Draws one fill-only line, while the library stuffer also draws multiple lines, stroke,
        // shadow and underline.
        canvas.drawText(danmaku.text.toString(), left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
    }

    @Override
    public void clearCaches() {
    }
}
