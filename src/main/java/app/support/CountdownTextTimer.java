/*
 * Counts down 60 seconds, rewriting textView every 500 ms and keeping it disabled and unclickable
 * until the end. At the end it shows the finish text and enables the view again. The optional
 * listener is told after each text update.
 */
package app.support;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

public final class CountdownTextTimer extends CountDownTimer {
    public final TextView textView;
    public final String tickFormat;
    public final String finishText;
    public CountdownListener listener;

    public CountdownTextTimer(TextView textView, String tickFormat, String finishText) {
        super(60000, 500);
        this.textView = textView;
        this.tickFormat = tickFormat;
        this.finishText = finishText;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Seconds are rounded up, so 1,200 ms left shows 2 and 59,600 ms shows 60. An empty or
        // null tickFormat shows the bare number; otherwise the format must take one integer
        // argument.
        String text = TextUtils.isEmpty(tickFormat) ?
                (int) Math.ceil(millisUntilFinished / 1000.0) + "" :
                String.format(tickFormat, (int) Math.ceil(millisUntilFinished / 1000.0));
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText(text);
        if (listener != null) {
            listener.tick();
        }
    }

    @Override
    public final void onFinish() {
        // An empty or null finishText falls back to the text 0.
        String text = TextUtils.isEmpty(finishText) ? "0" : finishText;
        textView.setText(text);
        textView.setClickable(true);
        textView.setEnabled(true);
        if (listener != null) {
            listener.finish();
        }
    }

    public interface CountdownListener {
        void tick();
        void finish();
    }
}
