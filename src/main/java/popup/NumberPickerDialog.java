/*
 * Builder-style wrapper: the setters record the layout and the outside-touch flag, build inflates
 * and measures the content and creates the PopupWindow, and showAtAnchor turns the gravity codes
 * into showAsDropDown offsets. showAtAnchor and setDismissListener build only when no window
 * exists, so settings changed later reach the window only if build runs again. The alternately
 * named methods just forward to their pairs.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup that shows a layout next to an anchor view (used for the gift count picker).
 * Vertical gravity: 0 center, 1 above, 2 below, 3 align top, 4 align bottom.
 * Horizontal gravity: 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
 */
public class NumberPickerDialog {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private int layoutRes;
    private boolean outsideTouchable = true;
    private PopupWindow popupWindow;
    private View contentView;

    public NumberPickerDialog(Context context) {
        this.context = context;
    }

    public NumberPickerDialog setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public NumberPickerDialog setLayoutRes(int layoutRes) {
        return setLayout(layoutRes);
    }

    public NumberPickerDialog setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public NumberPickerDialog setOutsideEnable(boolean enable) {
        return setOutsideTouchable(enable);
    }

    public NumberPickerDialog build() {
        // Inflated with no parent, so the resource root's own layout params are not applied;
        // UNSPECIFIED measuring gives the content's natural size, which showAtAnchor later uses.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // Focusable follows the same flag, overriding the true passed to the constructor, so with
        // outside touches off the popup also does not take focus.
        popupWindow.setFocusable(outsideTouchable);
        return this;
    }

    public NumberPickerDialog apply() {
        return build();
    }

    public View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void showAtAnchor(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        if (popupWindow == null) {
            build();
        }
        // These sizes come from the measure pass in build.
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int offX;
        // Offsets from the anchor's left edge; e.g. anchor 200 wide, popup 80: code 1 gives -80, 2
        // gives 200, 3 gives 0, 4 gives 120, any other 60.
        switch (horizontalGravity) {
            case 1:
                offX = -width;
                break;
            case 2:
                offX = anchor.getWidth();
                break;
            case 3:
                offX = 0;
                break;
            case 4:
                offX = anchor.getWidth() - width;
                break;
            default:
                offX = (anchor.getWidth() - width) / 2;
        }
        int offY;
        // showAsDropDown starts at the anchor's bottom, so e.g. anchor 40 high, popup 100: 1 gives
        // -140 (above), 2 gives 0 (below), 3 gives -40 (tops aligned), 4 gives -100 (bottoms
        // aligned), any other -70 (centered).
        switch (verticalGravity) {
            case 1:
                offY = -(anchor.getHeight() + height);
                break;
            case 2:
                offY = 0;
                break;
            case 3:
                offY = -anchor.getHeight();
                break;
            case 4:
                offY = -height;
                break;
            default:
                offY = -(anchor.getHeight() + height) / 2;
        }
        // The caller's x and y are added on top of the gravity offsets.
        popupWindow.showAsDropDown(anchor, offX + x, offY + y);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        showAtAnchor(anchor, verticalGravity, horizontalGravity, x, y);
    }

    public void setDismissListener(OnDismissListener listener) {
        if (popupWindow == null) {
            build();
        }
        // A null listener clears the window's listener; otherwise the method reference adapts it
        // to PopupWindow.OnDismissListener.
        popupWindow.setOnDismissListener(listener == null ? null : listener::onDismiss);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        setDismissListener(listener);
    }

    public boolean isShowing() {
        // False before build, since no window exists yet.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
