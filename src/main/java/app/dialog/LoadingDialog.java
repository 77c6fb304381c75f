/*
 * Runs the overlay through one main-thread Handler and two runnables: shower opens the dialog
 * after a delay, and closer closes it after a timeout. Each entry point first cancels the runnable
 * that would undo it, so the latest call wins. showDelayed drops a pending close, showFor drops a
 * pending delayed show, and dismiss drops both. restorePanel puts the inflated panel back before
 * each show in case another view replaced it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixnerix.liantu.R;
import com.ixnerix.liantu.activity.SwitchRunnable;

/**
 * A small dark panel over the screen: a spinner with a message while something loads
 * (showDelayed, closed by dismiss), or a message alone that closes by itself (showMessage,
 * showFor). Closing on time goes through SwitchRunnable, which leaves a finishing Activity alone.
 */
public final class LoadingDialog extends Dialog {
    /** How long showMessage keeps its message up. */
    private static final long MESSAGE_MILLIS = 2000L;

    /** The context the dialog was made for; its Activity's state decides whether it may close. */
    public final Context ownerContext;
    /** The Activity context, for views shown in this dialog instead of its own panel. */
    public final Context activityContext;

    /**
     * Inflated once; restorePanel checks its parent to tell whether it is still the dialog's
     * content.
     */
    private final View panel;
    private final View progress;
    private final TextView messageView;
    /**
     * Bound to the main looper, so shower and closer run on the UI thread whichever thread called
     * showFor or showDelayed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closer = new SwitchRunnable(2, this);
    private final Runnable shower = new Runnable() {
        @Override
        public void run() {
            // A show that comes due after the owning Activity began finishing is dropped, so a
            // late delayed show does not open over a closing screen.
            if (ownerContext instanceof Activity && ((Activity) ownerContext).isFinishing()) {
                return;
            }
            show();
        }
    };

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.LoadingDialogStyle);
        this.ownerContext = context;
        this.activityContext = context;
        // Inflated without a root, so the panel has no parent until setContentView attaches it.
        panel = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        progress = panel.findViewById(R.id.loading_progress);
        messageView = panel.findViewById(R.id.loading_message);
        setContentView(panel);
        setCanceledOnTouchOutside(false);
        setMessage(message);
    }

    /** The text under the spinner; none hides the text. */
    public void setMessage(String message) {
        messageView.setText(message);
        // Null and empty both count as no message; new LoadingDialog(ctx) passes null and starts
        // with the text hidden.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Shows the message alone and closes after two seconds. */
    public void showMessage(String message) {
        restorePanel();
        setMessage(message);
        // The spinner stays hidden until showDelayed makes it visible again.
        progress.setVisibility(View.GONE);
        showFor(MESSAGE_MILLIS);
    }

    /** Shows what the dialog holds now and closes it after the given milliseconds. */
    public void showFor(long millis) {
        // Dropping a pending delayed show keeps it from reopening the dialog after this timed
        // close, and dropping an older close keeps it from cutting the new timeout short.
        handler.removeCallbacks(shower);
        handler.removeCallbacks(closer);
        show();
        // For example, showFor(2000) at t=0 closes at t=2000 unless dismiss or another show call
        // removes closer first.
        handler.postDelayed(closer, millis);
    }

    /** Shows the spinner with the current message after the given milliseconds, until dismissed. */
    public void showDelayed(long delayMillis) {
        restorePanel();
        progress.setVisibility(View.VISIBLE);
        // Without this, a timed close still pending from showMessage would close the spinner
        // early.
        handler.removeCallbacks(closer);
        handler.removeCallbacks(shower);
        // Because dismiss removes shower, a load that ends within delayMillis never shows the
        // spinner at all.
        handler.postDelayed(shower, delayMillis);
    }

    /** A pending show or timed close is dropped with the dialog. */
    @Override
    public void dismiss() {
        handler.removeCallbacks(shower);
        handler.removeCallbacks(closer);
        super.dismiss();
    }

    /** Puts the dialog's own panel back after a caller showed another view in it. */
    private void restorePanel() {
        // A view that a caller sets through setContentView detaches the panel, so a non-null
        // parent means the panel is still the content.
        if (panel.getParent() == null) {
            setContentView(panel);
        }
    }
}
