/*
 * Lets Glide reread a ByteBuffer from its start. The Factory builds one rewinder per buffer, and
 * each rewindAndGet resets the position before handing the same buffer back.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 字节缓冲区回滚
 */
public final class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position goes to zero; limit and mark stay as they are. The cast to Buffer binds
     * the call to Buffer.position(int), which every Java runtime has, rather than to ByteBuffer's
     * own override.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        // 索引重置
        ((Buffer) buffer).position(0);

        return buffer;
    }

    @Override
    public void cleanup() {
        // 不需清理
    }

    public static final class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
