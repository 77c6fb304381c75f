package app.nav

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.ui.matchDestination
import app.ui.listener.RefreshLoadListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnerix.liantu.R

/**
 * 导航菜单切换事件响应监听
 */
class BottomNavItemListener(view: BottomNavigationView) :
    MenuBuilder.Callback {

    val view: BottomNavView = view as BottomNavView

    override fun onMenuModeChange(menu: MenuBuilder) {

    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {

        val listener = view.navItemSelectedListener
        if (listener != null) {
            // The listener must be a RefreshLoadListener whose owner is a NavController, otherwise
            // these casts throw ClassCastException.
            val navController = (listener as RefreshLoadListener).owner as NavController
            var handled = false
            // Both the current destination and its parent graph must be present, or the non-null
            // assertions throw.
            val destination = navController.currentDestination!!


            val graph = destination.parent!!
            val anim = graph
                .findNode(item.itemId) is ActivityNavigator.Destination
            // Activity destinations use the raw anim resource ids, others the animator ones
            val enterAnim = if (anim) R.anim.nav_default_enter_anim else R.animator.nav_default_enter_anim
            val exitAnim = if (anim) R.anim.nav_default_exit_anim else R.animator.nav_default_exit_anim
            val popEnterAnim = if (anim) R.anim.nav_default_pop_enter_anim else R.animator.nav_default_pop_enter_anim
            val popExitAnim = if (anim) R.anim.nav_default_pop_exit_anim else R.animator.nav_default_pop_exit_anim

            var popUp: Int
            var popUpInclusive: Boolean
            // Items without the CATEGORY_SECONDARY bit in their order pop back to the start
            // destination, inclusive. Secondary items use -1, meaning no pop-up target.
            if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
                popUp = navController.graph.findStartDestination().id
                popUpInclusive = true
            } else {
                popUp = -1
                popUpInclusive = false
            }

            // popUpInclusive is the newer NavOptions' save-state flag: the pop up to the start
            // destination is not inclusive. navigation 2.3.5 neither saves nor restores that state.
            val options = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUp, false)
                .setEnterAnim(enterAnim).setExitAnim(exitAnim)
                .setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build()


            try {
                // An IllegalArgumentException thrown here leaves handled false.
                navController.navigate(item.itemId, null, options);
                // Handled only if NavController was able to navigate to the destination
                val backStackEntry = navController.currentDestination
                handled = backStackEntry != null && matchDestination(
                    backStackEntry,
                    item.itemId
                )
            } catch (e: IllegalArgumentException) {
                // Ignore if nav controller is unable to navigate to the destination
            }
            // This is inverted, so it returns true when navigation did not reach the item's
            // destination.
            return !handled


        }
        // With no selected-item listener, nothing navigates and false is returned.
        return false
    }

}
