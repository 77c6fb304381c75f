/*
 * Gives grid cells spacing on the top edge only, assuming two columns.
 */
package com.ixnerix.liantu.activity.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    val spanCount = 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        outRect.left = 0
        // With spacing 20, positions 0 and 1 (the first row) get 20 on top and position 2 onward
        // get 10; the other sides stay 0.
        outRect.top = if (position >= spanCount) spacing / 2 else spacing
        outRect.right = 0
        outRect.bottom = 0
    }
}
