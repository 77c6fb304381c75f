/*
 * Shows a download progress dialog that starts a file download as soon as it appears, and fades in
 * and out over 300 ms. The Builder inflates the layout, checks that every required child view
 * exists, and wires the cancel button, the show listener and an optional cancel listener. On show,
 * the builder's downloader gets a timestamped .apk path under its download directory, and the
 * request is enqueued with a DownloadListenerImpl, which posts each event back through the
 * builder's progress bar. Dismissal animates first, then calls dismissSafely through a delayed
 * DispatchRunnable.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.RawResponseApi;

import util.ViewFinder;

import com.ixnerix.liantu.activity.base.BaseActivity;
import com.ixnerix.liantu.activity.display.ShareDialogClickListener;
import com.yalantis.ucrop.R;

import app.download.DownloadListener;

import java.io.File;

import app.support.DefaultDialogCallback;
import app.support.DownloadResponseHandler;

public final class DownloadDialog extends Dialog {
    /**
     * Fade targets for show and dismiss. Only Builder.create sets them, so show or dismiss on a
     * dialog not built there throws a NullPointerException.
     */
    public View contentView;
    public LinearLayout footer;

    /**
     * Kept so dismissSafely can skip the real dismiss while its Activity is finishing.
     */
    public final Context context;

    public DownloadDialog(Context context) {
        super(context, 2131886081);
        this.context = context;
    }

    @Override
    public final void dismiss() {
        // Fill-after holds the views at zero alpha once the fade ends, so they stay hidden until
        // the window closes.
        final AlphaAnimation exitAnim = new AlphaAnimation(1.0f, 0.0f);
        exitAnim.setDuration(300);
        exitAnim.setFillAfter(true);
        contentView.startAnimation(exitAnim);

        final AlphaAnimation exitAnimCenter = new AlphaAnimation(1.0f, 0.0f);
        exitAnimCenter.setDuration(300);
        exitAnimCenter.setFillAfter(true);
        footer.startAnimation(exitAnimCenter);

        // The 300 ms delay matches the fade length. DispatchRunnable kind 1 then calls
        // dismissSafely, so the window closes only after the views are transparent.
        contentView.postDelayed(new DispatchRunnable(1, this), 300);
    }

    public final void dismissSafely() {
        // A dismiss posted 300 ms earlier can arrive after the Activity began finishing, and then
        // the window is left alone. A context that is not an Activity dismisses every time.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public final void show() {
        // The window is shown first so the views are attached when their fade-in starts.
        super.show();
        final AlphaAnimation enterAnim = new AlphaAnimation(0.0f, 1.0f);
        enterAnim.setDuration(300);
        contentView.startAnimation(enterAnim);
        final AlphaAnimation enterAnimCenter = new AlphaAnimation(0.0f, 1.0f);
        enterAnimCenter.setDuration(300);
        footer.startAnimation(enterAnimCenter);
    }

    public static final class Builder {
        public final Context context;
        public boolean cancelable;
        public String url;

        /**
         * Filled in by create. DownloadListenerImpl posts every callback to this view, so it must
         * exist before the download reports anything.
         */
        public ProgressBar progressBar;
        /**
         * DownloadListenerImpl reads this when each posted runnable runs, so it must be set by
         * then.
         */
        public DownloadListener listener;

        /**
         * Must be non-null when the dialog shows, because the show listener reads and writes its
         * filePath, file, cancelled and api fields.
         */
        public DefaultDialogCallback downloader;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder(BaseActivity context) {
            this.context = context;
            this.cancelable = true;
        }

        /**
         * Throws NullPointerException naming the first required view the layout lacks. Otherwise
         * it returns a dialog whose download has not started yet, since that happens in the show
         * listener.
         */
        public final DownloadDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final DownloadDialog dialog = new DownloadDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            View layout = inflater.inflate(2131427375, null, false);

            // 逐个检查必需的子视图，缺失时抛出异常
            int missingId = R.id.content;
            // missingId is set to the next ID before each lookup, so whichever check fails leaves
            // it naming exactly that view for the exception at the end.
            if ((RelativeLayout) ViewFinder.findChildView(R.id.content, layout) != null) {
                missingId = 2131231052;
                View contentView = ViewFinder.findChildView(2131231052, layout);
                if (contentView != null) {
                    missingId = 2131231053;
                    LinearLayout footer = (LinearLayout) ViewFinder.findChildView(2131231053, layout);
                    if (footer != null) {
                        missingId = 2131231054;
                        if ((LinearLayout) ViewFinder.findChildView(2131231054, layout) != null) {
                            missingId = 2131231141;
                            TextView cancel = (TextView) ViewFinder.findChildView(2131231141, layout);
                            if (cancel != null) {
                                missingId = 2131231203;
                                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(2131231203, layout);
                                if (progressBar != null) {
                                    missingId = 2131231204;
                                    if ((TextView) ViewFinder.findChildView(2131231204, layout) != null) {
                                        missingId = R.id.title;
                                        if ((TextView) ViewFinder.findChildView(R.id.title, layout) != null) {
                                            // The root is cast directly, so the layout's top view
                                            // must be a RelativeLayout.
                                            RelativeLayout root = (RelativeLayout) layout;
                                            dialog.contentView = contentView;
                                            dialog.footer = footer;
                                            // Stored on the builder, not the dialog, because
                                            // DownloadListenerImpl reaches the bar through the
                                            // builder.
                                            this.progressBar = progressBar;

                                            cancel.setOnClickListener(
                                                    new ShareDialogClickListener(
                                                            2,
                                                            this,
                                                            dialog
                                                    )
                                            );

                                            dialog.setOnShowListener(
                                                    new DialogInterface.OnShowListener() {
                                                        @Override
                                                        public void onShow(DialogInterface dialogInterface) {
                                                            String url = Builder.this.url;
                                                            DefaultDialogCallback downloader = Builder.this.downloader;
                                                            DownloadListenerImpl downloadListener = new DownloadListenerImpl(Builder.this);
                                                            // The millisecond timestamp gives each show its own
                                                            // file name in the same directory.
                                                            String fileName = "test" + System.currentTimeMillis() + ".apk";
                                                            String dir = DefaultDialogCallback.downloadDir;
                                                            // If the directory cannot be made, filePath keeps
                                                            // its earlier value. The empty check below then
                                                            // stops the download only when no path was ever
                                                            // stored.
                                                            if (com.blankj.utilcode.util.FileUtils.createOrExistsDir(com.blankj.utilcode.util.FileUtils.getFileByPath(dir))) {
                                                                downloader.filePath = dir + fileName;
                                                            }
                                                            String error;
                                                            // An empty path or a null api ends the attempt with
                                                            // only a log line. The listener gets no failure
                                                            // callback and the dialog stays open.
                                                            if (TextUtils.isEmpty(downloader.filePath)) {
                                                                error = "download: \u5b58\u50a8\u8def\u5f84\u4e3a\u7a7a\u4e86";
                                                            } else {
                                                                downloader.file = new File(downloader.filePath);
                                                                RawResponseApi downloadApi = downloader.api;
                                                                if (downloadApi != null) {
                                                                    // A download cancelled before is not this one.
                                                                    downloader.cancelled = false;
                                                                    // The handler receives the downloader and the
                                                                    // listener that relays events to the UI thread.
                                                                    downloadApi.fetchUrl(url).enqueue(new DownloadResponseHandler(downloader, downloadListener));
                                                                    return;
                                                                }
                                                                error = "download: \u4e0b\u8f7d\u63a5\u53e3\u4e3a\u7a7a\u4e86";
                                                            }
                                                            Log.e("DownloadUtil", error);
                                                        }
                                                    }
                                            );

                                            // Width follows the window and height wraps the
                                            // content.
                                            dialog.addContentView(root, new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                                            DialogInterface.OnCancelListener cancelListener = this.cancelListener;
                                            if (cancelListener != null) {
                                                dialog.setOnCancelListener(cancelListener);
                                            }

                                            return dialog;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName throws Resources.NotFoundException for an unknown ID, in place of
            // this NullPointerException.
            String resourceName = layout.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    }
}
