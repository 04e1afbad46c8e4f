/*
 * Draws an icon bitmap, an optional label to its right and, below the icon, a rounded track
 * holding a fill bar that grows or shrinks in height. Attributes are read and converted to pixels
 * once in initAttributes, which also fixes every rectangle from the expanded bitmap's size.
 * animate drives currentHeight with a ValueAnimator and each update redraws. onDraw picks the
 * bitmap from the animating flag and draws a dot when the fill is collapsed, or a rounded bar
 * otherwise.
 */
package com.lorlarel.xbd.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import app.theme.StyleableAttrs;

import com.pelridor.xchat_core.utils.DisplayUtils;
import com.lorlarel.momi.R;

public class MagicButton extends View {
    /**
     * Holds only the latest animator so the next animate call or detaching can cancel it.
     */
    private ValueAnimator animator;
    private Handler handler = new Handler();
    private int fillLeft;
    private int fillTop;
    private int fillRight;
    /**
     * Bottom of the fully expanded fill: the bitmap height plus expandedHeight in pixels.
     */
    private int bottomY;
    private Rect textBounds;
    /**
     * The fill rectangle widened by 2dp on each side and raised by 4dp at the top, drawn with
     * bgColor behind the fill.
     */
    private RectF backgroundRect;

    //属性
    private int bgColor;
    private int fillColor;
    private int cornerRadius;
    /**
     * Collapsed fill height, fixed at 5dp in pixels. At or below this value onDraw draws a circle
     * instead of a bar.
     */
    private int minHeight;
    private int expandedHeight;
    private int circleSize;
    private long animDuration;
    private int textColor;
    private String text;
    private float textOffset;
    private int textSize;

    //中间变量
    private Paint bgPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Bitmap normalBitmap;
    private Paint bitmapPaint;
    private Bitmap expandedBitmap;

    private int bitmapWidth;
    private int bitmapHeight;
    private RectF fillRect;
    private float circleRadius;
    private RectF clipRect;
    /**
     * Current fill height in pixels, measured down from fillTop. The animator and setAnimState
     * write it, and onDraw reads it.
     */
    private float currentHeight;
    /**
     * Chooses between the expanded and normal bitmap in onDraw. It is set at the start of a
     * change, so the bitmap switches before the height finishes animating.
     */
    private boolean animating;

    /**
     * Jumps straight to the full or collapsed height without animating, for example to restore
     * state when a view is reused.
     */
    public void setAnimState(boolean animState) {
        this.animating = animState;
        if(animState){
            currentHeight = expandedHeight;
        }else {
            currentHeight = minHeight;
        }
        postInvalidate();
    }
    public MagicButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Attributes are read by index into StyleableAttrs.magicButtonAttrs, so the order of that
     * array must match these indices. Sizes are read as dp or sp integers and are converted to
     * pixels below.
     */
    private void initAttributes(AttributeSet attr) {
        //获得属性列表
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attr, StyleableAttrs.magicButtonAttrs);
        //初始化对象
        bgColor = typedArray.getColor(2, -0x1);//背景色
        fillColor = typedArray.getColor(0, -0x1000000);//填充色
        cornerRadius = typedArray.getInteger(1, 20);//背景圆角
        expandedHeight = typedArray.getInteger(3, 33);
        circleSize = typedArray.getInteger(4, 10);

        animDuration=typedArray.getInteger(5,300);
        textColor = typedArray.getColor(6, -0x1);//文字颜色
        textOffset=typedArray.getFloat(8,3.5f);
        text=typedArray.getString(7);
        textSize = typedArray.getInteger(9, 10);

        currentHeight = minHeight;
        typedArray.recycle();

        //转换为像素
        expandedHeight = DensityUtil.dp2px(expandedHeight);
        circleSize = DensityUtil.dp2px(circleSize);
        textSize = DisplayUtils.sp2px(getContext(), textSize);
        textOffset=DensityUtil.dp2px(textOffset);
        minHeight = DensityUtil.dp2px(5);

        //背景画笔
        bgPaint = new Paint();
        bgPaint.setDither(true);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);



        //填充
        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(fillColor);

        textPaint = new Paint();
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        //半径
        circleRadius = circleSize/2;

        //正常动图
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_guang);
        //扩展bitmap
        expandedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ka_donghua);
        bitmapWidth = expandedBitmap.getWidth();
        bitmapHeight=expandedBitmap.getHeight();
        //4个点的值
        fillLeft = bitmapWidth/2 - circleSize/2;
        fillTop = bitmapHeight;
        fillRight = fillLeft + circleSize;
        bottomY = bitmapHeight+expandedHeight;

        fillRect = new RectF(fillLeft,fillTop,fillRight,bottomY);
        clipRect = new RectF(fillLeft,fillTop,fillRight,bottomY);
        float backgrouPaddingHori = DensityUtil.dp2px(2);
        float backgrouPaddingVert = DensityUtil.dp2px(4);
        backgroundRect = new RectF(fillLeft-backgrouPaddingHori,fillTop-backgrouPaddingVert,fillRight+backgrouPaddingHori,bottomY+backgrouPaddingHori);

        // Starts collapsed, at the pixel minHeight computed above.
        currentHeight = minHeight;
        textBounds=new Rect();
        if(!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        }

    }


    /**
     * Any running animator is cancelled first so two animators never write currentHeight at once.
     * Expanding starts from the current height, so reversing mid-collapse continues smoothly.
     * Collapsing always starts from expandedHeight.
     */
    public void animate(boolean animating) {
        this.animating = animating;
        if (animator != null) {
            animator.cancel();
        }
        if(animating) {
            animator = ValueAnimator.ofFloat(currentHeight, expandedHeight);
            animator.setDuration(animDuration);
            animator.setInterpolator(new LinearInterpolator());
            if (!animator.isRunning()) {
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentHeight = (float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
                animator.start();
            }
        }else {
            animator = ValueAnimator.ofFloat(expandedHeight, minHeight);
            animator.setDuration(animDuration);
            animator.setInterpolator(new LinearInterpolator());
            if (!animator.isRunning()) {
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentHeight = (float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
                animator.start();
            }
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(animating) {
            canvas.drawBitmap(expandedBitmap, 0, 0, bitmapPaint);
        }else{
            canvas.drawBitmap(normalBitmap, 0, 0, bitmapPaint);
        }

        if(text!=null) {
            // The label starts textOffset to the right of the bitmap. Its baseline sits 1.5 text
            // heights above the bitmap's bottom. For example, a 60px bitmap with 20px text puts
            // the baseline at y 30.
            int textLeftPadding = (int) (bitmapWidth + textOffset);
            int textTopPadding = (bitmapHeight - (textBounds.height() * 3 / 2));
            canvas.drawText(text, textLeftPadding, textTopPadding, textPaint);
        }

        //画背景
        canvas.drawRoundRect(backgroundRect,cornerRadius,cornerRadius,bgPaint);

        //绘制填充部分
        if(currentHeight<=minHeight) {
            canvas.drawCircle(bitmapWidth/2, fillTop + circleRadius, circleRadius, fillPaint);
        }
        if(currentHeight>minHeight) {
            // The bar grows downward from fillTop by currentHeight. A new rectangle is built on
            // each frame while the height is above minHeight.
            fillRect = new RectF(fillLeft, fillTop, fillRight, fillTop + currentHeight);
            canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
        }




    }
}
