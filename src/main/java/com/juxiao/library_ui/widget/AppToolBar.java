/*
 * Toolbar built in code rather than inflated. It has a back label with a start drawable, a centred
 * single-line title, and at the end a text button and an image button in the same spot, of which
 * the setters show only one. XML attributes are read after the children exist, so they go through
 * the same setters used at runtime. Tapping back calls onBackPressed on an Activity context until
 * a listener replaces it. Height is 44dp unless the parent gives an exact size.
 */
package com.juxiao.library_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlarel.momi.R;

public class AppToolBar extends RelativeLayout {
    /**
     * Carries both the back label and the start drawable set by setLeftImgRes.
     */
    private final TextView ivLeft;
    private final TextView tvTitle;
    /**
     * The text and the image buttons overlap at the end; setRightBtnTitle and setRightBtnImage
     * each hide the other.
     */
    private final TextView tvRight;
    private final ImageView ivRight;

    public AppToolBar(Context context) {
        this(context, null);
    }

    public AppToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp horizontal padding shared by the side views.
        int padding = dp(12);
        ivLeft = new TextView(context);
        ivLeft.setId(R.id.app_toolbar_left);
        ivLeft.setPadding(padding, 0, padding, 0);
        ivLeft.setGravity(Gravity.CENTER);
        ivLeft.setCompoundDrawablePadding(dp(4));
        ivLeft.setText("Back");
        ivLeft.setTextColor(Color.BLACK);
        // Full height gives the back label a tap target as tall as the bar.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(ivLeft, leftParams);

        tvTitle = new TextView(context);
        tvTitle.setId(R.id.app_toolbar_title);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.BLACK);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 56dp side margins leave room for the side views, and END ellipsizing truncates a
        // long title instead of wrapping it.
        titleParams.setMarginStart(dp(56));
        titleParams.setMarginEnd(dp(56));
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setId(R.id.app_toolbar_right_text);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setTextColor(Color.DKGRAY);
        // Both end views start hidden and appear only when their content is set.
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(tvRight, rightParams);

        ivRight = new ImageView(context);
        ivRight.setId(R.id.app_toolbar_right_img);
        ivRight.setPadding(padding, 0, padding, 0);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivRight.setVisibility(GONE);
        LayoutParams rightImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightImgParams.addRule(ALIGN_PARENT_END);
        addView(ivRight, rightImgParams);

        // attrs is null for the one- and two-argument code paths; obtainStyledAttributes then
        // returns no values and the defaults below apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppToolBar);
        // The back drawable is always set, falling back to the bundled back icon when tb_leftImg
        // is absent.
        setLeftImgRes(a.getResourceId(R.styleable.AppToolBar_tb_leftImg, R.drawable.app_toolbar_back));
        if (a.hasValue(R.styleable.AppToolBar_tb_title)) {
            setTitle(a.getString(R.styleable.AppToolBar_tb_title));
        }
        if (a.hasValue(R.styleable.AppToolBar_tb_titleColor)) {
            setTitleColor(a.getColor(R.styleable.AppToolBar_tb_titleColor, Color.BLACK));
        }
        if (a.hasValue(R.styleable.AppToolBar_tb_rightText)) {
            setRightBtnTitle(a.getString(R.styleable.AppToolBar_tb_rightText));
        }
        if (a.hasValue(R.styleable.AppToolBar_tb_rightTextColor)) {
            // Set directly rather than through a setter, so the visibility of the end views is not
            // changed.
            tvRight.setTextColor(a.getColor(R.styleable.AppToolBar_tb_rightTextColor, Color.DKGRAY));
        }
        // If both right text and right image are given, the image is read last and wins, because
        // setRightBtnImage hides the text.
        if (a.hasValue(R.styleable.AppToolBar_tb_rightImg)) {
            setRightBtnImage(a.getResourceId(R.styleable.AppToolBar_tb_rightImg, 0));
        }
        // TypedArray must be recycled after reading.
        a.recycle();
        // Default back action. Only an Activity context reacts, so with any other context the tap
        // does nothing. Any later setOnBackBtnListener or setOnLeftImgBtnClickListener replaces
        // it, and passing null leaves the label with no action.
        ivLeft.setOnClickListener(v -> {
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 gives 31.5, plus 0.5 is 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST or UNSPECIFIED, as with wrap_content, becomes exactly 44dp; an exact height from
        // the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(44), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * Also colors the back label text, so both stay in one color; the back drawable itself is not
     * tinted.
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
        ivLeft.setTextColor(color);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getIvLeft() {
        return ivLeft;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setLeftImgRes(int resId) {
        ivLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Shows the text button and hides the image button.
     */
    public void setRightBtnTitle(CharSequence title) {
        tvRight.setText(title);
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
    }

    /**
     * Shows the image button and hides the text button.
     */
    public void setRightBtnImage(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    /**
     * Changes only the image button; the text button's visibility is left alone.
     */
    public void setRightImageBtnVisibility(int visibility) {
        ivRight.setVisibility(visibility);
    }

    public void setOnBackBtnListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setOnLeftImgBtnClickListener(OnLeftImgBtnClickListener listener) {
        // Wraps the no-argument callback; null clears the click listener, which also removes the
        // default back action.
        ivLeft.setOnClickListener(listener == null ? null : v -> listener.onLeftImgBtnClick());
    }

    /**
     * One listener serves both end views, whichever one is shown.
     */
    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        ivRight.setOnClickListener(listener);
    }

    public void setOnRightImgBtnClickListener(OnRightImgBtnClickListener listener) {
        // Replaces only the image's listener; null removes it.
        ivRight.setOnClickListener(listener == null ? null : v -> listener.onRightClick());
    }

    public void setOnRightTitleClickListener(OnRightTitleClickListener listener) {
        // Replaces only the text's listener; null removes it.
        tvRight.setOnClickListener(listener == null ? null : v -> listener.onRightTitleClick());
    }

    public interface OnLeftImgBtnClickListener {
        void onLeftImgBtnClick();
    }

    public interface OnRightImgBtnClickListener {
        void onRightClick();
    }

    public interface OnRightTitleClickListener {
        void onRightTitleClick();
    }
}
