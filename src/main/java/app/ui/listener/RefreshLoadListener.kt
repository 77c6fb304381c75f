/*
 * Sends list-loading callbacks to the object held as owner and casts it separately in each
 * callback. bindLayout reloads the first page of a wallpaper grid fragment, and onRefresh asks for
 * the next page of liked wallpapers.
 */
package app.ui.listener

import app.nav.BottomNavView
import app.refresh.LayoutBinder
import app.refresh.RefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixnerix.liantu.activity.home.HomePicGridFragment
import com.ixnerix.liantu.activity.mine.LikeActivity

class RefreshLoadListener(val owner: Any) : BottomNavView.NavItemSelectedListener, LayoutBinder,
    RefreshListener {

    override fun bindLayout(layout: SmartRefreshLayout) {
        val fragment = owner as HomePicGridFragment
        // Resetting to page 1 makes the request start the list over.
        fragment.page = 1
        fragment.viewModel
            .getWallpapers(fragment.wallpaperType, fragment.page, fragment.pageSize)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = owner as LikeActivity
        activity.pageNumber++
        activity.viewModel.getLikeWallpaperList(activity.pageNumber,activity.pageSize)
    }


}
