/*
 * Walks from a graph through each start destination until it reaches one that is not a graph. The
 * !! throws if a graph's start id names no node in it.
 */
package app.nav

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

/**
 * The destination this graph starts at: its start destination, followed down through nested
 * graphs to the first destination that is not a graph.
 */
fun NavGraph.findStartDestination(): NavDestination {
    var start: NavDestination = this
    while (start is NavGraph) {
        start = start.findNode(start.startDestination)!!
    }
    return start
}
