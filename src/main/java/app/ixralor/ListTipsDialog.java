/*
 * Shows a bottom-anchored tips panel that closes from its cancel button or when a touch is
 * released on the outer container. The inner background layer consumes every touch, so taps on the
 * panel's content never reach the container's dismiss handler. bindViews must run after
 * setContentView, and setupTouchListeners after bindViews, or the containers are null.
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

public class ListTipsDialog extends Dialog implements DialogInterface.OnDismissListener {

    private RelativeLayout container;
    private RelativeLayout backgroundLayer;

    public ListTipsDialog(@NonNull Context context) {
        super(context);
    }

    private void bindViews(View view) {
        container = view.findViewById(R.id.rl_container);
        backgroundLayer = view.findViewById(R.id.rl_beijing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_box_rule_make_list_tips);
        bindViews(getWindow().getDecorView());
        Window window = this.getWindow();
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(this);
        setupTouchListeners();
    }

    /**
     * The container closes on ACTION_UP rather than on the press. Returning true for the press
     * keeps the container receiving the rest of the gesture, including that release.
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
        backgroundLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                // 必须消费事件，阻止传递到外层
                return true;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
