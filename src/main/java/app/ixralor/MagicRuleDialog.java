/*
 * Shows the draw rules as a bottom-anchored panel. A released touch on the outer container closes
 * it, while an inner touch layer swallows touches on the content so they never reach that handler.
 * The cancel view uses a touch listener, not a click listener. The window is fetched before
 * setContentView but configured only after the layout and views are bound.
 */
package app.ixralor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lorlarel.momi.R;

public class MagicRuleDialog extends Dialog implements DialogInterface.OnDismissListener {
    private RelativeLayout container;
    private RelativeLayout touchLayer;

    public MagicRuleDialog(@NonNull Context context) {
        super(context);
    }

    private void bindViews(View rootView) {
        container = rootView.findViewById(R.id.rl_container);
        touchLayer = rootView.findViewById(R.id.rl_touch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        setContentView(R.layout.dialog_magic_box_rule);
        bindViews(getWindow().getDecorView());
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Closes on the first touch event the view receives, normally the press, instead of
        // waiting for a full click.
        findViewById(R.id.iv_cancel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
        setOnDismissListener(this);
        setupTouchListeners();
    }

    /**
     * The container closes on ACTION_UP. Returning true for the press keeps later events of the
     * gesture, including the release, coming to this listener.
     */
    private void setupTouchListeners() {
        // 最外层容器触摸监听
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss(); // 释放时关闭对话框
                }
                return true; // 消费触摸事件
            }
        });
        // 内部触摸层 - 消费事件但不做任何处理
        touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 必须消费事件，阻止传递到外层
                return true;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
