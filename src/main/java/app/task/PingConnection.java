/*
 * Wraps an OkHttp Http2Connection for the ping tasks. It keeps the connection's writer for the
 * frame write and a way to fail the connection when that write throws.
 */
package app.task;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Writer;

/**
 * The HTTP/2 connection FlushTask and IndexedFlushTask ping through (OkHttp's Http2Connection):
 * its writer writes the ping frame, failConnection fails the connection when that write fails.
 */
public final class PingConnection {

    public final Http2Connection connection;
    public final Http2Writer writer;

    public PingConnection(Http2Connection connection) {
        this.connection = connection;
        // The writer is read once here, so a task writes through the writer the connection held at
        // construction.
        this.writer = connection.getWriter();
    }

    /** Closes the connection and its streams with PROTOCOL_ERROR, as OkHttp does on a failed write. */
    public void failConnection(IOException e) {
        // Both the connection and stream error codes are PROTOCOL_ERROR, and e is passed along as
        // the cause.
        connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
    }
}
