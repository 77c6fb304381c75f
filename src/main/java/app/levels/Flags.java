/*
 * Fixed flag values, each keeping only an enabled and an exclusive switch. VALUES holds five
 * instances: the four named constants plus an unnamed one at index 1, which is the only exclusive
 * value.
 */
package app.levels;

public final class Flags {
    public static final Flags NONE  = new Flags(0, true, false);
    public static final Flags FIRST = new Flags(2, false, false);
    public static final Flags SECOND = new Flags(3, true, false);
    public static final Flags THIRD = new Flags(4, true, false);
    public static final Flags[] VALUES = {
            NONE, new Flags(1, true, true),
            FIRST, SECOND, THIRD
    };

    public final boolean enabled;
    public final boolean exclusive;

    public Flags(int ordinal, boolean enabled, boolean exclusive) {
        this.enabled = enabled;
        this.exclusive = exclusive;
    }

}
