/*
 * Turns raw touch events into three gestures for a GestureCallback: single click, long press and
 * double click. The first ACTION_DOWN records a time and schedules a check 500 ms later. A second
 * ACTION_DOWN inside that window reports a double click at once. When the check runs it uses the
 * released and handled flags to report a single click or a long press, unless a double click
 * already claimed the sequence. The touch handler and the delayed Runnable share downTime, upTime,
 * released and handled, and both post and run on the current thread's looper.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class DoubleClickTouchListener implements View.OnTouchListener {


    // 定义两次单击事件的时间间隔设置  
    private static final int DOUBLE_TAP_TIMEOUT = 500;

    private int touchState = 0;

    // 存放第一次按下的时间  
    private long downTime;

    // 存放第二次按下的时间  
    private long upTime;

    //触点时间差
    private long pressDuration;

    //是否松手
    private boolean released = false;

    private GestureCallback callback;

    private Handler handler;

    /**
     * Set when a double click fires, so the pending delayed check skips its single-click or
     * long-press callback; only that check clears it again.
     */
    private boolean handled = false;

    public DoubleClickTouchListener(GestureCallback callback) {
        this.callback = callback;
        handler = new Handler();
    }

    // 当控件接受到触摸事件时调用  
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // Only ACTION_DOWN and ACTION_UP are acted on; move and cancel events fall through the
        // switch untouched.
        int keyCode = event.getAction();

        // 使用switch区分按下和抬起  
        switch (keyCode) {

            // 当手指按下的时候
            case MotionEvent.ACTION_DOWN:

                //重置松手参数
                released = false;
                // 如果还没有按过  
                if (downTime == 0 & upTime == 0) {
                    // 则判断为第一次单击事件，并记录第一次按下的时间 
                    downTime = System.currentTimeMillis();

                    // First down with no gesture pending. After 500 ms a lifted finger gives a
                    // single click unless a double click was handled, and a held finger gives a
                    // long press on the same condition; both paths reset the state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // released reflects only whether an ACTION_UP arrived after the most
                            // recent ACTION_DOWN, since every down resets it.
                            if (released) {
                                if (!handled) {
                                    //单击
                                    callback.onSingleClick();
                                }
                                //重置变量
                                handled = false;
                                // Zeroing both times lets the next ACTION_DOWN start a fresh
                                // sequence and schedule a new check.
                                downTime = 0;
                                upTime = 0;
                            } else {
                                if (!handled) {
                                    //长按
                                    callback.onLongPress();
                                }
                                downTime = 0;
                                upTime = 0;
                                handled = false;
                            }
                        }
                    }, DOUBLE_TAP_TIMEOUT);

                }
                // 则认为发生了第二次单击事件  
                else {
                    // 记录该次按下的时间 
                    upTime = System.currentTimeMillis();


                    // Example: first down at 1000 ms and second down at 1300 ms gives 300 ms,
                    // under the 500 ms limit, so a double click fires; at 1600 ms the gap is 600,
                    // nothing fires, and the times stay set until the delayed check clears them.
                    pressDuration = upTime - downTime;
                    if (pressDuration < DOUBLE_TAP_TIMEOUT) {
                        callback.onDoubleClick();
                        // Marks the gesture as consumed, so the delayed check that is still
                        // pending stays silent.
                        handled = true;
                        // Times are cleared right away, so a third down before the delayed check
                        // runs starts a new sequence with its own check.
                        downTime = 0;
                        upTime = 0;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                released = true;
                break;
        }
        // Every event is consumed, so the view never gets its own click or long-click handling
        // from these touches.
        return true;
    }

    public interface GestureCallback {
        /**
         * 当有松手事件时触发，即单击事件
         */
        void onSingleClick();

        /**
         * 当没有松手而仅仅是按下时，执行长按事件
         */
        void onLongPress();

        /**
         * 当发生双击事件时
         */
        void onDoubleClick();
    }
}
