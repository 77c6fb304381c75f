/*
 * Tests TranscoderRegistry lookup and BitmapToBytesTranscoder output through a small Resource
 * wrapper. The registry gets one Entry added straight to its transcoders list and is then asked
 * for a same-type, a registered and an unregistered conversion. The transcoder itself is given a
 * solid red 4x4 bitmap.
 */
package app.transcode

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.Resource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranscoderTest {

    /**
     * A minimal Resource over a bitmap that only notes whether recycle was called, so the test can
     * see that the transcoder releases its input.
     */
    private class BitmapResource(val bitmap: Bitmap) : Resource<Bitmap> {
        var recycled = false
        override fun getResourceClass() = Bitmap::class.java
        override fun get() = bitmap
        override fun getSize() = bitmap.byteCount
        override fun recycle() { recycled = true }
    }

    @Test
    fun registryPicksIdentityThenRegisteredEntryElseFails() {
        val registry = TranscoderRegistry()
        val toBytes = BitmapToBytesTranscoder()
        registry.transcoders.add(TranscoderRegistry.Entry(Bitmap::class.java, ByteArray::class.java, toBytes))

        val resource = BitmapResource(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // a resource already of the asked type comes back as it is
        assertSame(resource, registry.getTranscoder(Bitmap::class.java, Any::class.java).transcode(resource, null))
        assertSame(toBytes, registry.getTranscoder(Bitmap::class.java, ByteArray::class.java))
        assertEquals(listOf(ByteArray::class.java), registry.getTranscodeClasses(Bitmap::class.java, ByteArray::class.java))
        // No entry leads from Bitmap to String, so the class list comes back empty instead of
        // throwing.
        assertEquals(emptyList<Any>(), registry.getTranscodeClasses(Bitmap::class.java, String::class.java))
        assertThrows(IllegalArgumentException::class.java) {
            registry.getTranscoder(Bitmap::class.java, String::class.java)
        }
    }

    @Test
    fun bitmapBecomesJpegBytesAndIsRecycled() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val resource = BitmapResource(bitmap)
        val bytes = BitmapToBytesTranscoder().transcode(resource, null)

        assertTrue(resource.recycled)
        assertEquals(bytes.get().size, bytes.size)
        // Every JPEG stream begins with the FF D8 start-of-image marker, so the first two bytes
        // show that the output is JPEG.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), bytes.get().copyOf(2))
    }
}
