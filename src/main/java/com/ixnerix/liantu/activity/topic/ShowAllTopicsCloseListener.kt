/*
 * popupWindow is read from the fragment at click time, so the handler acts on whatever popup the
 * fragment holds then.
 */
package com.ixnerix.liantu.activity.topic

import android.view.View

class ShowAllTopicsCloseListener(private val fragment: TopicFragment) : (View) -> Unit {
    /**
     * Closes the topics popup if one is open; the clicked view is unused.
     */
    override fun invoke(p1: View) {
        fragment.apply {
            popupWindow?.dismiss()
        }
    }
}
