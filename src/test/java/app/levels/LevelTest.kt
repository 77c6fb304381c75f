/*
 * Checks Level.covers against the LOW, NONE and MAX constants and against newly made levels. Rank
 * and the strict flag together decide coverage, and at equal strict rank the MAX instance covers a
 * new Level(9, true) but not the reverse.
 */
package app.levels

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LevelTest {

    @Test
    fun lowerRankCoversAndStrictnessDecidesEqualRank() {
        val strictOne = Level(1, true)
        assertTrue(strictOne.covers(Level.LOW))
        assertFalse(strictOne.covers(Level.VALUES[1]))
        assertFalse(strictOne.covers(Level.NONE))
        // a non-strict level covers its own rank; of the strict ones only the MAX instance does
        assertTrue(Level.LOW.covers(Level(2, true)))
        assertTrue(Level.MAX.covers(Level(9, true)))
        assertFalse(Level(9, true).covers(Level.MAX))
    }
}
