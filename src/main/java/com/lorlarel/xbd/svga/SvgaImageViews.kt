/*
 * Loads an SVGA animation into this view from an asset path, a plain URL or an encrypted URL
 * through SvgaParserManager. Each setter first clears the current image and animation, and a
 * failed load hides the view as GONE.
 */
package com.lorlarel.xbd.svga

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback

class SvgaImageViews @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
): SVGAImageView(context, attrs), SVGACallback {

    private var svgaUrl: String = ""

    private var svgaPath: String = ""

    fun clearSvga() {
        clearView(this)
    }

    override fun onFinished() {
        clearSvga()
    }

    override fun onStep(frame: Int, percentage: Double) {
        // 如果需要动画过程中的回调，可在此实现
    }

    override fun onRepeat() {
        // 如果需要动画重复播放的回调，可在此实现
    }

    /**
     * Clears the drawable and stops playback whenever the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        clearSvga()
        super.onDetachedFromWindow()
    }


    /**
     * The url is encrypted; SvgaParserManager decrypts it before loading.
     */
    fun setSvgaDesUrl(url: String) {
        clearSvga()
        svgaUrl = url
        SvgaParserManager.getInstance().loadDecodedUrl(url,SvgaViewCallback(this,true))
    }

    fun setSvgaPath(path: String) {
        clearSvga()
        svgaPath = path
        SvgaParserManager.getInstance().loadAsset(path,SvgaViewCallback(this,true))
    }

    fun setSvgaUrl(url: String) {
        clearSvga()
        svgaUrl = url
        SvgaParserManager.getInstance().loadUrl(url,SvgaViewCallback(this,true))
    }

}
