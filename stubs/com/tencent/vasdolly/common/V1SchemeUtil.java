// Stand-in for VasDolly's V1 channel reader (not served): the channel is the zip archive comment.
package com.tencent.vasdolly.common;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class V1SchemeUtil {
    private V1SchemeUtil() {
    }

    /** The channel in the apk's zip comment; throws when there is none. */
    public static String readChannel(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] comment = ZipEocd.read(file).comment;
            // Takes the whole trimmed comment as the channel; VasDolly's V1 format stores the
            // channel, then its length and a magic.
            String channel = new String(comment, StandardCharsets.UTF_8).trim();
            if (channel.isEmpty()) {
                throw new IOException("zip comment has no channel");
            }
            return channel;
        }
    }
}
