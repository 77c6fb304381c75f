/*
 * Builds and runs a fading message dialog with an optional title and up to two buttons. Unlike the
 * image dialog it has no icon, and create always makes it cancelable. Builder.create stores the
 * fade targets on the dialog, hides the title bar or any button without text, and makes Spannable
 * messages respond to link taps. Clicking a button closes the dialog, faded or at once, then calls
 * its listener. Dismissal fades background and content for 300 ms before the real dismiss, and in
 * landscape the content is half the display wide.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.ixnerix.liantu.activity.base.BaseActivity;
import com.yalantis.ucrop.R;

public final class MessageDialog extends Dialog {
    /**
     * Set by create. Show and dismiss animate both, so they need it first.
     */
    public View background;
    public View content;
    public TextView positiveButton;
    public TextView negativeButton;

    public final Context context;

    public MessageDialog(Context context) {
        super(context, 2131886081);
        this.context = context;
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

        // dismissSafely runs after the 300 ms fade, and fill-after keeps the views hidden
        // meanwhile.
        background.postDelayed(this::dismissSafely, 300);
    }

    public final void dismissSafely() {
        // A delayed dismiss that arrives while the Activity is finishing is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public final void show() {
        // Showing attaches the window first, so the fade-in has views to run on.
        super.show();
        final AlphaAnimation enterAnim = new AlphaAnimation(0.0f, 1.0f);
        enterAnim.setDuration(300);
        background.startAnimation(enterAnim);
        final AlphaAnimation enterAnimContent = new AlphaAnimation(0.0f, 1.0f);
        enterAnimContent.setDuration(300);
        content.startAnimation(enterAnimContent);
    }

    public static final class Builder {
        public final Context context;
        public String title;
        public CharSequence message;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public int gravity;

        public boolean dismissOnClick = false;//点击按钮后是否不播放动画直接关闭

        /**
         * Overwritten by every create call.
         */
        public View titleBar;

        public Builder(BaseActivity context) {
            this.context = context;
            this.gravity = Gravity.CENTER;
        }

        public final MessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final MessageDialog dialog = new MessageDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            // The back key cancels the dialog, but taps outside it do not.
            dialog.setCancelable(true);
            View layout = inflater.inflate(2131427373, null);

            dialog.background = layout.findViewById(2131231052);  // 背景
            dialog.content = layout.findViewById(2131231053);  // 内容
            titleBar = layout.findViewById(2131231054);   //标题

            dialog.positiveButton = (TextView) layout
                    .findViewById(2131231195);
            dialog.negativeButton = (TextView) layout
                    .findViewById(2131231141);
            TextView messageView = (TextView) layout
                    .findViewById(R.id.message);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                // A null or empty title hides the title bar.
                titleBar.setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            } else {
                titleBar.setVisibility(View.GONE);
            }

            // set the confirm button
            if (positiveText != null) {
                // Only null text hides the button. An empty string shows a blank one.
                dialog.positiveButton.setText(positiveText);
                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If dismissOnClick is set, the dialog closes instantly. Otherwise the
                        // fade runs and the window closes 300 ms later, after the listener below
                        // has already been called.
                        if (dismissOnClick) {
                            dialog.dismissSafely();
                        } else {
                            dialog.dismiss();
                        }

                        if (positiveListener != null) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                // if no confirm button just set the visibility to GONE
                dialog.positiveButton.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                dialog.negativeButton.setText(negativeText);
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dismissOnClick) {
                            dialog.dismissSafely();
                        } else {
                            dialog.dismiss();
                        }

                        if (negativeListener != null) {
                            // The listener receives the dialog while it is already closing.
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                // if no cancel button just set the visibility to GONE
                dialog.negativeButton.setVisibility(View.GONE);
            }

            // Gravity is applied only together with a message.
            if (message != null) {
                messageView.setGravity(gravity);
                messageView.setText(message);

                // Spans need LinkMovementMethod to get taps, and highlight 0 stops the tapped link
                // from tinting.
                if (message instanceof Spannable) {
                    messageView.setHighlightColor(0);
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            dialog.setContentView(layout);

            // For example, a display 1920 px wide in landscape gives content 960 px wide.
            if (dialog.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics dis = new DisplayMetrics();
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                display.getMetrics(dis);

                ViewGroup.LayoutParams lp = dialog.content.getLayoutParams();
                lp.width = dis.widthPixels / 2;
                dialog.content.setLayoutParams(lp);
            }

            return dialog;
        }

    }
}
