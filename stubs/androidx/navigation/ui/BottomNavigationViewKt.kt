// Stand-in for navigation-ui-ktx's BottomNavigationView extension (not served at a usable version):
// hands on to the served NavigationUI.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Selects the menu item of the current destination and navigates when an item is picked. */
fun BottomNavigationView.setupWithNavController(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
