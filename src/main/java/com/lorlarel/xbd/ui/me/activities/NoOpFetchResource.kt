/*
 * Lets the VAP player run without mixed content by answering every image and text request with
 * null.
 */
package com.lorlarel.xbd.ui.me.activities

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource

class NoOpFetchResource : IFetchResource {
    override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
        result(null)
    }

    override fun fetchText(resource: Resource, result: (String?) -> Unit) {
        result(null)
    }

    override fun releaseResource(resources: MutableList<Resource>) {
        // Recycles any bitmap the released resources still hold.
        resources.forEach { it.bitmap?.recycle() }
    }
}
