/*
 * Shows a tip popup placed near an anchor point given in pixels through setAnchor. initView pins
 * the window to the top-right corner, sets x as the distance from the right edge and corrects y
 * for the status bar in a way that depends on the Android version. The fragment tag chooses
 * between two sets of dp spacings. setAnchor must be called before initView runs, or both
 * coordinates stay 0.
 */
package app.dialog2;

import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_framework.util.util.DensityUtil;

import app.binding.ShopTipBinding;
import app.base.BaseBindingDialog;
public class PositionedDialog extends BaseBindingDialog<ShopTipBinding> {

    private int x;
    private int y;
    private int xPosition;
    private int offset;
    private int margin;

    @Override
    public void initView() {

        // The tag given when the dialog is shown picks the spacing: that tag uses a 26dp inset, a
        // 26dp offset and no margin; any other tag uses 20dp, 15dp and 10dp.
        if(getTag().equals("MyKnapsackActivity")){
            // With right gravity params.x counts from the right edge, so a 1080px screen, an
            // anchor x of 900 and a 78px inset give 102.
            xPosition = (DensityUtil.getScreenWidth(getContext()) - x) - DensityUtil.dip2px(getContext(), 26);
             offset = DensityUtil.dip2px(getContext(), 26);
             margin = DensityUtil.dip2px(getContext(), 0);
        }else{
            xPosition = (DensityUtil.getScreenWidth(getContext()) - x) - DensityUtil.dip2px(getContext(), 20);
             offset = DensityUtil.dip2px(getContext(), 15);
             margin = DensityUtil.dip2px(getContext(), 10);
        }

        int yPosition;

        Window win = getDialog().getWindow();

        WindowManager.LayoutParams params = win.getAttributes();
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());

        params.x = xPosition;

        // On Q and later the status bar height is subtracted and the offset added; on older
        // versions the height is added and the margin subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            yPosition = y - statusBarHeight + offset;
            params.y = yPosition;
        } else {
            yPosition = y + statusBarHeight - margin;
            params.y = yPosition;
        }

        params.gravity = Gravity.TOP | Gravity.RIGHT;


        // Full width and wrapped height are copied into the window parameters through these
        // constants.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.width=layoutParams.width;

        params.height=layoutParams.height;
        win.setDimAmount(0); //控制黑暗度，0的话就是透明

        win.setAttributes(params);
    }

    @Override
    public ShopTipBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ShopTipBinding.inflate(inflater, container, false);    }

    /**
     * Raw pixel coordinates, read only when initView lays out the window.
     */
    public void setAnchor(int x, int y) {
        this.y = y;
        this.x = x;
    }
}
