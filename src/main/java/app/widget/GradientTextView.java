/*
 * Text whose colour follows progress callbacks from AbstractGradientTextView. Left progress passes
 * leftScale with normalColor then selectedColor to ColorEvaluator. Right progress passes
 * rightScale with the two colours in reverse order. The start callbacks do nothing.
 */
package app.widget;

import android.content.Context;

import app.color.ColorEvaluator;

/**
 * 渐变文本框
 */
public class GradientTextView extends AbstractGradientTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    public void onLeftStart(int range, int max) {
    }

    @Override
    public void onLeftProgress(int range, int max, float leftScale, boolean isFromUser) {
        setTextColor(ColorEvaluator.evaluate(leftScale, normalColor, selectedColor));
    }

    @Override
    public void onRightStart(int range, int max) {

    }

    @Override
    public void onRightProgress(int range, int max, float rightScale, boolean isFromUser) {
        setTextColor(ColorEvaluator.evaluate(rightScale, selectedColor, normalColor));
    }

}
