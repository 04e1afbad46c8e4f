/*
 * A ViewFlipper that cycles a list of text notices one at a time, flipping every flipInterval ms
 * with enter and exit animations chosen from XML attributes. start and startWithAnimations store
 * the list and call startMarquee, which resets to the first notice and starts flipping only when
 * there is more than one. Each time an enter animation ends, a listener advances currentIndex,
 * wrapping to 0, and prepares the next TextView with createItemView, which reuses an existing
 * child where one exists. The OnItemSelectedListener is told each index as its view is filled.
 */
package com.lorlarel.xbd.ui.widget.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.lorlarel.momi.R;

import app.theme.StyleableAttrs;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    /**
     * 上下切换间隔
     */
    private int flipInterval = 3000;

    /**
     * 使用自定义的动画时长
     */
    private boolean useCustomAnimDuration = false;

    /**
     * 动画时长
     */
    private int animDuration = 1000;

    /**
     * 文本大小，单位sp
     */
    private int textSize = 14;

    /**
     * 文本颜色
     */
    private int textColor = 0xffffffff;

    /**
     * 是否单行
     */
    private boolean singleLine = false;

    /**
     * 对齐方式
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    /**
     * xml中设置了动画方式
     */
    private boolean hasAnimStyle = false;

    /**
     * 动画方式
     */
    private int animStyle = 0;

    /**
     * 当前item的索引
     */
    protected int currentIndex;

    /**
     * 显示的内容
     */
    private List<? extends CharSequence> notices = new ArrayList<>();

    /**
     * Called from createItemView with the index of each item view as it is filled, including the
     * first one set up by startMarquee.
     */
    private OnItemSelectedListener itemSelectedListener;

    /**
     * 进入动画
     */
    @AnimRes
    protected int inAnimRes = R.anim.anim_bottom_in;

    /**
     * 出去动画
     */
    @AnimRes
    protected int outAnimRes = R.anim.anim_top_out;

    /**
     * Attributes are read here, and initAttributes finishes by applying flipInterval to the
     * flipper.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * 设置动画的时间和动画效果
     */
    protected void setAnimations(@AnimRes int inRes, @AnimRes int outRes) {
        // Without a custom duration the durations in the animation resources are kept; with one,
        // both animations get animDuration, 1000 ms by default.
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inRes);
        if (useCustomAnimDuration) {
            inAnim.setDuration(animDuration);
        }
        setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outRes);
        if (useCustomAnimDuration) {
            outAnim.setDuration(animDuration);
        }
        setOutAnimation(outAnim);
    }

    /**
     * 获取显示的内容
     */
    public List<? extends CharSequence> getNotices() {
        return this.notices;
    }

    /**
     * 获取当前项索引
     */
    public int getPosition() {
        // Needs a displayed child; the tag is the notice index stored by createItemView.
        return (int) getCurrentView().getTag();
    }

    /**
     * 开始滚动
     */
    protected boolean startMarquee(@AnimRes int inRes, @AnimRes int outRes) {
        // Clearing the children and resetting the index lets start be called again with a new
        // list.
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        //获得TextView，并且设置监听器
        addView(createItemView(notices.get(currentIndex)));
        // A single notice is shown without flipping, and no animations are set for it here.
        if (notices.size() > 1) {
            setAnimations(inRes, outRes);
            startFlipping();
        }
        // The listener goes on whichever enter animation the flipper currently holds.
        if (getInAnimation() != null) {

            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With 3 notices the index runs 0, 1, 2 and then back to 0.
                    currentIndex++;
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    // Prepares the view after the displayed one, so its text is ready before the
                    // next flip.
                    View v = createItemView(notices.get(currentIndex));
                    // A reused child is already in this flipper, so only a newly created view is
                    // added. The children grow to three and are then reused in turn.
                    if (v.getParent() == null) {
                        addView(v);
                    }
                }
            });
        }
        return true;
    }

    /**
     * 开始滚动播放
     *
     * @param notices 滚动的消息
     */
    public void start(List<? extends CharSequence> notices) {
        // Uses the XML anim style pair, or bottom-in and top-out when none is set.
        startWithAnimations(notices, inAnimRes, outAnimRes);
    }

    /**
     * 开始滚动播放，并设置进入、退出的动画
     *
     * @param notices 滚动的消息
     * @param inRes   进入的动画
     * @param outRes  退出的动画
     */
    public void startWithAnimations(List<? extends CharSequence> notices, @AnimRes int inRes, @AnimRes int outRes) {
        if (DensityUtil.isEmpty(notices)) {
            return;
        }
        setNotices(notices);
        startMarquee(inRes, outRes);
    }

    /**
     * Does not restart the marquee; the next animation end reads from the new list and wraps to 0
     * if the index is past its end.
     */
    public void setNotices(List<? extends CharSequence> NoticeList) {
        this.notices = NoticeList;
    }

    /**
     * 获取itemView
     */
    private TextView createItemView(CharSequence text) {
        TextView tv = null;
        //复用TextView，防止内存抖动
        View view = getChildAt((getDisplayedChild() + 1) % 3);
        if (view == null) {
            // 创建TextView
            tv = new TextView(getContext());
            // 设置对齐方式
            tv.setGravity(gravity);
            // 设置文本颜色
            tv.setTextColor(textColor);
            // 设置文本大小，单位sp
            tv.setTextSize(textSize);
            // 设置是否单行显示
            tv.setSingleLine(singleLine);
        } else {
            //获取复用的TextView
            tv = ((TextView) view);
        }
        tv.setOnClickListener(v -> onItemClick(v));
        // 设置文本
        tv.setText(text);
        //设置tag
        tv.setTag(currentIndex);
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(currentIndex);
        }
        return tv;
    }

    private void onItemClick(View v) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * 处理点击事件的接口
     */
    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    }

    /**
     * The numbers passed to the TypedArray are positions within StyleableAttrs.MarqueeView. Each
     * read falls back to the field's current value.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MarqueeView, defStyle, 0);
        flipInterval = a.getInteger(3, flipInterval);
        // A custom duration applies only when position 0 is set in XML, even if its value equals
        // the default.
        useCustomAnimDuration = a.hasValue(0);
        animDuration = a.getInteger(0, animDuration);
        singleLine = a.getBoolean(4, false);
        if (a.hasValue(6)) {
            // getDimension returns pixels, so the value is converted back to sp for setTextSize.
            textSize = (int) a.getDimension(6, textSize);

            textSize = DensityUtil.px2sp(context, textSize);
        }
        textColor = a.getColor(5, textColor);
        int g = a.getInt(2, 0);
        // Values 0, 1 and 2 select left, centre and right alignment, vertically centred. Any other
        // value keeps the left-aligned default.
        switch (g) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        hasAnimStyle = a.hasValue(1);
        animStyle = a.getInt(1, animStyle);

        // Styles 0 to 3 pick an in/out direction pair; any other value keeps the bottom-in,
        // top-out pair from the field initializers.
        if (hasAnimStyle) {
            switch (animStyle) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        a.recycle();
        // Applies the interval read from XML, 3000 ms by default.
        setFlipInterval(flipInterval);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
