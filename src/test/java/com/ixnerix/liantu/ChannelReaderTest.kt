/*
 * Builds small APK-shaped zips in memory, writes them to temp files and reads the channel back two
 * ways. V2SchemeUtil reads id-value pairs from an APK Signing Block inserted before the central
 * directory, and V1SchemeUtil reads the zip comment.
 */
package com.ixnerix.liantu

import com.tencent.vasdolly.common.V1SchemeUtil
import com.tencent.vasdolly.common.apk.SignatureNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.tencent.vasdolly.common.V2SchemeUtil

/** The channel readers APP.platformChannel uses, on APKs with a channel written in. */
class ChannelReaderTest {

    private fun zip(comment: String?): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("AndroidManifest.xml"))
            it.write(ByteArray(100) { i -> i.toByte() })
            it.closeEntry()
            if (comment != null) it.setComment(comment)
        }
        return bytes.toByteArray()
    }

    /** The zip with an APK Signing Block holding these id -> value pairs before its central directory. */
    private fun withSigningBlock(zip: ByteArray, pairs: Map<Int, ByteArray>): ByteArray {
        // Each pair takes an 8-byte length, a 4-byte id and its value, so pairs of 40 and 7 bytes
        // give 52 + 19 = 71.
        val pairsSize = pairs.values.sumOf { 12 + it.size }
        // The block is 8 bytes for the leading size field, then the pairs, then 24 bytes for the
        // trailing size field and the 16-byte magic; with 71 bytes of pairs that makes 103.
        val block = ByteBuffer.allocate(8 + pairsSize + 24).order(ByteOrder.LITTLE_ENDIAN)
        block.putLong((pairsSize + 24).toLong())
        pairs.forEach { (id, value) -> block.putLong(4L + value.size).putInt(id).put(value) }
        block.putLong((pairsSize + 24).toLong()).put("APK Sig Block 42".toByteArray())
        // This holds only when the zip has no comment, because the end record is then exactly its
        // last 22 bytes; offset 16 inside that record holds where the central directory starts.
        val eocd = zip.size - 22
        val buffer = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
        val cdOffset = buffer.getInt(eocd + 16)
        buffer.putInt(eocd + 16, cdOffset + block.capacity())
        // The result is the bytes before the central directory, then the block, then the directory
        // and end record, whose offset was moved by the block's size just above.
        return zip.copyOfRange(0, cdOffset) + block.array() + zip.copyOfRange(cdOffset, zip.size)
    }

    private fun apk(bytes: ByteArray) = File.createTempFile("test", ".apk").apply { writeBytes(bytes); deleteOnExit() }

    @Test
    fun v2BlockGivesChannelById() {
        val file = apk(withSigningBlock(zip(null), mapOf(0x7109871a to ByteArray(40), -2012129793 to "huawei\n".toByteArray())))
        val value = V2SchemeUtil.getAllIdValue(V2SchemeUtil.getApkSigningBlock(file))[-2012129793]!!
        // Copies only the buffer's position-to-limit window, shifted by arrayOffset because the
        // value may sit inside a larger backing array; trim drops the newline.
        val bytes = value.array().copyOfRange(value.position() + value.arrayOffset(), value.limit() + value.arrayOffset())
        assertEquals("huawei", String(bytes).trim())
        // still a valid zip for the V1 reader: no comment, no channel
        assertThrows(Exception::class.java) { V1SchemeUtil.readChannel(file) }
    }

    @Test
    fun v1CommentGivesChannelWhenNoSigningBlock() {
        val file = apk(zip("xiaomi"))
        assertThrows(SignatureNotFoundException::class.java) { V2SchemeUtil.getApkSigningBlock(file) }
        assertEquals("xiaomi", V1SchemeUtil.readChannel(file))
    }
}
