/*
 * ImageView forced into a square whose side equals the width it resolves from its width spec.
 */
package com.lorlarel.xbd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算保持宽度为正方形时的预想高度值
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        //修改后的高度依然调用super的onMeasure，确保对highMeasureSpec
        //参数的处理（比如处理wrap_content、fill_parent等）
        int heightMeasureSpecNew = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        super.onMeasure(heightMeasureSpecNew, heightMeasureSpecNew);
    }
}
