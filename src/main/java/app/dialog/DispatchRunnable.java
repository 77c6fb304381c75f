/*
 * Runs one deferred UI action chosen by kind. Kind 0 or 1 closes a FadeDialog or a DownloadDialog
 * through dismissSafely, and any other kind reports failure to a download builder's listener.
 */
package app.dialog;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ((FadeDialog) target).dismissSafely();
                return;
            case 1:
                ((DownloadDialog) target).dismissSafely();
                return;
            default:
                ((DownloadListenerImpl) target).builder.listener.onFailure();
                return;
        }
    }
}
