package timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" label: while running it shows the seconds left and cannot be tapped;
 * when done it shows the finish text and background set with setFinishStyle.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;
    private CharSequence finishText;
    private int finishBackground;

    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    public SmsCountDownTimer setFinishStyle(CharSequence text, int backgroundRes) {
        this.finishText = text;
        this.finishBackground = backgroundRes;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        textView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setText(finishText != null ? finishText : originalText);
        if (finishBackground != 0) {
            textView.setBackgroundResource(finishBackground);
        }
    }
}
