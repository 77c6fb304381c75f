/*
 * Checks the Mine tab and the liked-wallpapers list against a test server that starts logged in.
 * like() records likes for ids 1 to count through the API, so the server's count is known before
 * any screen opens. The paging test uses 23 likes, which the list shows as a first page of 21 and
 * a short second page of 2; after that, load-more is refused. The second test covers the list's
 * empty state and its network-error state, which offers a retry.
 */
package com.ixnerix.liantu.activity.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.MainActivity
import com.ixnerix.liantu.activity.display.DisplayActivity
import com.ixnerix.liantu.bean.req.IdReq
import com.ixnerix.liantu.network.XmNetworkManager
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiServer
import standin.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.startLoggedIn()
    }

    @After
    fun tearDown() = server.stop()

    private fun like(count: Int) {
        val api = XmNetworkManager.create(UserApi::class.java)
        // A code of 0 is taken as success, so a failed like stops the test here rather than
        // spoiling the count checks later.
        for (id in 1L..count) assertEquals(0, api.likeWallpaper(IdReq(id)).blockingFirst().code)
    }

    /**
     * Counts the adapter's items, not the views laid out on screen.
     */
    private fun LikeActivity.shown() = binding.recycleView.adapter!!.itemCount

    @Test
    fun mineShowsNicknameAndLikeCountAndLikesPageThroughTheLikedWallpapers() {
        like(23)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view_main).selectedItemId = R.id.navigation_mine
        // The Mine tab loads its data asynchronously, so the test polls for the count text.
        TestServer.awaitMain { main.findViewById<TextView>(R.id.mine_like_count)?.text == "我的喜欢（23）" }
        assertEquals("小明", main.findViewById<TextView>(R.id.mine_nickname).text)

        main.findViewById<View>(R.id.mine_like_ly).performClick()
        val activity = Robolectric.buildActivity(LikeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The first page holds 21 of the 23 liked wallpapers.
        TestServer.awaitMain { activity.shown() == 21 }
        assertEquals("我的喜欢", activity.binding.titleBar.titleText.text)
        activity.binding.refreshLayout.autoLoadMore()
        TestServer.awaitMain { activity.shown() == 23 }
        // the short second page ends the list; the layout closes its footer after a delay reckoned
        // from the wall clock but run on the looper's clock, so that clock has to move on
        TestServer.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.binding.refreshLayout.state == RefreshState.None
        }
        // autoLoadMore returns false once the list has ended, so no further page is asked for.
        assertFalse(activity.binding.refreshLayout.autoLoadMore())
        // refresh goes back to the first page
        activity.binding.refreshLayout.autoRefresh()
        // The refresh goes back to page 1 and shows 21 items, so refreshing replaces the list
        // rather than appending to it.
        TestServer.awaitMain { activity.pageNumber == 1 && activity.shown() == 21 }
        assertEquals(View.GONE, activity.binding.emptyLy.root.visibility)

        val recycler: RecyclerView = activity.binding.recycleView
        // measure(0, 0) passes unspecified specs, and the layout at 1080x1920 then creates holders
        // that can be found by position.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.pic_img).performClick()
        val display = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayActivity::class.java.name, display.component!!.className)
        // The position of the clicked picture, 2, is passed on to DisplayActivity as the index
        // extra.
        assertEquals(2, display.getIntExtra("index", -1))
    }

    @Test
    fun likesShowTheEmptyStateThenTheNetworkErrorStateWithRetry() {
        val activity = Robolectric.buildActivity(LikeActivity::class.java).setup().get()
        val empty = activity.binding.emptyLy
        TestServer.awaitMain { empty.emptyText.text == "暂无数据" }
        assertEquals(View.VISIBLE, empty.root.visibility)
        assertEquals(View.GONE, empty.retryTv.visibility)

        // With the server stopped, the refresh fails, and the empty view turns into the
        // network-error state with its retry control shown.
        server.stop()
        activity.binding.refreshLayout.autoRefresh()
        TestServer.awaitMain { empty.emptyText.text == "没有网络～" }
        assertEquals(View.VISIBLE, empty.retryTv.visibility)
    }
}
