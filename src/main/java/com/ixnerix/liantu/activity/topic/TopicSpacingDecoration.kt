package com.ixnerix.liantu.activity.topic

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.o_2

class TopicSpacingDecoration : RecyclerView.ItemDecoration()
{

    /**
     * Must match the grid's column count, because only positions below spanCount get the first-row
     * top offset.
     */
    private val spanCount = 3
    private val firstRowTopOffset = o_2.a(15f.toFloat())
    private val leftSpacing = o_2.a(3f.toFloat())
    private val rightSpacing = o_2.a(3f.toFloat())
    private val bottomSpacing = o_2.a(6f.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        outRect.left = leftSpacing
        // A child with no adapter position (-1) is also below spanCount and gets the top offset.
        outRect.top = if (adapterPosition < spanCount) firstRowTopOffset else 0
        outRect.right = rightSpacing
        outRect.bottom = bottomSpacing
    }
}
