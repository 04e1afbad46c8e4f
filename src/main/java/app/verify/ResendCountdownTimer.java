/*
 * CountDownTimer that drives a resend TextView. Each tick disables the view and shows the
 * remaining seconds followed by "秒后重试". Finishing shows "重新获取" and enables the view again.
 */
package app.verify;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

// 重新获取前的倒计时
public class ResendCountdownTimer extends CountDownTimer {
    private TextView countdownView;

    public ResendCountdownTimer(TextView countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish() {
        countdownView.setText("重新获取");
        countdownView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setEnabled(false);
        // Remaining time is floored to whole seconds: 9999 ms shows as 9.
        countdownView.setText(millisUntilFinished / 1000 + "秒后重试");
        SpannableString spannableString = new SpannableString(countdownView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
        // Only the first two characters turn red. At 45 seconds that is "45"; at 5 seconds it is
        // "5" plus the first suffix character.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countdownView.setText(spannableString);
    }
}
