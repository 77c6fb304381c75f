/*
 * Ordered levels compared by rank, with a strict flag that changes how equal ranks compare in
 * covers. VALUES lists twelve instances with ranks 0 to 10, rank 10 appearing twice, once strict
 * and once not; MAX is the only named strict one.
 */
package app.levels;

public final class Level {
    public static final Level NONE   = new Level(0, false);
    public static final Level LOW    = new Level(2, false);
    public static final Level MEDIUM = new Level(4, false);
    public static final Level HIGH   = new Level(6, false);
    public static final Level MAX    = new Level(9, true);
    public static final Level[] VALUES = {
            NONE, new Level(1, true), LOW, new Level(3, true),
            MEDIUM, new Level(5, true), HIGH, new Level(7, true),
            new Level(8, false), MAX, new Level(10, false), new Level(10, true)
    };

    public final int     rank;
    public final boolean strict;

    public Level(int rank, boolean strict) { this.rank = rank; this.strict = strict; }


    /** Whether this level satisfies a requirement of {@code other}. */
    public final boolean covers(Level other) {
        // A lower rank always covers a higher one, so LOW (2) covers MEDIUM (4) but not the
        // reverse. At equal rank only a non-strict level, or MAX itself, covers; Level(1, true)
        // does not cover another rank-1 level.
        return rank < other.rank || (!strict || this == MAX) && rank == other.rank;
    }
}
