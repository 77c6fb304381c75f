/*
 * Shows one theme's wallpapers in a three-column grid with pull-to-refresh and load-more. onCreate
 * reads the Theme from the arguments, and onCreateView builds the binding by hand. onViewCreated
 * wires the grid, the refresh layout and two TopicViewModel observers, then asks for the first
 * page. A page on pageLiveData either replaces the grid's items (index 1) or is appended to them.
 * A message on errorLiveData switches the empty view to a no-network state whose retry button
 * starts a refresh.
 */
package com.ixnerix.liantu.activity.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseFragment
import com.ixnerix.liantu.activity.register.EventRelay
import com.ixnerix.liantu.bean.Theme
import com.ixnerix.liantu.bean.Wallpaper
import databinding.FragmentTopicPicGridBinding
import databinding.IncludeHeaderBinding

class TopicPicGridFragment : BaseFragment() {

    // Manually implemented ViewBinding
    var binding: FragmentTopicPicGridBinding? = null

    /**
     * Must be set from the "theme" argument in onCreate before onViewCreated reads theme.key;
     * without that argument the read throws UninitializedPropertyAccessException.
     */
    lateinit var theme: Theme

    val viewModel by lazy { ViewModelProvider(this)[TopicViewModel::class.java] }

    /**
     * A page size of 21 fills seven full rows of the three-column grid.
     */
    val pageSize = 21
    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_topic_pic_grid, container, false)

        // Look up each required child in turn; the first missing one is reported
        var missingId = R.id.empty_ly
        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_ly)
        if (emptyView != null) {
            val emptyLy = IncludeHeaderBinding.bind(emptyView)
            val recycleView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycle_view)
            if (recycleView != null) {
                val refreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, R.id.refreshLayout)
                if (refreshLayout != null) {
                    binding = FragmentTopicPicGridBinding(
                        view as FrameLayout,
                        emptyLy,
                        recycleView,
                        refreshLayout
                    )
                    return view
                }
                missingId = R.id.refreshLayout
            } else {
                missingId = R.id.recycle_view
            }
        }
        // Reached only when a lookup failed, and missingId then holds the ID of that view.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!

        val adapter = TopicGridAdapter(requireContext(), binding.emptyLy.root)
        binding.recycleView.apply {
            layoutManager = GridLayoutManager(activity, 3)
            this.adapter = adapter
            addItemDecoration(TopicSpacingDecoration())
        }

        // Retry goes through autoRefresh, so it reloads along the same TopicRefreshListener path
        // as a pull-down.
        binding.emptyLy.retryTv.setOnClickListener {
            this.binding!!.refreshLayout.autoRefresh()
        }

        // Refresh and load-more setup
        binding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener(TopicRefreshListener(this@TopicPicGridFragment))
            setOnLoadMoreListener(EventRelay(this@TopicPicGridFragment))
        }

        // ViewModel observers
        viewModel.pageLiveData.observe(viewLifecycleOwner) { page ->
            if (page != null) {
                // Inside this observer, page is the received Page and hides the fragment's page
                // counter. An index of 1 marks a first page, which replaces the grid's items
                // instead of adding to them.
                if (page.index == 1) {
                    this.binding!!.refreshLayout.finishRefresh(true)
                    if (!page.page.isNullOrEmpty()) {
                        adapter.run {
                            items = page.page as ArrayList<Wallpaper>
                            notifyDataSetChanged()
                        }
                    } else {
                        // An empty first page does not clear the adapter. It only sets the empty
                        // view's image and text and hides retry.
                        this.binding!!.emptyLy.run {
                            emptyImg.setImageResource(R.mipmap.icon_search_empty)
                            emptyText.setText("暂无数据")
                            retryTv.visibility = View.GONE
                        }
                    }
                } else {
                    this.binding!!.refreshLayout.finishLoadMore(true)
                    if (!page.page.isNullOrEmpty()) {
                        adapter.run {
                            addItems(page.page as ArrayList<Wallpaper>)
                        }
                    }
                }
                // Example: a Page whose size is 21 keeps load-more enabled, while a size of 15
                // marks the end, so the footer stops asking for more.
                this.binding!!.refreshLayout.setNoMoreData(page.size < pageSize)
            }
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // loadWallpapers resets errorLiveData to null before each request, so null values
            // arrive here and are ignored.
            if (it != null) {
                // The failed page is asked for again by the next load more.
                if (page > 1) page--
                this.binding!!.refreshLayout.run {
                    // Both are finished because this observer cannot tell whether the failed
                    // request came from a refresh or a load-more.
                    finishRefresh(false)
                    finishLoadMore(false)
                }
                this.binding!!.emptyLy.run {
                    emptyImg.setImageResource(R.mipmap.icon_no_network)
                    emptyText.setText("没有网络～")
                    retryTv.visibility = View.VISIBLE
                }
            }
        }

        // The first request uses the current page counter, which is 1 for a new fragment.
        viewModel.loadWallpapers(theme.key, page, pageSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            theme = it.getSerializable("theme") as Theme
        }
    }

    companion object {
        const val TAB_INDEX = 0
    }
}
