/*
 * Checks under Robolectric that ThrowableSuppressor.suppress records the second throwable as the
 * only suppressed exception of the first, so cause.suppressed holds exactly the close failure.
 */
package app.compat

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThrowableSuppressorTest {

    @Test
    fun attachesTheExceptionToItsCauseOnAndroid() {
        val cause = IllegalStateException("cause")
        val closing = java.io.IOException("close failed")
        ThrowableSuppressor().suppress(cause, closing)
        assertArrayEquals(arrayOf<Throwable>(closing), cause.suppressed)
    }
}
