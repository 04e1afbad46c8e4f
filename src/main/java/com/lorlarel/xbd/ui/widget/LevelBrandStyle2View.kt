/*
 * Shows up to three medal images after the leading badges. setMedals clears all three slots and
 * then fills them in list order. Each setGlory method hides its slot for a null or empty URL;
 * otherwise it loads the URL and gives the image this container's visibility.
 */
package com.lorlarel.xbd.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LayoutLevelViewStyle2Binding
import app.common.ImageLoader
import com.pelridor.xchat_core.user.bean.MedalInfo

/**
 * 后面勋章样式列表
 */
class LevelBrandStyle2View(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutLevelViewStyle2Binding.inflate(LayoutInflater.from(context), this, true)

    fun setGlory1Leve(url: String?) =
        binding.glory1Image.run {
            // The load starts before visibility is assigned. The image copies the outer view's
            // visibility, reached through the labelled this, because inside run plain visibility
            // is the image's own.
            visibility = if (url.isNullOrEmpty()) {
                GONE
            } else {
                ImageLoader.displayUrl(this@LevelBrandStyle2View.context, url, binding.glory1Image)
                this@LevelBrandStyle2View.visibility
            }
        }

    fun setGlory2Leve(url: String?) =
        binding.glory2Image.run {
            visibility = if (url.isNullOrEmpty()) {
                GONE
            } else {
                ImageLoader.displayUrl(this@LevelBrandStyle2View.context, url, binding.glory2Image)
                this@LevelBrandStyle2View.visibility
            }
        }

    fun setGlory3Leve(url: String?) {
        binding.glory3Image.run {
            visibility = if (url.isNullOrEmpty()) {
                GONE
            } else {
                ImageLoader.displayUrl(this@LevelBrandStyle2View.context, url, binding.glory3Image)
                this@LevelBrandStyle2View.visibility
            }
        }
    }

    fun setMedals(medals: List<MedalInfo>?) {
        // A null list returns at once and keeps whatever medals were shown before, unlike an empty
        // list, which clears all three slots.
        if (medals == null) {
            return
        }
        setGlory1Leve(null)
        setGlory2Leve(null)
        setGlory3Leve(null)
        // Only indices 0 to 2 fill a slot. With two medals the third slot stays hidden, and a
        // fourth or later medal is ignored.
        medals.forEachIndexed { i, medalInfo ->
            when (i) {
                0 -> {
                    setGlory1Leve(medalInfo.medalUrl)
                }
                1 -> {
                    setGlory2Leve(medalInfo.medalUrl)
                }
                2 -> {
                    setGlory3Leve(medalInfo.medalUrl)
                }
            }
        }
    }
}
