package listeners

import app.ui.listener.RefreshLoadListener
import com.ixnerix.liantu.activity.home.HomePicGridFragment
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull to refresh on a home tab: RefreshLoadListener reloads the fragment's list from page 1.
 */
class HomeRefreshListener(fragment: HomePicGridFragment) :
    OnRefreshListener by RefreshLoadListener(fragment)
