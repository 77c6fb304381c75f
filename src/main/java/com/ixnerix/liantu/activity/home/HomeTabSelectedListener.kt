package com.ixnerix.liantu.activity.home

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout

/**
 * Tab text styling: selecting sets 18 with sans-serif-medium, unselecting resets to 16 with the default typeface.
 * Only TabTextView tabs are changed.
 */
class HomeTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) { }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val textView = tab!!.customView
        if (textView is TabTextView) {
            textView.setTypeface(Typeface.DEFAULT)
            textView.textSize = 16f
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val textView = tab.customView
        if (textView is TabTextView) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
            textView.textSize = 18f
        }
    }
}
