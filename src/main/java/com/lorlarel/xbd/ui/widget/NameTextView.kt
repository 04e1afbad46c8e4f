/*
 * Draws a name with an optional moving colour sweep. When shine is on, onSizeChanged builds a
 * three-colour gradient sized to the view and puts it on the text paint. Each onDraw then shifts
 * the gradient sideways and schedules another redraw 50 ms later, which keeps the animation
 * running until shine is turned off or the view is detached.
 */
package com.lorlarel.xbd.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lorlarel.momi.R

/**
 * 轻量化名字控件
 */
class NameTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var shine = false
    private var startColor = 0
    private var midColor = 0
    private var endColor = 0
    private var viewWidth = 0
    private var shader: LinearGradient? = null
    private val matrix = Matrix()
    private var translateX = 0

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.NameTextView
        )
        // Attributes are read by index within the NameTextView styleable; the integers passed are
        // the default colours used when an attribute is absent.
        shine = ta.getBoolean(1, shine)
        startColor = ta.getColor(3, -20680)
        midColor = ta.getColor(2, -6300)
        endColor = ta.getColor(0, -20680)
        ta.recycle()
    }

    private var invalidateJob: Job? = null

    fun scheduleInvalidate() {
        // Cancelling the pending job first keeps at most one delayed redraw queued, since onDraw
        // calls this on every frame.
        invalidateJob?.let {
            it.cancel()
        }
        invalidateJob = MainScope().launch {
            delay(50)
            postInvalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        invalidateJob?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shine) {
            if (paint.shader == null) {
                paint.shader = shader
            }
            // The step is one thirtieth of the width. At 300 px the gradient moves 10 px per frame
            // and wraps to -10 once it passes 310, so one sweep takes about 33 frames, roughly 1.6
            // s.
            translateX += viewWidth / 30
            if (translateX > viewWidth + 10) { // 带上间隔
                translateX = -10
            }
            matrix.setTranslate(translateX.toFloat(), 0f)
            shader?.setLocalMatrix(matrix)
            scheduleInvalidate()
        } else {
            paint.shader = null
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (shine) {
            makeShader()
            paint.shader = shader
        } else {
            paint.shader = null
        }
    }

    /**
     * The gradient runs from the top left corner to a quarter of the width and a third of the
     * height, for example (50, 20) in a 200 by 60 view. CLAMP extends the end colours outside that
     * window.
     */
    private fun makeShader() {
        viewWidth = measuredWidth
        // 决定颜色渲染的窗口大小
        shader = LinearGradient(
            0f,
            0f,
            viewWidth.toFloat() / 4,
            measuredHeight.toFloat() / 3,
            intArrayOf(startColor, midColor, endColor),
            null,
            Shader.TileMode.CLAMP
        )
    }

    fun setShine(shine: Boolean) {
        this.shine = shine
        // The shader is built here only once the view has been measured; before that,
        // onSizeChanged builds it.
        if (shine && shader == null && measuredWidth > 0) {
            makeShader()
        }
        invalidateJob?.cancel()
        postInvalidate()
    }
}
