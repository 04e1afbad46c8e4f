/*
 * Marquee view over plain Views with element type E; it only forwards its constructor arguments to
 * BaseMarqueeView and adds no behaviour of its own.
 */
package com.lorlarel.xbd.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import marquee.BaseMarqueeView;

public class HomeHotSquareRollMarqueeView<E> extends BaseMarqueeView<View, E> {

    public HomeHotSquareRollMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
