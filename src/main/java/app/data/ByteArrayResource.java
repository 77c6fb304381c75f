package app.data;

import com.bumptech.glide.load.engine.Resource;

import util.ViewFinder;

/**
 * 字节资源类
 */
public final class ByteArrayResource implements Resource<byte[]> {

    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        ViewFinder.u(data);
        this.data = data;
    }

    @Override
    public int b() {
        return data.length;
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public void e() {
    }

    @Override
    public byte[] get() {
        return data;
    }
}
