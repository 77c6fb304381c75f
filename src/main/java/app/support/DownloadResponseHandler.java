/*
 * Retrofit callback that saves a response body to task.file on a new thread, kept in task.thread.
 * It reports start, throttled percent progress, success with task.filePath, or failure to the
 * listener. Every listener call made from onResponse runs on that worker thread. Setting
 * task.cancelled stops the copy at the next chunk and suppresses both the end-of-stream success
 * and the IOException failure report.
 */
package app.support;

import android.util.Log;

import app.dialog.DownloadListenerImpl;
import app.download.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadResponseHandler implements Callback<ResponseBody> {
    public final DefaultDialogCallback task;
    public final DownloadListener listener;

    public DownloadResponseHandler(DefaultDialogCallback task, DownloadListenerImpl listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The thread is stored before it starts, so task can reach it while the copy runs.
        task.thread = new Thread() {
            @Override
            public void run() {
                super.run();
                File file = task.file;
                InputStream is = null;
                byte[] buf = new byte[1024];
                OutputStream os = null;
                // sum is a long, so sum * 100 stays exact for files over 2 GB before the cast to
                // int.
                long sum = 0;
                int len;
                listener.onStart();
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    os = new FileOutputStream(file);
                    long lastProgressTime = System.currentTimeMillis();
                    int progress;
                    while ((len = is.read(buf)) != -1) {
                        // The flag is checked after each read and before the write, so the chunk
                        // just read is dropped and the file keeps only what was already written.
                        if (task.cancelled) {
                            break;
                        }
                        os.write(buf, 0, len);
                        sum += len;
                        // Integer percent of contentLength; e.g. 125000 of 250000 bytes gives 50.
                        // With no length given (-1 or 0) it stays 0 until the end.
                        progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Progress is reported at most once per 500 ms; a chunk arriving sooner
                        // only updates the local value.
                        if (System.currentTimeMillis() - lastProgressTime >= 500) {
                            Log.e("DownloadUtil", "当前进度: " + sum);
                            listener.onProgress(progress);
                            lastProgressTime = System.currentTimeMillis();
                        }
                        // 下载完成
                        if (progress == 100) {
                            // The percent reaches 100 only once sum reaches total, so with a known
                            // length success fires inside the loop on the final chunk.
                            listener.onSuccess(task.filePath);
                        }
                    }
                    // Without a length the end of the stream completes the download.
                    if (total <= 0 && !task.cancelled) {
                        listener.onSuccess(task.filePath);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A file that cannot be opened is reported even when the task was cancelled,
                    // unlike the IOException branch below.
                    listener.onFailure();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A cancel interrupts the read: only a copy that failed on its own is reported.
                    if (!task.cancelled) {
                        listener.onFailure();
                    }
                } finally {
                    // Output is closed before input, each in its own try, so a failing close of
                    // one still lets the other close.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.thread.start();
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Request-level failures; a failed copy reaches listener.onFailure from the thread above.
        listener.onFailure();
    }
}
