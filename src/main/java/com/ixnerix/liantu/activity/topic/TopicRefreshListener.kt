/*
 * Resets the fragment's page to 1 before loading, so paging starts from the first page again.
 * theme.key and pageSize are read from the fragment at refresh time.
 */
package com.ixnerix.liantu.activity.topic

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull to refresh on a theme's grid: reloads the theme's wallpapers from page 1.
 */
class TopicRefreshListener(private val fragment: TopicPicGridFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.apply {
            page = 1
            viewModel.loadWallpapers(theme.key, page, pageSize)
        }
    }
}
