/*
 * Refresh header factory whose bindLayout resets the wrapped LikeActivity to page 1 and asks its
 * view model for that page of liked wallpapers.
 */
package com.ixnerix.liantu

import android.content.ContextWrapper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixnerix.liantu.activity.mine.LikeActivity
import com.ixnerix.liantu.activity.mine.LikeViewModel
import app.refresh.LayoutBinder
import refresh.RefreshHeaderFactory

class LikeRefreshListener(activity: ContextWrapper): RefreshHeaderFactory, LayoutBinder {
    @JvmField
    val activity: ContextWrapper

    init {
        this.activity = activity
    }

    override fun bindLayout(refreshLayout: SmartRefreshLayout) {
        // 刷新时回到第一页重新加载
        val act = activity as LikeActivity
        act.pageNumber = 1
        val viewModel = act.viewModel
        viewModel.getLikeWallpaperList(act.pageNumber, act.pageSize)
    }
}
