// Stand-in for VasDolly's APK Signing Block reader (VasDolly is not served). The block sits right
// before the zip's central directory:
//   uint64 size, (uint64 length, uint32 id, value)*, uint64 size, "APK Sig Block 42"
// where size counts everything after the first size field.
package com.tencent.vasdolly.common;

import com.tencent.vasdolly.common.apk.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class V2SchemeUtil {
    static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private V2SchemeUtil() {
    }

    /** The whole APK Signing Block of the apk (little-endian, position 0). */
    public static ByteBuffer getApkSigningBlock(File apk) throws IOException, SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = ZipEocd.read(file).centralDirOffset;
            if (centralDirOffset < 32) {
                throw new SignatureNotFoundException("APK too small for APK Signing Block");
            }
            byte[] footer = new byte[24];
            file.seek(centralDirOffset - 24);
            file.readFully(footer);
            ByteBuffer footerBuffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < MAGIC.length; i++) {
                if (footer[8 + i] != MAGIC[i]) {
                    throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
                }
            }
            long sizeInFooter = footerBuffer.getLong(0);
            long totalSize = sizeInFooter + 8;
            if (sizeInFooter < 24 || totalSize > centralDirOffset || totalSize > Integer.MAX_VALUE) {
                throw new SignatureNotFoundException("APK Signing Block size out of range: " + sizeInFooter);
            }
            byte[] block = new byte[(int) totalSize];
            file.seek(centralDirOffset - totalSize);
            file.readFully(block);
            ByteBuffer buffer = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            if (buffer.getLong(0) != sizeInFooter) {
                throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match");
            }
            return buffer;
        }
    }

    /** The block's id -> value pairs; each value is a view of its bytes (position to limit). */
    public static Map<Integer, ByteBuffer> getAllIdValue(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        int end = block.capacity() - 24;
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        while (pairs.position() < end) {
            if (end - pairs.position() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > end - pairs.position()) {
                throw new SignatureNotFoundException("APK Signing Block entry size out of range: " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            ByteBuffer value = pairs.duplicate();
            value.limit(next);
            result.put(id, value.slice());
            pairs.position(next);
        }
        return result;
    }
}
