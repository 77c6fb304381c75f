/*
 * Gives GraphSorter an adjacency map from node to dependency list and checks two things: visit
 * appends each node after its dependencies and visits shared ones once, and a cycle throws.
 */
package app.graph

import collection.CompactMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GraphSorterTest {

    @Suppress("UNCHECKED_CAST")
    private fun sorter(vararg edges: Pair<String, List<String>>) = GraphSorter(0).apply {
        // edges is cast to CompactMap<Any, Any> so String keys and list values can go in; each
        // dependency list is copied into a new ArrayList.
        edges.forEach { (node, deps) -> (this.edges as CompactMap<Any, Any>).put(node, ArrayList(deps)) }
    }

    @Test
    fun dependenciesComeFirstAndSharedOnesOnce() {
        val order = ArrayList<Any>()
        sorter("A" to listOf("B", "C"), "B" to listOf("C")).visit("A", order, HashSet<Any>())
        assertEquals(listOf("C", "B", "A"), order)
    }

    @Test
    fun cycleIsAnError() {
        val sorter = sorter("A" to listOf("B"), "B" to listOf("A"))
        val e = assertThrows(RuntimeException::class.java) { sorter.visit("A", ArrayList<Any>(), HashSet<Any>()) }
        assertEquals("This graph contains cyclic dependencies", e.message)
    }
}
