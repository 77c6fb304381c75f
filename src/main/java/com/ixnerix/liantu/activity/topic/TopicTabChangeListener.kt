package com.ixnerix.liantu.activity.topic

import android.graphics.Typeface
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout

/**
 * TopicTabChangeListener is a listener that handles events when tabs are selected,
 * reselected, and unselected in the TabLayout. It updates the UI to reflect the
 * selected state of the tabs.
 */
class TopicTabChangeListener(val fragment: TopicFragment) : TabLayout.OnTabSelectedListener {
    /**
     * Called when a tab that is already selected is chosen again; nothing to do.
     *
     * @param tab The tab that was reselected.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Called when a tab exits the selected state.
     *
     * @param tab The tab that was unselected.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // The `is` check also excludes null. Tabs whose view is not a ThemeTabView keep their
        // style.
        val textView = tab.customView
        if (textView != null && textView is ThemeTabView) {
            textView.apply {
                typeface = Typeface.DEFAULT
                // Undoes the selected style. Selected tabs use the medium typeface and width
                // 82 dp.
                setWidth(SizeUtils.dp2px(54f))
            }
        }
    }

    /**
     * Called when a tab enters the selected state.
     *
     * @param tab The tab that was selected.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Update the selected index in the fragment to the position of the selected tab
        fragment.selectedIndex = tab.position

        // Check if the tab view is a ThemeTabView to apply styles
        val textView = tab.customView
        // selectedIndex is set before this check, so it updates even for tabs without a
        // ThemeTabView. TopicMoreClickListener reads it to highlight the popup grid.
        if (textView != null && textView is ThemeTabView) {
            textView.apply {
                // Set the typeface to a medium style
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                // Set the width of the tab view
                setWidth(SizeUtils.dp2px(82f))
            }
        }
    }

}
