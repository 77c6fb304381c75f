/*
 * Tests BaseRecyclerAdapter through a minimal subclass whose holders are bare Views and whose bind
 * does nothing, so only the base class's item list, insert notifications, empty-view toggling and
 * click routing are exercised. The first test watches notifications through a registered
 * AdapterDataObserver. The second lays out a real RecyclerView so that a bound holder exists
 * before an ItemClickHandler is built for it.
 */
package com.ixnerix.liantu.activity.base

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseRecyclerAdapterTest {

    /**
     * The empty view also supplies the adapter's context, so each test needs only one
     * ConstraintLayout.
     */
    private class Adapter(emptyView: ConstraintLayout) :
        BaseRecyclerAdapter<String, RecyclerView.ViewHolder>(emptyView.context, emptyView) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    @Test
    fun addItemsAppendsAndNotifiesTheNewRangeAndCountTogglesTheEmptyView() {
        val empty = ConstraintLayout(RuntimeEnvironment.getApplication())
        val adapter = Adapter(empty)
        val inserted = ArrayList<Pair<Int, Int>>()
        // Records every (positionStart, itemCount) pair so the test can check that each append
        // notifies only the appended range.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })

        // Null and empty lists both add nothing and notify nothing, so the count stays zero and
        // the empty view stays visible.
        adapter.addItems(null)
        adapter.addItems(arrayListOf())
        assertEquals(0, adapter.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)

        adapter.addItems(arrayListOf("a", "b", "c"))
        adapter.addItems(arrayListOf("d", "e"))
        // The second batch starts at 3 because three items were already there: the start is the
        // old size and the count is the batch size.
        assertEquals(listOf(0 to 3, 3 to 2), inserted)
        assertEquals(listOf("a", "b", "c", "d", "e"), adapter.items)
        assertEquals(5, adapter.itemCount)
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun anItemClickReachesTheAdapterListenerWithItsPosition() {
        val adapter = Adapter(ConstraintLayout(RuntimeEnvironment.getApplication()))
        adapter.addItems(arrayListOf("a", "b"))
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // Measuring and laying out at 100x100 makes the RecyclerView create and bind holders;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 100)
        val holder = list.findViewHolderForAdapterPosition(1)!!
        // The cast only widens the String-typed adapter to the type ItemClickHandler takes;
        // generics are erased, so it has no effect at runtime.
        @Suppress("UNCHECKED_CAST")
        val handler = ItemClickHandler(holder, adapter as BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>)
        // no listener: the click does nothing
        handler(holder.itemView)
        // With a listener set, the same handler call reports exactly one position, 1, which is the
        // holder's adapter position.
        val clicked = ArrayList<Int>()
        adapter.onItemClick = { clicked += it }
        handler(holder.itemView)
        assertEquals(listOf(1), clicked)
    }
}
