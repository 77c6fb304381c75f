/*
 * Adds spacing around RecyclerView grid items. The constructor picks one of two dp sets: mode 1
 * uses 9.5/5/5/15 and any other mode uses 15/3/3/6. getItemOffsets applies left and right space
 * only in mode 0. Every mode gives a top space only to positions below spanCount, and a bottom
 * space to every item.
 */
package com.ixnerix.liantu.activity.mine

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class SpacingItemDecoration(private val spanCount: Int, private val layoutMode: Int): RecyclerView.ItemDecoration() {
    private val topSpace: Int
    private val leftSpace: Int
    private val rightSpace: Int
    private val bottomSpace: Int

    init {
        if (layoutMode == 1) {
            topSpace = SizeUtils.dp2px(9.5f)
            leftSpace = SizeUtils.dp2px(5f)
            rightSpace = SizeUtils.dp2px(5f)
            bottomSpace = SizeUtils.dp2px(15f)
        } else {
            topSpace = SizeUtils.dp2px(15f)
            leftSpace = SizeUtils.dp2px(3f)
            rightSpace = SizeUtils.dp2px(3f)
            bottomSpace = SizeUtils.dp2px(6f)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view being removed reports NO_POSITION (-1), which is below spanCount, so it also
        // receives the top space.
        val position = parent.getChildAdapterPosition(view)
        when(layoutMode) {
            0 -> {
                outRect.left = leftSpace
                // With spanCount 3, positions 0 to 2 form the first row and get topSpace, while
                // position 3 and later get 0.
                outRect.top = if (position < spanCount) topSpace else 0
                outRect.right = rightSpace
                outRect.bottom = bottomSpace
            }
            else -> {
                // Outside mode 0, items get no horizontal space between them.
                outRect.left = 0
                // Only the first row gets a top space
                outRect.top = if (position < spanCount) topSpace else 0
                outRect.right = 0
                outRect.bottom = bottomSpace
            }
        }
    }
}
