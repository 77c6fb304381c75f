/*
 * Shows one wallpaper category as a two-column paged grid with pull to refresh and load more. The
 * category comes from the serialized "type" argument in onCreate, and onCreateView builds the
 * binding. onViewCreated then wires the adapter, the refresh layout and two HomeViewModel LiveData
 * observers, and only after that asks for the first page. A result with index 1 replaces the list
 * and any later index appends to it. An error steps page back and shows the offline state in the
 * empty view. page is the paging cursor shared by the load-more listener, the error observer and
 * the initial request.
 */
package com.ixnerix.liantu.activity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseFragment
import com.ixnerix.liantu.bean.enums.HomeWallpaperType
import databinding.IncludeHeaderBinding
import listeners.HomeRefreshListener
import util.ViewFinder

class HomePicGridFragment : BaseFragment() {
    var binding: IncludeHeaderBinding? = null
    /**
     * Also the cutoff for ending load more: a page whose size is under 20 disables further
     * loading.
     */
    val pageSize = 20
    var page = 1
    var wallpaperType: HomeWallpaperType = HomeWallpaperType.TYPE_RECOMMEND

    /**
     * Scoped to this fragment, so each of the three home pages has its own ViewModel and its own
     * LiveData.
     */
    val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.include_header, container, false)
        // missingId starts at the empty view and moves on as each lookup succeeds, so the
        // exception names whichever lookup returned null first.
        var missingId = R.id.emptyLy
        val emptyView = ViewFinder.findChildViewById(R.id.emptyLy, root)
        if (emptyView != null) {
            val emptyBinding = IncludeHeaderBinding.bind(emptyView)
            val recyclerView = ViewFinder.findChildViewById(R.id.recycleView, root) as RecyclerView?
            if (recyclerView != null) {
                val refreshLayout = ViewFinder.findChildViewById(R.id.refreshLayout, root) as SmartRefreshLayout?
                if (refreshLayout != null) {
                    binding = IncludeHeaderBinding(
                        root as FrameLayout,
                        emptyBinding,
                        recyclerView,
                        refreshLayout
                    )
                    return root
                }
                missingId = R.id.refreshLayout
            } else {
                missingId = R.id.recycleView
            }
        }
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Without arguments, the type stays TYPE_RECOMMEND.
            wallpaperType = requireArguments().getSerializable("type") as HomeWallpaperType
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding!!.secondChild as RecyclerView
        val emptyBinding = binding!!.firstChild as IncludeHeaderBinding
        val adapter = WallpaperAdapter(requireContext(), emptyBinding.root as ConstraintLayout)
        // Two columns, with 15 dp of spacing applied by GridSpacingDecoration.
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(GridSpacingDecoration(SizeUtils.dp2px(15f)))

        val retryTv = emptyBinding.thirdChild as TextView
        retryTv.setOnClickListener { (binding!!.thirdChild as SmartRefreshLayout).autoRefresh() }
        val refreshLayout = binding!!.thirdChild as SmartRefreshLayout
        // built-in flags of the refresh layout
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(HomeRefreshListener(this))
        // Advances page before the request so that page holds the page in flight; for example,
        // from 2 it asks for 3.
        refreshLayout.setOnLoadMoreListener {
            page++
            viewModel.getWallpapers(wallpaperType, page, pageSize)
        }

        viewModel.pageData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // 刷新数据
                if (data.index == 1) {
                    // Index 1 is treated as a refresh. An empty or null result switches the empty
                    // view to the no-data state and hides retry, and it leaves the adapter items
                    // unchanged.
                    refreshLayout.finishRefresh(true)
                    val items = data.page
                    if (items.isNullOrEmpty()) {
                        (emptyBinding.firstChild as ImageView).setImageResource(R.drawable.ic_network_error)
                        (emptyBinding.secondChild as TextView).text = "暂无数据"
                        retryTv.visibility = View.GONE
                    } else {
                        adapter.items = items
                        // The list is replaced in full, so the whole grid redraws.
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // 加载更多
                    refreshLayout.finishLoadMore(true)
                    val items = data.page
                    if (!items.isNullOrEmpty()) {
                        adapter.addItems(items)
                    }
                }
                // Runs after both branches. For example, a size of 20 keeps load more enabled,
                // while 7 turns it off.
                refreshLayout.setNoMoreData(data.size < pageSize)
            }
        }

        viewModel.errorData.observe(viewLifecycleOwner) { error ->
            // 判断为网络错误
            if (error != null) {
                // The failed page is asked for again by the next load more.
                if (page > 1) page--
                refreshLayout.finishRefresh(false)
                refreshLayout.finishLoadMore(false)
                (emptyBinding.firstChild as ImageView).setImageResource(R.drawable.ic_network_offline)
                (emptyBinding.secondChild as TextView).text = "没有网络～"
                retryTv.visibility = View.VISIBLE
            }
        }

        // Runs each time the view is created, using page at its current value.
        viewModel.getWallpapers(wallpaperType, page, pageSize)
    }
}
