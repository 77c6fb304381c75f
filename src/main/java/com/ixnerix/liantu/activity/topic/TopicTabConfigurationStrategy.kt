package com.ixnerix.liantu.activity.topic

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixnerix.liantu.bean.Theme

/**
 * TopicTabConfigurationStrategy configures each tab of the TabLayout with a
 * ThemeTabView for the theme at the tab's position.
 */
class TopicTabConfigurationStrategy(
    private val fragment: TopicFragment, // Reference to the TopicFragment instance
    private val themes: List<Theme> // List of themes to be displayed in the TabLayout
) : TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Called for each tab to set up its view.
     *
     * @param tab The tab to configure.
     * @param position The position of the tab in the TabLayout.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Builds a ThemeTabView from the full theme list, the tab's position and the tab itself.
        // No reference to it is kept here.
        ThemeTabView(fragment.requireContext(), themes, position, tab)
    }

}
