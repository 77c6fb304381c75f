/*
 * Posted to the UI thread with one progress value, this moves the builder's progress bar and then
 * forwards the same value to the download listener.
 */
package app.dialog;

public final class ProgressUpdater implements Runnable {
    public final DownloadListenerImpl owner;
    public final int progress;

    public ProgressUpdater(DownloadListenerImpl owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadListenerImpl impl = this.owner;
        DownloadDialog.Builder builder = impl.builder;
        builder.progressBar.setProgress(progress);
        builder.listener.onProgress(progress);
    }
}
