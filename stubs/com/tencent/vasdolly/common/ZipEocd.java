// Part of the VasDolly stand-in (not served): finds a zip's End of Central Directory record.
package com.tencent.vasdolly.common;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ZipEocd {
    static final int SIGNATURE = 0x06054b50;
    static final int MIN_SIZE = 22;

    /** Offset of the record in the file. */
    final long offset;
    /** Offset of the central directory (the record's field at +16). */
    final long centralDirOffset;
    /** The archive comment. */
    final byte[] comment;

    private ZipEocd(long offset, long centralDirOffset, byte[] comment) {
        this.offset = offset;
        this.centralDirOffset = centralDirOffset;
        this.comment = comment;
    }

    /** The record whose comment reaches exactly to the end of the file. */
    static ZipEocd read(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < MIN_SIZE) {
            throw new IOException("not a zip file: too short");
        }
        int tailSize = (int) Math.min(length, MIN_SIZE + 0xffff);
        byte[] tail = new byte[tailSize];
        file.seek(length - tailSize);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = tailSize - MIN_SIZE; i >= 0; i--) {
            if (buffer.getInt(i) != SIGNATURE) {
                continue;
            }
            int commentLength = buffer.getShort(i + 20) & 0xffff;
            if (i + MIN_SIZE + commentLength != tailSize) {
                continue;
            }
            byte[] comment = new byte[commentLength];
            System.arraycopy(tail, i + MIN_SIZE, comment, 0, commentLength);
            long centralDirOffset = buffer.getInt(i + 16) & 0xffffffffL;
            return new ZipEocd(length - tailSize + i, centralDirOffset, comment);
        }
        throw new IOException("not a zip file: no end of central directory");
    }
}
