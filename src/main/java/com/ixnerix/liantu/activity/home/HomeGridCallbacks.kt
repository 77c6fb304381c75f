package com.ixnerix.liantu.activity.home

import com.ixnerix.liantu.activity.topic.TopicPicGridFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull to refresh on a theme's grid: reloads the theme's wallpapers from page 1.
 */
class HomeGridCallbacks(private val fragment: TopicPicGridFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.apply {
            page = 1
            viewModel.loadWallpapers(theme.key, page, pageSize)
        }
    }
}
