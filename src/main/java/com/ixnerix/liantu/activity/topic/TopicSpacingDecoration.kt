/*
 * Adds spacing around each item in a RecyclerView grid. Every item gets small side and bottom
 * gaps, and only the items in the first three adapter positions also get a top gap.
 */
package com.ixnerix.liantu.activity.topic

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class TopicSpacingDecoration : RecyclerView.ItemDecoration()
{

    private val spanCount = 3
    private val firstRowTopOffset = SizeUtils.dp2px(15f)
    private val leftSpacing = SizeUtils.dp2px(3f)
    /**
     * Each item has 3dp on both sides, so two neighbouring items sit 6dp apart.
     */
    private val rightSpacing = SizeUtils.dp2px(3f)
    private val bottomSpacing = SizeUtils.dp2px(6f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        outRect.left = leftSpacing
        // With three items per row, positions 0 to 2 form the first row. For example, position 2
        // gets the 15dp top gap and position 3 gets 0. NO_POSITION (-1) is also below 3.
        outRect.top = if (adapterPosition < spanCount) firstRowTopOffset else 0
        outRect.right = rightSpacing
        outRect.bottom = bottomSpacing
    }
}
