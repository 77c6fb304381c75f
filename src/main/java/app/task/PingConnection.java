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
    public final PingWriter writer;

    public PingConnection(Http2Connection connection) {
        this.connection = connection;
        this.writer = new PingWriter(connection.getWriter());
    }

    /** Closes the connection and its streams with PROTOCOL_ERROR, as OkHttp does on a failed write. */
    public void failConnection(IOException e) {
        connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
    }

    /** The connection's frame writer. */
    public static final class PingWriter {
        public final Http2Writer writer;

        public PingWriter(Http2Writer writer) {
            this.writer = writer;
        }

        /** Writes a PING frame carrying payload1 and payload2; ack marks a reply to the peer's ping. */
        public void ping(int payload1, int payload2, boolean ack) throws IOException {
            writer.ping(ack, payload1, payload2);
        }
    }
}
