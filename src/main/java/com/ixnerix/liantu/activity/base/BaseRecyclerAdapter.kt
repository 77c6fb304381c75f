/*
 * Base adapter that keeps its items in a list created on the first non-empty add, and shows or
 * hides an optional empty view whenever the item count is read.
 */
package com.ixnerix.liantu.activity.base

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    mContext: Context,
    emptyView: ConstraintLayout?
) : RecyclerView.Adapter<VH>() {
    @JvmField
    var items: ArrayList<T>? = null

    private val emptyView: View?

    /** Called with the position of a clicked item (see ItemClickHandler); none by default. */
    var onItemClick: ((Int) -> Unit)? = null

    init {
        this.emptyView = emptyView
    }

    fun addItems(dataList: ArrayList<T>?) {
        // A null or empty list changes nothing and sends no notification.
        if (dataList == null || dataList.isEmpty()) return

        if (items == null) {
            items = ArrayList()
        }
        // The count is read before adding so the insert range starts at the old end: 3 items plus
        // 2 new gives notifyItemRangeInserted(3, 2).
        val start = this.getItemCount()
        items!!.addAll(dataList)
        this.notifyItemRangeInserted(start, dataList.size)
    }

    final override fun getItemCount(): Int {
        val count = if (this.items != null) this.items!!.size else 0
        // Each count read refreshes the empty view, which is visible at 0 and gone otherwise.
        if (emptyView != null) {
            emptyView.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
        return count
    }
}
