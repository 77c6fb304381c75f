package app.dialog;

/**
 * Posted on success: fills the bar to 100 and passes the message to listener.onSuccess.
 */
public final class ErrorNotifier implements Runnable {
    public final DownloadListenerImpl downloadListenerImpl;
    public final String string;

    public ErrorNotifier(DownloadListenerImpl impl, String str) {
        this.downloadListenerImpl = impl;
        this.string = str;
    }

    @Override
    public final void run() {
        DownloadListenerImpl impl = this.downloadListenerImpl;
        DownloadDialog.Builder builder = impl.builder;
        builder.progressBar.setProgress(100);
        builder.listener.onSuccess(this.string);
    }
}
