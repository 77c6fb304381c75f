/*
 * Hooks the menu of Material's bottom navigation to a BottomNavItemListener. That listener gets
 * the view itself, so it can read navItemSelectedListener at the moment an item is chosen.
 */
package app.nav

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation whose menu callback is a [BottomNavItemListener]: a selected item is handed
 * to [navItemSelectedListener], which navigates to the item's destination.
 */
open class BottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle,
) : BottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * The listener a selected item is handed to; BottomNavItemListener expects a
     * RefreshLoadListener whose owner is the NavController.
     */
    interface NavItemSelectedListener

    var navItemSelectedListener: NavItemSelectedListener? = null

    /**
     * Runs after the superclass has built the menu, and the cast relies on that menu being a
     * MenuBuilder. A MenuBuilder holds one callback, so this replaces any set earlier on the same
     * menu.
     */
    init {
        (menu as MenuBuilder).setCallback(BottomNavItemListener(this))
    }
}
