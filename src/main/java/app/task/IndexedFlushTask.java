/*
 * Runs once on OkHttp's task queue to write an HTTP/2 ping with the ack flag set, sending
 * startIndex and endIndex as its two payload ints through cache's writer.
 */
package app.task;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class IndexedFlushTask extends Task {

    public final PingConnection cache;
    public final int startIndex;
    public final int endIndex;

    public IndexedFlushTask(String name, PingConnection cache, int entryIndex, int jbIndex) {
        super(name, true);
        this.cache = cache;
        this.startIndex = entryIndex;
        this.endIndex = jbIndex;
    }

    @Override
    public long runOnce() {

        int entryIndex = startIndex;
        int jbIndex = endIndex;

        PingConnection c = cache;

        try {
            // An IOException goes to failConnection, and the -1 return means the task is not run
            // again.
            c.writer.ping(true, entryIndex, jbIndex);
        } catch (IOException e) {
            c.failConnection(e);
        }

        return -1;
    }

}
