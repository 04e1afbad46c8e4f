/*
 * Shows a full-width, screen-high room options panel pinned to the top of the window and reports
 * which option was tapped. onCreate inflates the layout and then binds the click handlers, so
 * bindViews must run after setContentView. Option taps go through onClick to a listener set with
 * the fluent setListener. The panel closes itself only when a listener is present, or when its
 * backdrop view or the outside area is tapped.
 */
package app.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

public class RoomFunctionDialog extends Dialog {


    private View ly_function;
    private View ly_zxh;
    private View ly_logout;
    private View ly_share;

    public RoomFunctionDialog(@NonNull Context context) {
        super(context, R.style.RoomFunction);
    }

    /**
     * Looks the views up from the decor view, which holds the inflated content, so it only finds
     * them after setContentView.
     */
    private void bindViews(View rootView) {
        ly_function = rootView.findViewById(R.id.ly_function);
        ly_zxh = rootView.findViewById(R.id.ly_zxh);
        ly_logout = rootView.findViewById(R.id.ly_logout);
        ly_share = rootView.findViewById(R.id.ly_share);

        ly_function.setOnClickListener(this::onClick);
        ly_zxh.setOnClickListener(this::onClick);
        ly_logout.setOnClickListener(this::onClick);
        ly_share.setOnClickListener(this::onClick);
    }

    /**
     * Tapping the ly_function area always dismisses. Each option sends a fixed code to the
     * listener: ly_zxh sends 3, ly_share sends 4 and ly_logout sends 5. With no listener set, an
     * option tap does nothing and the dialog stays open.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_function:
                dismiss();
                break;
            case R.id.ly_zxh:
                if (listener != null) {

                    listener.onFunctionSelected(3);
                    dismiss();
                }
                break;
            case R.id.ly_logout:
                if (listener != null) {

                    listener.onFunctionSelected(5);
                    dismiss();
                }
                break;
            case R.id.ly_share:
                if (listener != null) {

                    listener.onFunctionSelected(4);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnFunctionSelectedListener {
        void onFunctionSelected(int index);
    }

    /**
     * Read when a tap happens rather than when the dialog is built, so it can be set before or
     * after show.
     */
    private OnFunctionSelectedListener listener;

    public RoomFunctionDialog setListener(OnFunctionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_newfunction);
        bindViews(this.getWindow().getDecorView());

        Window dialogWindow = this.getWindow();
        // Uses the full screen height, not wrap-content, so the panel covers the screen from the
        // top edge down.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(getContext()) * 1);
        dialogWindow.setGravity(Gravity.TOP);

        this.setCanceledOnTouchOutside(true); // 外部点击取消


        // These attributes exist only from API 28. On API 28 and later the window may draw into
        // the short-edge display cutout, and the fullscreen flag is added to the existing UI flags
        // so the flags already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            //隐藏状态栏
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
