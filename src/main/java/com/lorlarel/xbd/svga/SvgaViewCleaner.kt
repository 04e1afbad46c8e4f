/*
 * Null-tolerant helper that removes the drawable and stops both SVGA playback and any view
 * animation.
 */
@file:JvmName("SvgaViewCleaner")

package com.lorlarel.xbd.svga

import com.opensource.svgaplayer.SVGAImageView

fun clearView(view: SVGAImageView?) {
    view?.setImageDrawable(null)
    view?.stopAnimation()
    view?.clearAnimation()
}
