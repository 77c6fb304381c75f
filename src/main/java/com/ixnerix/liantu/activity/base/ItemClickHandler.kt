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
        viewHolder.getAdapterPosition()
        // the item click listener is always null here
        throw NullPointerException()
    }
}
