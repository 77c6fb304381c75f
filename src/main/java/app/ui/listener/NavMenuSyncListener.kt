package app.ui.listener

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.matchDestination
import app.nav.BottomNavView
import java.lang.ref.WeakReference

/**
 * 菜单与导航同步监听
 *
 */
class NavMenuSyncListener(
    val menuRef: WeakReference<BottomNavView>,
    val navController: NavController,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val bottomNav = menuRef.get()
        // The menu is held weakly so it can be collected. Once it is gone, this listener is taken
        // out of navController's destination listeners and returns.
        if (bottomNav == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = bottomNav.getMenu()
        val size = menu.size()
        var h = 0
        // Every matching item is checked, and items that do not match are left as they are.
        while (h < size) {
            val item = menu.getItem(h)
            if (matchDestination(destination, item.getItemId())) {
                item.setChecked(true)
            }
            h++
        }
    }
}
