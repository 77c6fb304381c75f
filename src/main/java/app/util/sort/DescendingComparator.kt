/*
 * Swaps the operands so larger values sort first; reversed returns the ascending comparator
 * object.
 */
package app.util.sort

/**
 * 降序排列
 *
 */
object DescendingComparator: Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator
    }

    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return o2.compareTo(o1)
    }

}
