/*
 * Shows the user's liked wallpapers in a three-column grid with pull-to-refresh and load-more.
 * onCreate wires the views, observes the view model's page and error LiveData, and then requests
 * the first page. A result whose index is 1 replaces the list, and any other index appends to it.
 * A failure steps pageNumber back and shows a no-network state, whose retry button starts a
 * refresh again.
 */
package com.ixnerix.liantu.activity.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.ixnerix.liantu.LikeRefreshListener
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.CallbackObserver
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.display.DisplayClickListener
import com.ixnerix.liantu.activity.home.IndexedObserver
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper

import app.ui.listener.RefreshLoadListener


import databinding.ActivityLikeBinding

/**
 * 我的喜欢
 */
class LikeActivity : BaseActivity() {
    companion object {
        const val defaultFlag: Int = 0
    }

    val binding by lazy {
        ActivityLikeBinding.inflate(layoutInflater)
    }
    /**
     * 21 fills seven rows of the three-column grid; a result whose size is below this turns off
     * further load-more.
     */
    val pageSize = 21
    /**
     * Starts at 1; the failure handler below steps it back by one only while it is above 1.
     */
    var pageNumber = 1
    val viewModel: LikeViewModel by lazy {
        ViewModelProvider(this).get(LikeViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = binding.root
        setContentView(view)
        binding.titleBar.backIcon.setOnClickListener(DisplayClickListener(this, 2))
        binding.titleBar.titleText.text = "我的喜欢"
        val recycleView = binding.recycleView
        val emptyLayout = binding.emptyLy.root
        val wpAdapter = WallpaperAdapter(this, emptyLayout)
        val layout = GridLayoutManager(this, 3)
        recycleView.layoutManager = layout
        recycleView.adapter = wpAdapter
        recycleView.addItemDecoration(SpacingItemDecoration(3, 0))
        val emptyLy = binding.emptyLy
        // Retry goes through the refresh layout, so the registered refresh listener runs the
        // reload instead of the view model being called directly.
        emptyLy.retryTv.setOnClickListener {
            binding.refreshLayout.autoRefresh()
        }
        val refreshLayout = binding.refreshLayout
        refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener(LikeRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(RefreshLoadListener(this))
        val wallpapersPage = viewModel.wallpaperPages
        wallpapersPage.observe(this, CallbackObserver(
            1,
            fun(wallpapers: Page<Wallpaper>?) {
                if (wallpapers == null) return
                val action = wallpapers.index
                // Index 1 marks a first-page result, which replaces the adapter's items; any other
                // index is a load-more page appended to them.
                if (action == 1) {
                    binding.refreshLayout.finishRefresh(true)
                    // An empty first page shows the empty state without a retry button, and the
                    // adapter keeps whatever items it already had.
                    if (wallpapers.page.isNullOrEmpty()) {
                        binding.emptyLy.emptyIcon.setImageResource(R.drawable.invisible_icon)
                        binding.emptyLy.emptyText.text = "暂无数据"
                        binding.emptyLy.retryTv.visibility = View.GONE
                    } else {
                        wpAdapter.items = wallpapers.page
                        wpAdapter.notifyDataSetChanged()
                    }
                } else {
                    binding.refreshLayout.finishLoadMore(true)
                    if (!wallpapers.page.isNullOrEmpty()) {
                        wpAdapter.addItems(wallpapers.page)
                    }
                }
                // Example: a size of 15 is below 21, so load-more is disabled; a size of 21 leaves
                // it enabled.
                binding.refreshLayout.setNoMoreData(wallpapers.size < pageSize)
            }
        ))
        val errorMessage = viewModel.errorMessage
        errorMessage.observe(this, IndexedObserver(
            1,
            fun(message: String?) {
                // Each request starts by setting errorMessage to null; that null is
                // ignored here.
                if (message == null) return
                // The failed page is asked for again by the next load more.
                if (pageNumber > 1) pageNumber--
                binding.refreshLayout.finishRefresh(false)
                // Both finish calls are made because the failed request may have been either a
                // refresh or a load-more.
                binding.refreshLayout.finishLoadMore(false)
                binding.emptyLy.emptyIcon.setImageResource(R.drawable.no_network_icon)
                binding.emptyLy.emptyText.text = "没有网络～"
                binding.emptyLy.retryTv.visibility = View.VISIBLE
            }
        ))
        // The first page is requested only after both observers are attached.
        viewModel.getLikeWallpaperList(pageNumber, pageSize)
    }
}
