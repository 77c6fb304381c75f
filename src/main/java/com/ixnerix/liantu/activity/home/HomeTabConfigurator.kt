/*
 * Gives each tab a TabTextView showing the title at the same position, so tabList needs at least
 * as many entries as the pager has pages.
 */
package com.ixnerix.liantu.activity.home

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class HomeTabConfigurator(
    private val fragment: HomeFragment,
    private val tabList: ArrayList<String>
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val textView = TabTextView(fragment.requireContext())
        textView.text = tabList[position]
        tab.customView = textView
    }
}
