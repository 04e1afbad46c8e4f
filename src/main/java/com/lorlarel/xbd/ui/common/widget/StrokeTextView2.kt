/*
 * Draws outlined text by rendering it twice: first with the paint in stroke mode at the configured
 * width and stroke color, then in fill mode with the original text colors on top. Width and color
 * are read from styled attributes at construction, and each setter stores its value and requests a
 * redraw.
 */
package com.lorlarel.xbd.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.theme.StyleableAttrs

class StrokeTextView2(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {
    private var strokeWidth = 0f
    private var strokeColor = 0

    override fun onDraw(canvas: Canvas) {
        // Saved before the stroke pass replaces the text color, so that the fill pass can restore
        // it.
        val textColor = textColors
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        setTextColor(strokeColor)
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        setTextColor(textColor)
        super.onDraw(canvas)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        invalidate()
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        invalidate()
    }

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.StrokeTextView2
        )
        // attribute index 1 holds the stroke width, index 0 the stroke color
        strokeWidth =
            a.getDimension(1, 0f)
        strokeColor = a.getColor(
            0,
            0xFFFFFF
        )
        a.recycle()
    }
}
