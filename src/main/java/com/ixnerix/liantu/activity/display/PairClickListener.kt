/*
 * Dispatches a click by action. 0 marks a DisplayAdapter holder's buttons busy, and any other
 * value opens DisplayActivity on a TopicGridAdapter's items. owner and holder must match that
 * action's types.
 */
package com.ixnerix.liantu.activity.display

import android.view.View
import com.ixnerix.liantu.activity.topic.TopicGridAdapter

class PairClickListener(
    private val action: Int,
    private val owner: Any,
    private val holder: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> { (owner as DisplayAdapter).setButtonsBusy(holder as DisplayAdapter.ViewHolder, true) }
            else -> { with(owner as TopicGridAdapter) {
                val wallpaperHolder = holder as TopicGridAdapter.WallpaperViewHolder
                // items!! throws if the list is null.
                DisplayActivity.DisplayStarter.start(context, items!!, wallpaperHolder.adapterPosition)
            } }
        }

    }

}
