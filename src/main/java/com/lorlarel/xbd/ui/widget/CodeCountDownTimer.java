package com.lorlarel.xbd.ui.widget;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorlarel.momi.R;

/**
 * Drives a code-request button. While counting, it is unclickable and grey and shows seconds left.
 * When finished, it shows "Get Code" and is clickable again.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private TextView textView;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CodeCountDownTimer(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        textView = tv;
    }

    @Override
    public void onFinish() {
        textView.setText("Get Code");
        textView.setClickable(true);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_F6BA00));
        textView.setBackgroundResource(R.drawable.shape_13dp_ffd143);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_999999));
        // Integer division truncates, so 59999 ms displays "59S ".
        textView.setText(millisUntilFinished / 1000 + "S ");
        textView.setBackgroundResource(R.drawable.shape_99999_13dp);
    }


}
