/*
 * Sorts a small list with AscendingComparator and DescendingComparator, and checks that reversed()
 * on each one returns the other object itself, not a new wrapper.
 */
package app.util.sort

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComparatorsTest {

    @Test
    fun ascendingDescendingAndReversed() {
        @Suppress("UNCHECKED_CAST")
        val values = listOf(3, 1, 2) as List<Comparable<Any>>
        assertEquals(listOf(1, 2, 3), values.sortedWith(AscendingComparator))
        assertEquals(listOf(3, 2, 1), values.sortedWith(DescendingComparator))
        assertSame(DescendingComparator, AscendingComparator.reversed())
        assertSame(AscendingComparator, DescendingComparator.reversed())
    }
}
