// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.widget.AutoHeightLayout): watches its own height to tell when the soft keyboard opens or closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AutoHeightLayout extends RelativeLayout {
    protected int mMaxParentHeight;
    protected int mSoftKeyboardHeight;
    private boolean softKeyboardPop;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSoftKeyboardHeight = (int) (260 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > mMaxParentHeight) {
            mMaxParentHeight = h;
        }
        int diff = mMaxParentHeight - h;
        int threshold = mMaxParentHeight / 4;
        if (diff > threshold) {
            if (diff != mSoftKeyboardHeight) {
                mSoftKeyboardHeight = diff;
                onSoftKeyboardHeightChanged(diff);
            }
            if (!softKeyboardPop) {
                softKeyboardPop = true;
                OnSoftPop(diff);
            }
        } else if (softKeyboardPop) {
            softKeyboardPop = false;
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    public abstract void onSoftKeyboardHeightChanged(int height);

    public void OnSoftPop(int height) {
        if (height != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    public void OnSoftClose() {
    }
}
