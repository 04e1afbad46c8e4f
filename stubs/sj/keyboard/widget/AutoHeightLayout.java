/* Stand-in for XhsEmoticonsKeyboard (sj.keyboard, not served): a layout that watches the soft keyboard's height and reports it opening and closing. */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public abstract class AutoHeightLayout extends LinearLayout {
    private static final int MIN_KEYBOARD_PX = 200;
    protected Context mContext;
    protected int mSoftKeyboardHeight;
    protected boolean mIsSoftKeyboardPop;
    private final ViewTreeObserver.OnGlobalLayoutListener watcher = this::checkKeyboard;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(watcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        getRootView().getWindowVisibleDisplayFrame(visible);
        int hidden = getRootView().getHeight() - visible.bottom;
        boolean pop = hidden > MIN_KEYBOARD_PX;
        if (pop && hidden != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = hidden;
            onSoftKeyboardHeightChanged(hidden);
        }
        if (pop != mIsSoftKeyboardPop) {
            mIsSoftKeyboardPop = pop;
            if (pop) {
                OnSoftPop(hidden);
            } else {
                OnSoftClose();
            }
        }
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void OnSoftPop(int height) {
        mIsSoftKeyboardPop = true;
    }

    public void OnSoftClose() {
        mIsSoftKeyboardPop = false;
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
