/*
 * Runs once on OkHttp's task queue to write an HTTP/2 ping with ack false and the DEGRADED_PING
 * payload through store's writer. An IOException is passed to failConnection, and returning -1
 * keeps the task from being scheduled again.
 */
package app.task;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.Http2Connection;

public final class FlushTask extends Task {

    public final PingConnection store;

    public FlushTask(String name, PingConnection store) {
        super(name, true);
        this.store = store;
    }

    @Override
    public long runOnce() {

        PingConnection s = store;

        try {
            s.writer.ping(false, Http2Connection.DEGRADED_PING, 0);
        } catch (IOException e) {
            s.failConnection(e);
        }

        return -1;
    }

}
