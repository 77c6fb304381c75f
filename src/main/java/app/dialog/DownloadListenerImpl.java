/*
 * Relays download events to the builder's listener on the UI thread by posting each one to the
 * builder's progress bar. Progress also moves the bar, and failure goes through DispatchRunnable
 * kind 2.
 */
package app.dialog;


import app.download.DownloadListener;

public final class DownloadListenerImpl implements DownloadListener {
    public final DownloadDialog.Builder builder;

    public DownloadListenerImpl(DownloadDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onStart() {
        this.builder.progressBar.post(() -> builder.listener.onStart());
    }

    @Override
    public final void onProgress(int progress) {
        this.builder.progressBar.post(new ProgressUpdater(this, progress));
    }

    @Override
    public final void onFailure() {
        this.builder.progressBar.post(new DispatchRunnable(2, this));
    }

    @Override
    public final void onSuccess(String message) {
        this.builder.progressBar.post(new SuccessNotifier(this, message));
    }
}
