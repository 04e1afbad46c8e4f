package com.lorlarel.xbd.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Int.MAX_VALUE shr 2 is 536870911, the largest size that fits MeasureSpec's 30 size bits
     * beside its two mode bits.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Give the list a very large AT_MOST height so every item is laid out when nested in a scrolling parent
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2,
                View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandSpec)
    }
}
