package com.ixnerix.liantu.activity.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Bound to one view holder and adapter; invoked with the clicked item view.
 */
internal class ItemClickHandler(
    private val viewHolder: RecyclerView.ViewHolder,
    private val adapter: BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Without an item click listener on the adapter the click does nothing.
        adapter.onItemClick?.invoke(viewHolder.getAdapterPosition())
    }
}
