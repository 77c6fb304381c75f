/*
 * Shows the topics screen: a tabbed ViewPager2 with one picture grid per theme, and an empty
 * placeholder with a retry button. onCreateView binds the layout by hand and fails early if a
 * required child is missing. onViewCreated observes the shared GlobalViewModel: theme lists
 * rebuild the pager, tabs and more button, and messages appear in a loading dialog. The listener
 * classes in this package read and write the public fields, and the themes observer dismisses the
 * dialog that EmptyRetryListener shows.
 */
package com.ixnerix.liantu.activity.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.ixnerix.liantu.activity.GlobalViewModel
import com.ixnerix.liantu.activity.base.BaseFragment
import com.ixnerix.liantu.activity.home.HomePagerAdapter
import com.ixnerix.liantu.activity.home.IndexedObserver
import com.ixnerix.liantu.activity.home.RouteObserver
import databinding.FragmentTopicBinding
import databinding.IncludeHeaderBinding
import app.dialog.LoadingDialog
import util.ViewFinder

class TopicFragment : BaseFragment() {
    /**
     * Uses the app-wide store owner when one is set, so this fragment shares its view model with
     * other screens; otherwise the view model is scoped to this fragment.
     */
    val viewModel: GlobalViewModel by lazy {
        ViewModelProvider(
            GlobalViewModel.sharedStoreOwner ?: this
        ).get(GlobalViewModel::class.java)
    }

    /**
     * Not null only between onCreateView and onDestroyView; every binding!! in the listeners
     * depends on this.
     */
    var binding: FragmentTopicBinding? = null

    var selectedIndex: Int = INITIAL_PAGE
    /**
     * Set elsewhere in the package; ShowAllTopics listeners dismiss this popup when it exists.
     */
    var popupWindow: PopupWindow? = null
    var gridAdapter: TopicMoreGridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The children are looked up in order, each check only after the one before it succeeds.
        // The first missing view ends the chain, and its ID is left in id for the error below.
        val view = inflater.inflate(2131427398, container, false)
        // Tracks the view being looked up so a missing one can be reported
        var id = 2131230942
        val emptyView = ViewFinder.findChildViewById<View>(2131230942, view)
        if (emptyView != null) {
            // The empty placeholder is its own included layout, so it gets its own binding.
            val emptyLy = IncludeHeaderBinding.bind(emptyView)
            id = 2131231100
            val moreButton = ViewFinder.findChildViewById<ImageView>(2131231100, view)
            if (moreButton != null) {
                id = 2131231340
                if (ViewFinder.findChildViewById<RelativeLayout>(2131231340, view) != null) {
                    id = 2131231342
                    val tabs = ViewFinder.findChildViewById<TabLayout>(2131231342, view)
                    if (tabs != null) {
                        id = 2131231389
                        val titleView = ViewFinder.findChildViewById<TextView>(2131231389, view)
                        if (titleView != null) {
                            id = 2131231473
                            val viewPager = ViewFinder.findChildViewById<ViewPager2>(2131231473, view)
                            if (viewPager != null) {
                                // The inflated root must be a ConstraintLayout; any other root
                                // type throws ClassCastException here.
                                val root = view as ConstraintLayout
                                binding = FragmentTopicBinding(root, emptyLy, moreButton, tabs, titleView, viewPager)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed, so id names the first child that was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the title view below the status bar and colours the bar.
        ImmersionBar.with(this).titleBar(binding!!.titleView).statusBarColor(2131034679).init()

        binding!!.emptyLy.image.setImageResource(2131558435)
        binding!!.emptyLy.text.text = "\u6ca1\u6709\u6570\u636e\uff5e"
        // The placeholder shows from the start and is hidden only when a non-empty theme list
        // arrives.
        binding!!.emptyLy.root.visibility = View.VISIBLE
        binding!!.emptyLy.retryTv.setOnClickListener(EmptyRetryListener(this))

        viewModel.themesLiveData.observe(
            viewLifecycleOwner,
            IndexedObserver(8) {
                // The config came: a retry's loading dialog (EmptyRetryListener) is done.
                loadingDialog?.dismiss()
                // A null or empty list keeps the placeholder, so the user can retry. The loading
                // dialog is still dismissed above.
                if (it != null && it.isNotEmpty()) {
                    binding!!.emptyLy.root.visibility = View.GONE
                    // One grid fragment per theme, each given its theme as a serialized "theme"
                    // argument, so the themes must be Serializable.
                    val list = it.map { theme ->
                        TopicPicGridFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("theme", theme)
                            }
                        }
                    }
                    val adapter = HomePagerAdapter(list as List<Fragment>, this@TopicFragment)
                    val viewPager = binding!!.viewPager
                    viewPager.adapter = adapter

                    val tabLayout = binding!!.tabs
                    // The tab strategy receives the same theme list, which keeps tab i matched to
                    // page i.
                    TabLayoutMediator(
                        tabLayout, viewPager,
                        TopicTabConfigurationStrategy(this@TopicFragment, it)
                    ).apply {
                        // The selection listener is added before attach, so it is already in place
                        // when the mediator builds the tabs.
                        tabLayout.addOnTabSelectedListener(TopicTabChangeListener(this@TopicFragment))
                        attach()
                    }

                    // The more button opens the more-topics view for this same theme list.
                    binding!!.moreButton.setOnClickListener(
                        TopicMoreClickListener(
                            this@TopicFragment,
                            it
                        )
                    )
                }
            })

        viewModel.messageLiveData.observe(viewLifecycleOwner,
            RouteObserver(7) {
                it?.let {
                    // The loading dialog is created lazily and shared with EmptyRetryListener, so
                    // a message reuses whatever dialog is already open.
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog(context)
                    }

                    // Null messages are skipped by the let above; only non-null ones are shown.
                    loadingDialog?.showMessage(it)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here releases the old view hierarchy; the fragment itself may live
        // on and build a new view later.
        binding = null
    }

    companion object {
        private const val INITIAL_PAGE = 0
    }
}
