/*
 * Handles picking a topic in the all-topics popup: it closes the popup and moves the pager to that
 * position.
 */
package com.ixnerix.liantu.activity.topic

class ShowAllTopicsSelectListener(private val fragment: TopicFragment) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        fragment.apply {
            popupWindow?.dismiss()
            // This throws if it runs after onDestroyView has cleared the binding.
            binding!!.viewPager.currentItem = pos
        }
    }
}
