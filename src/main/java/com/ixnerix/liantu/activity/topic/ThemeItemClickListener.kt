/*
 * Forwards a tapped grid item to the adapter, using the holder's position at tap time.
 */
package com.ixnerix.liantu.activity.topic

import android.view.View

class ThemeItemClickListener(
    private val adapter: TopicMoreGridAdapter,
    private val holder: TopicMoreGridAdapter.ThemeViewHolder
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // The position is read at click time, not at bind time, so it stays right after items
        // move. It is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
        adapter.onItemClick(holder.adapterPosition)
    }
}
