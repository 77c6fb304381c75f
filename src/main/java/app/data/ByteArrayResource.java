/*
 * Wraps a byte array, rejected up front if null, as a Glide Resource so raw bytes can pass through
 * Glide's resource steps. Its reported size is the array length.
 */
package app.data;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * 字节资源类
 */
public final class ByteArrayResource implements Resource<byte[]> {

    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    /**
     * Nothing is pooled, so recycling leaves the array to garbage collection.
     */
    @Override
    public void recycle() {
    }

    @Override
    public byte[] get() {
        return data;
    }
}
