/*
 * Opens a popup that lists all themes in a five-column grid and marks the selected one. The popup,
 * its grid and its TopicMoreGridAdapter are built only while fragment.popupWindow is null. They
 * are then kept in fragment.popupWindow and fragment.gridAdapter, so later clicks reuse them.
 * Every click copies fragment.selectedIndex into the adapter's selectedPosition and shows the
 * popup below the fragment's anchor view unless it is already showing. Taps on the dimmed area,
 * the close icon and a grid item go to the ShowAllTopics listeners built with the same fragment.
 */
package com.ixnerix.liantu.activity.topic

import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.mine.SpacingItemDecoration
import com.ixnerix.liantu.bean.Theme

class TopicMoreClickListener(private val fragment: TopicFragment, val themes: List<Theme>) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.popupWindow == null) {
            // Inflate the layout for the popup view
            val topicView = fragment.layoutInflater.inflate(R.layout.popup_view_topic, null, false)

            // Find views from the inflated layout
            val dimEmptyLy = ViewBindings.findChildViewById<RelativeLayout>(topicView, R.id.dim_empty_ly)
            val topicViewClose = ViewBindings.findChildViewById<ImageView>(topicView, R.id.dialog_close_icon)
            val contentView = ViewBindings.findChildViewById<RelativeLayout>(topicView, R.id.content_view)
            val topicRecycleView = ViewBindings.findChildViewById<RecyclerView>(topicView, R.id.recycle_view)

            // Reports the first missing child, checked in the order dim area, close icon, content
            // view, grid.
            if (dimEmptyLy == null || topicViewClose == null || contentView == null || topicRecycleView == null) {
                val missingId = when {
                    dimEmptyLy == null -> R.id.dim_empty_ly
                    topicViewClose == null -> R.id.dialog_close_icon
                    contentView == null -> R.id.content_view
                    else -> R.id.recycle_view
                }
                throw NullPointerException("Missing required view with ID: ${topicView.resources.getResourceName(missingId)}")
            }
            // Throws ClassCastException unless the root of the popup layout is a ConstraintLayout.
            topicView as ConstraintLayout

            // Define the height calculation logic for the popup window
            fun getPopupHeight(): Int {
                val screenHeight = ScreenUtils.getScreenHeight()
                val topBar = SizeUtils.dp2px(44f)
                val statusBarHeight = fragment.activity?.let { ImmersionBar.getStatusBarHeight(it) } ?: 0
                val naviHeight = fragment.activity?.let { ImmersionBar.getNavigationBarHeight(it) } ?: 0
                // Example: a 2400 px screen at density 3, with a 72 px status bar and a 126 px
                // navigation bar, gives 2400 − 132 − 72 − 126 = 2070 px. With no attached
                // activity, both bar heights count as 0.
                return screenHeight - topBar - statusBarHeight - naviHeight
            }

            // Create and configure the popup window
            fragment.popupWindow = PopupWindow(
                ScreenUtils.getScreenWidth(),
                getPopupHeight()
            ).apply {
                this.contentView = topicView
                animationStyle = com.yalantis.ucrop.R.style.Animation_AppCompat_DropDownUp
            }

            // Set up listeners for interactions
            dimEmptyLy.setOnClickListener(ShowAllTopicsDismissListener(fragment))
            topicViewClose.setOnClickListener(ShowAllTopicsCloseListener(fragment))

            // Configure the RecyclerView for displaying themes
            topicRecycleView.apply {
                layoutManager = GridLayoutManager(fragment.context, 5)
                addItemDecoration(SpacingItemDecoration(5, 1))
                adapter = TopicMoreGridAdapter(fragment.requireContext(), themes, ShowAllTopicsSelectListener(fragment)).also {
                    // Kept on the fragment so that later clicks can change the selection without
                    // rebuilding the popup.
                    fragment.gridAdapter = it
                }
            }
        }

        // Update the selected theme in the grid adapter
        fragment.gridAdapter?.apply {
            selectedPosition = fragment.selectedIndex
            // Rebinds every cell, so that only the cell at the new selectedPosition draws as
            // selected.
            notifyDataSetChanged()
        }

        // Show the popup window below the specified view
        fragment.popupWindow?.run {
            if (!isShowing) {
                // binding must be non-null here, so the fragment's view must exist when the button
                // is clicked.
                showAsDropDown(fragment.binding!!.anchorView)
            }
        }

    }
}
