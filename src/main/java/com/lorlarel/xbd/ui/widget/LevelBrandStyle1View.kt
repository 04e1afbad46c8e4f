/*
 * Shows the leading badges of a user row: a fans avatar and nickname, charm and wealth level
 * icons, a rookie mark and a VIP image. Each setter hides its view with GONE when the value is
 * missing, zero or empty. Otherwise it gives the view this container's current visibility rather
 * than VISIBLE, so the badges follow whether the container itself is shown. Numeric levels pick a
 * bundled drawable by name, while the String overloads load the same two image views from a URL.
 */
package com.lorlarel.xbd.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LayoutLevelViewStyle1Binding
import app.common.ImageLoader

/**
 * 前面身份组样式列表
 */
class LevelBrandStyle1View(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutLevelViewStyle1Binding.inflate(LayoutInflater.from(context), this, true)

    fun setFansInfo(picUrl: String?, fansNick: String?) {
        // Both the picture and the nickname are needed; if either is null or empty, the two views
        // are hidden together.
        if (picUrl.isNullOrEmpty() || fansNick.isNullOrEmpty()) {
            binding.fansPicImage.visibility = GONE
            binding.fansNickText.visibility = GONE
        } else {
            binding.fansPicImage.visibility = visibility
            binding.fansNickText.visibility = visibility
            ImageLoader.displayUrl(context, picUrl, binding.fansPicImage)
            binding.fansNickText.text = fansNick
        }
    }

    fun setCharmLeve(level: Int) {
        if (level > 0) {
            binding.charmImage.visibility = visibility
            // Levels are capped at 100, so level 7 loads drawable ml7 and level 150 loads ml100.
            val levelInt = if (level > 100) 100 else level
            binding.charmImage.setImageResource(
                resources.getIdentifier(
                    "ml$levelInt",
                    "drawable",
                    context.packageName
                )
            )
        } else {
            binding.charmImage.visibility = GONE
        }
    }

    fun setRookieLeve(rookieLeve: Boolean) {
        // false hides the mark, and true shows it only as far as the container itself is shown.
        binding.rookieImage.visibility = if (rookieLeve) visibility else GONE
    }

    fun setVipLeve(leve: String?) {
        if (leve.isNullOrEmpty()) {
            binding.vipImage.visibility = GONE
        } else {
            binding.vipImage.visibility = visibility
            ImageLoader.displayUrl(context, leve, binding.vipImage)
        }
    }

    fun setWealthLeve(level: Int) {
        if (level > 0) {
            binding.wealthImage.visibility = visibility
            // Same cap as the charm level but with the lv prefix, so level 250 resolves to lv100.
            val levelInt = if (level > 100) 100 else level
            binding.wealthImage.setImageResource(resources.getIdentifier(
                "lv$levelInt",
                "drawable",
                context.packageName
            ))
        } else {
            binding.wealthImage.visibility = GONE
        }
    }

    /**
     * Overload taking an image URL; an empty string hides the charm icon.
     */
    fun setCharmLeve(url: String) {
        if (url.isNotEmpty()) {
            binding.charmImage.visibility = visibility
            ImageLoader.displayUrl(context, url, binding.charmImage)
        } else {
            binding.charmImage.visibility = GONE
        }
    }

    fun setWealthLeve(url: String) {
        if (url.isNotEmpty()) {
            binding.wealthImage.visibility = visibility
            ImageLoader.displayUrl(context, url, binding.wealthImage)
        } else {
            binding.wealthImage.visibility = GONE
        }
    }
}
