/*
 * Dialog whose background and content views fade in on show and fade out on dismiss, with the real
 * dismiss delayed 300 ms so the fade can finish. The Callback interface hands a chosen share
 * platform to the caller, and the Builder only stores that callback and a cancelable flag.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.ixnerix.liantu.activity.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class FadeDialog extends Dialog {
    /**
     * Must be set before show or dismiss, since both animate these views.
     */
    public View background;
    public LinearLayout content;

    public final Context context;

    public FadeDialog(Context context) {
        super(context, 2131886081);
        this.context = context;
    }

    public interface Callback {
        /** The platform picked in the share panel. */
        void shareWallpaper(SHARE_MEDIA media);
    }

    public static final class Builder {
        public Callback callback;
        public boolean cancelable = false;

        public Builder(BaseActivity context) {
        }
    }

    @Override
    public final void dismiss() {
        final AlphaAnimation exitAnim = new AlphaAnimation(1.0f, 0.0f);
        exitAnim.setDuration(300);
        exitAnim.setFillAfter(true);
        background.startAnimation(exitAnim);

        final AlphaAnimation exitAnimContent = new AlphaAnimation(1.0f, 0.0f);
        exitAnimContent.setDuration(300);
        exitAnimContent.setFillAfter(true);
        content.startAnimation(exitAnimContent);

        // DispatchRunnable kind 0 calls dismissSafely once the 300 ms fade has ended.
        background.postDelayed(new DispatchRunnable(0, this), 300);
    }

    public final void dismissSafely() {
        // Skips the real dismiss when the owning Activity is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        final AlphaAnimation enterAnim = new AlphaAnimation(0.0f, 1.0f);
        enterAnim.setDuration(300);
        background.startAnimation(enterAnim);
        final AlphaAnimation enterAnimContent = new AlphaAnimation(0.0f, 1.0f);
        enterAnimContent.setDuration(300);
        content.startAnimation(enterAnimContent);
    }
}
