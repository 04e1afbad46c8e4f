/*
 * Holds the view weakly so a pending parse does not keep it alive; success makes it visible, sets
 * the item and starts playback, while failure hides it as GONE or INVISIBLE according to
 * goneOnFail.
 */
package com.lorlarel.xbd.svga

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class SvgaViewCallback(
    svgaView: SVGAImageView,
    private val goneOnFail: Boolean
) : SVGAParser.ParseCompletion {

    private var viewRef = WeakReference(svgaView)

    override fun onError() {
        viewRef.get()?.visibility = if (goneOnFail) View.GONE else View.INVISIBLE
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        viewRef.get()?.visibility = View.VISIBLE
        viewRef.get()?.setVideoItem(videoItem)
        viewRef.get()?.startAnimation()
    }
}
