/*
 * Callbacks for a download's start, integer progress, saved path and failure.
 */
package app.download;

public interface DownloadListener {

    void onStart();

    void onProgress(int i);

    void onSuccess(String path);

    void onFailure();
}
