/*
 * Drives MainActivity through Robolectric against the test ApiServer; each test starts its own
 * server, and most log in a fresh account through start(). Views are found by walking the decor
 * view tree and taking the first shown match, since several pages hold views with the same id.
 * Replies arrive on other threads, so tests wait with TestServer.awaitMain, or with awaitFor when
 * refresh animations need main-looper time. Failure cases stop the server or change how it
 * delivers, then restart it on the same port so the app's address still works.
 */
package com.ixnerix.liantu.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ImageDialog
import app.support.DefaultDialogCallback
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.display.DisplayActivity
import com.ixnerix.liantu.activity.home.HomeFragment
import com.ixnerix.liantu.activity.home.HomePicGridFragment
import com.ixnerix.liantu.activity.topic.TopicFragment
import com.ixnerix.liantu.activity.topic.TopicPicGridFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.ApiServer
import standin.TestServer
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * Main with its Home and Topic pages and the update download, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var server: ApiServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /** UtilCode keeps the first app it met; every test here has its own. */
    @Before
    fun utilCodeApp() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * The account has to exist on the server before login, and login has to happen before the
     * activity is built, so Main starts signed in.
     */
    private fun start(): MainActivity {
        TestServer.agreeAndInit()
        server!!.addAccount("13800000001", "123456", "小明")
        TestServer.login("13800000001", "123456")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun homeShowsThreeTabsAGridThatPagesAndOpensDisplay() {
        server = TestServer.start()
        val activity = start()
        val home = hostFragment(activity) as HomeFragment
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("精选", "最新", "最热"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })

        val grid = visible<RecyclerView>(activity, R.id.recycleView)
        TestServer.awaitMain { grid.adapter!!.itemCount == 20 }
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("风景 1", first.findViewById<TextView>(R.id.picDescTv).text)
        assertEquals("1.2w", first.findViewById<TextView>(R.id.likeCountTv).text)

        // the last page (10 of the 30 recommended) ends the list
        visible<SmartRefreshLayout>(activity, R.id.refreshLayout).autoLoadMore()
        awaitFor { grid.adapter!!.itemCount == 30 }
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.srl_footer_nothing)))
        // pull to refresh starts again from page 1 (the layout takes it only once the footer has closed)
        awaitFor { visible<SmartRefreshLayout>(activity, R.id.refreshLayout).state == RefreshState.None }
        visible<SmartRefreshLayout>(activity, R.id.refreshLayout).autoRefresh()
        // Going back to 20 shows that the list was replaced by page 1, not added to.
        awaitFor { grid.adapter!!.itemCount == 20 }

        // another tab has its own grid
        tabs.getTabAt(2)!!.select()
        awaitFor { visible<RecyclerView>(activity, R.id.recycleView).adapter!!.itemCount == 20 }
        assertEquals(2, home.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)

        // grid is still the first tab's list, so the opened DisplayActivity gets that list's 20
        // items and the clicked position 3.
        grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.pic_img).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DisplayActivity::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("index", -1))
        assertEquals(20, (started.getSerializableExtra("data") as ArrayList<*>).size)
    }

    @Test
    fun homeShowsTheNetworkErrorAndRetryRecovers() {
        server = TestServer.start()
        // Kept so the restarted server answers at the address the app already uses.
        val port = server!!.port()
        TestServer.agreeAndInit()
        // Stopped after agreeAndInit but before the activity is built, so Main's first load has no
        // server to reach.
        server!!.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Uses all rather than visible, because the empty layout need not be shown until the
        // failed load comes back.
        val empty = all(activity.window.decorView).first { it.id == R.id.emptyLy }
        val retry = empty.findViewById<TextView>(R.id.retry_tv)
        TestServer.awaitMain { retry.visibility == View.VISIBLE }
        assertEquals("没有网络～", empty.findViewById<TextView>(R.id.empty_text).text)
        assertTrue(empty.isShown)
        // on screen with a size, not laid out at 0x0
        assertTrue(empty.width > 0 && empty.height > 0)

        server = ApiServer(port).start()
        // Retrying with the server back loads the first page and hides the empty layout.
        retry.performClick()
        val grid = visible<RecyclerView>(activity, R.id.recycleView)
        awaitFor { grid.adapter!!.itemCount == 20 }
        assertFalse(empty.isShown)

        // a load more that fails is asked for again by the next one
        val tab = (hostFragment(activity) as HomeFragment).childFragmentManager.fragments
            .filterIsInstance<HomePicGridFragment>().first { it.isResumed }
        val refresh = visible<SmartRefreshLayout>(activity, R.id.refreshLayout)
        server!!.stop()
        refresh.autoLoadMore()
        // Waits for both the error and the layout returning to None, because a load more asked for
        // while the footer is still closing would not be taken.
        awaitFor { tab.viewModel.errorData.value != null && refresh.state == RefreshState.None }
        server = ApiServer(port).start()
        // With the server back, this load more fetches the page that failed, taking the list from
        // 20 to 30.
        refresh.autoLoadMore()
        awaitFor { grid.adapter!!.itemCount == 30 }
    }

    @Test
    fun topicShowsTheConfigThemesAndTheMorePopupSwitchesTab() {
        server = TestServer.start()
        val activity = start()
        activity.findViewById<BottomNavigationView>(2131231130).selectedItemId = R.id.navigation_topic
        shadowOf(Looper.getMainLooper()).idle()
        val topic = hostFragment(activity) as TopicFragment
        val tabs = topic.binding!!.tabs
        // The four tabs come from the themes in the server's config, which arrives asynchronously.
        TestServer.awaitMain { tabs.tabCount == 4 }
        assertEquals(listOf("风景", "动漫", "萌宠", "文字"), (0 until 4).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        // theme 1 has 25 pictures: a first page of 21, then the 4 left
        val themeGrid = visible<RecyclerView>(activity, R.id.recycle_view)
        TestServer.awaitMain { themeGrid.adapter?.itemCount == 21 }
        visible<SmartRefreshLayout>(activity, R.id.refreshLayout).autoLoadMore()
        awaitFor { themeGrid.adapter!!.itemCount == 25 }

        topic.binding!!.moreButton.performClick()
        val popup = topic.popupWindow!!
        assertTrue(popup.isShowing)
        val themes = popup.contentView.findViewById<RecyclerView>(R.id.recycle_view)
        // A RecyclerView creates view holders only when laid out, so the popup's list is measured
        // at an exact 720 px width and unbounded height, then laid out at its measured height,
        // before a holder is looked up.
        themes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        themes.layout(0, 0, 720, themes.measuredHeight)
        assertEquals(4, themes.adapter!!.itemCount)
        themes.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.theme_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        // Picking the third theme closes the popup and moves both the pager and the tabs to index
        // 2.
        assertEquals(2, topic.binding!!.viewPager.currentItem)
        assertEquals(2, tabs.selectedTabPosition)
        // 萌宠 has 8 pictures
        awaitFor { visible<RecyclerView>(activity, R.id.recycle_view).adapter?.itemCount == 8 }

        topic.binding!!.moreButton.performClick()
        assertEquals(2, topic.gridAdapter!!.selectedPosition)

        // views destroyed while their fragments live on take their observers along
        val grids = topic.childFragmentManager.fragments.filterIsInstance<TopicPicGridFragment>()
        // detach destroys the topic view and its child fragments' views while every fragment
        // object stays.
        topic.parentFragmentManager.beginTransaction().detach(topic).commitNow()
        assertFalse(topic.viewModel.themesLiveData.hasObservers())
        assertTrue(grids.isNotEmpty() && grids.none { it.viewModel.pageLiveData.hasObservers() })
    }

    @Test
    fun topicWithoutThemesShowsTheEmptyStateAndRetryLoadsTheConfig() {
        server = TestServer.start()
        // An empty theme map makes the config reply carry no themes.
        server!!.setThemes(emptyMap())
        val activity = start()
        activity.findViewById<BottomNavigationView>(2131231130).selectedItemId = R.id.navigation_topic
        shadowOf(Looper.getMainLooper()).idle()
        val topic = hostFragment(activity) as TopicFragment
        // Waits until the server has seen the config request, then idles so the app handles the
        // empty reply.
        TestServer.awaitMain { server!!.log().any { it.contains("/api/config/check") } }
        shadowOf(Looper.getMainLooper()).idle()
        val empty = topic.binding!!.emptyLy
        assertTrue(empty.root.isShown)
        assertEquals("没有数据～", empty.text.text)
        assertEquals(0, topic.binding!!.tabs.tabCount)

        server!!.setThemes(mapOf(1 to "风景", 3 to "萌宠"))
        synchronized(server!!) { // holds the reply back (the server's handler locks it)
            empty.retryTv.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // While the server is held, the reply cannot arrive, so the loading dialog is still
            // up.
            assertTrue(topic.loadingDialog!!.isShowing)
        }
        TestServer.awaitMain { topic.binding!!.tabs.tabCount == 2 }
        assertFalse(empty.root.isShown)
        assertFalse(topic.loadingDialog!!.isShowing)
        // The first theme's first page, which holds 21 pictures as in the topic test.
        TestServer.awaitMain { visible<RecyclerView>(activity, R.id.recycle_view).adapter?.itemCount == 21 }
    }

    @Test
    fun aNewerVersionDownloadsWithProgressAndHandsTheApkToTheInstaller() {
        val activity = updateOffered(false)
        val update = activity.updateDialog!!
        assertEquals("立即升级", update.positiveButton.text)
        update.positiveButton.performClick()
        val download = activity.downloadDialog!!
        assertTrue(download.isShowing)
        val install = awaitIntent()
        assertEquals(100, download.findViewById<ProgressBar>(2131231203).progress)
        assertFalse(download.isShowing)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The intent's data names the saved file by its last path segment inside downloadDir, and
        // its size must match the server's APK.
        val apk = File(DefaultDialogCallback.downloadDir, install.data!!.lastPathSegment!!)
        assertEquals(apkSize(), apk.length())
    }

    @Test
    fun anApkOfUnknownLengthStillInstalls() {
        val activity = updateOffered(false)
        // Set after the update dialog shows but before the click, so only the APK request is
        // served chunked, with no length known up front.
        server!!.setApkDelivery("chunked")
        activity.updateDialog!!.positiveButton.performClick()
        val install = awaitIntent()
        assertEquals(apkSize(), File(DefaultDialogCallback.downloadDir, install.data!!.lastPathSegment!!).length())
    }

    @Test
    fun aFailedDownloadClosesTheProgressAndSaysSo() = failedDownload { server!!.stop() }

    @Test
    fun aDownloadCutShortClosesTheProgressAndSaysSo() = failedDownload { server!!.setApkDelivery("cut") }

    /**
     * fail runs after the version check has already succeeded, so only the download request meets
     * the stopped server or the cut reply.
     */
    private fun failedDownload(fail: () -> Unit) {
        val activity = updateOffered(false)
        fail()
        activity.updateDialog!!.positiveButton.performClick()
        TestServer.awaitMain { activity.loadingDialog?.isShowing == true }
        assertEquals("下载失败", activity.loadingDialog!!.findViewById<TextView>(R.id.loading_message).text)
        // Gives the failure handling a second of looper time before the download dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.downloadDialog!!.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    @Test
    fun cancelStopsTheDownloadAndAForcedUpdateAsksAgain() {
        val activity = updateOffered(true)
        val update = activity.updateDialog!!
        // Lists the files already in downloadDir, so the partial file from this download can be
        // told apart below.
        val before = File(DefaultDialogCallback.downloadDir).list()?.toSet() ?: emptySet()
        // the server's handler locks the server: holding it keeps the APK back until the cancel is in
        synchronized(server!!) {
            update.positiveButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Clicked while the server still holds the APK back, so the cancel reaches the
            // download before any reply.
            activity.downloadDialog!!.findViewById<View>(2131231141).performClick()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The download runs on its own thread in real time: the sleep gives it time to stop, and
        // the idles around it run what it posts back to the main looper.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.downloadDialog!!.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        val started = File(DefaultDialogCallback.downloadDir).listFiles()!!.filter { it.name !in before }
        // Exactly one new file, shorter than the full APK, is what the cancelled download left
        // behind.
        assertEquals(1, started.size)
        assertTrue(started[0].length() < apkSize())
        // With force set, the update dialog shows again and is the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() is ImageDialog && update.isShowing)
    }

    /** Main against a server that offers version 1.1.0 (forced or not), once the update dialog shows. */
    private fun updateOffered(force: Boolean): MainActivity {
        server = TestServer.start()
        // Published before start(), so Main's check at launch finds this version.
        server!!.publishVersion(2, "1.1.0", force)
        val activity = start()
        TestServer.awaitMain { activity.updateDialog!!.isShowing }
        return activity
    }

    /**
     * Reads the APK straight from the running server, so it only works while the current server is
     * up.
     */
    private fun apkSize(): Long =
        URL(server!!.baseUrl() + "/download/liantu-1.1.0.apk").openStream().use { it.readBytes().size.toLong() }

    private fun awaitIntent(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        TestServer.awaitMain { app.peekNextStartedActivity() != null }
        // peek only looks; nextStartedActivity then takes the intent off the queue and returns it.
        return app.nextStartedActivity
    }

    /** Runs the main looper with its clock (refresh animations) until the condition holds. */
    private fun awaitFor(condition: () -> Boolean) = TestServer.awaitMain {
        // Each poll moves the main clock 100 ms forward, so animation-timed state changes happen
        // while the wait goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /**
     * The fragment in that container is a navigation host, and its primaryNavigationFragment is
     * the page currently shown.
     */
    private fun hostFragment(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(2131231128)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Returns the first shown view with the id, in depth-first order; the cast is unchecked.
     */
    private fun <T : View> visible(activity: MainActivity, id: Int): T =
        all(activity.window.decorView).first { it.id == id && it.isShown } as T

    /**
     * A preorder walk: each group comes before its children, and the root is included.
     */
    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    private fun texts(view: View) = all(view).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
}
