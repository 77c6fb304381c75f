// Stand-in for navigation-ui-ktx's BottomNavigationView extension (not served at a usable version):
// hands on to the served NavigationUI. It sits in NavigationUI's package, so it also opens
// NavigationUI's package-private destination match to the app's navigation listeners.
package androidx.navigation.ui

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Selects the menu item of the current destination and navigates when an item is picked. */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}

/** Whether the destination or one of its parent graphs has the given id. */
fun matchDestination(destination: NavDestination, destId: Int): Boolean =
    NavigationUI.matchDestination(destination, destId)
