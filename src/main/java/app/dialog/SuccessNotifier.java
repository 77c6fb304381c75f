/*
 * Carries a DownloadListenerImpl and a message to a later run, which reaches the dialog's Builder
 * through the impl. The bar is filled before the listener is told, so onSuccess already sees a
 * full bar.
 */
package app.dialog;

/**
 * Posted on success: fills the bar to 100 and passes the message to listener.onSuccess.
 */
public final class SuccessNotifier implements Runnable {
    public final DownloadListenerImpl downloadListenerImpl;
    public final String message;

    public SuccessNotifier(DownloadListenerImpl impl, String message) {
        this.downloadListenerImpl = impl;
        this.message = message;
    }

    @Override
    public final void run() {
        DownloadListenerImpl impl = this.downloadListenerImpl;
        DownloadDialog.Builder builder = impl.builder;
        builder.progressBar.setProgress(100);
        builder.listener.onSuccess(this.message);
    }
}
