/*
 * Each pull builds a new RefreshLoadListener for the fragment and binds it to the layout that
 * fired the refresh.
 */
package listeners

import app.ui.listener.RefreshLoadListener
import com.ixnerix.liantu.activity.home.HomePicGridFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull to refresh on a home tab: RefreshLoadListener binds the layout, reloading the fragment's
 * list from page 1.
 */
class HomeRefreshListener(private val fragment: HomePicGridFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Throws ClassCastException if the layout is not a SmartRefreshLayout.
        RefreshLoadListener(fragment).bindLayout(refreshLayout as SmartRefreshLayout)
    }
}
