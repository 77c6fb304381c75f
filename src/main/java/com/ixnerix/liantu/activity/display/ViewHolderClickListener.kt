/*
 * Dispatches a click by action. 0 clears the busy state of a DisplayAdapter holder's buttons, and
 * any other value opens DisplayActivity at the clicked position in a WallpaperAdapter's items.
 * adapter and holder must match that action's types.
 */
package com.ixnerix.liantu.activity.display

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnerix.liantu.activity.home.WallpaperAdapter

class ViewHolderClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val holder: RecyclerView.ViewHolder,
    private val action: Int,
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // This is the counterpart of PairClickListener action 0, which passes true.
            0 -> { (adapter as DisplayAdapter).setButtonsBusy(holder as DisplayAdapter.ViewHolder, false) }
            else -> { with(adapter as WallpaperAdapter) {
                val wallpaperHolder = holder as WallpaperAdapter.WallpaperViewHolder
                // items!! throws if the list is null.
                DisplayActivity.DisplayStarter.start(context, items!!, wallpaperHolder.adapterPosition)
            } }
        }

    }
}
