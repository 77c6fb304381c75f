/*
 * Orders comparables by their own compareTo; reversed returns the shared descending comparator
 * object.
 */
package app.util.sort

/**
 * 升序排列
 */
object AscendingComparator: Comparator<Comparable<Any>>{
    override fun reversed(): Comparator<Comparable<Any>>? {
        return DescendingComparator
    }
    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return o1.compareTo(o2)
    }
}
