/*
 * Runs DisplayActivity end to end against a local test API server that starts logged in, checking
 * page content, likes, downloads into the media store, applying a wallpaper and sharing. Each test
 * first fetches the recommended wallpapers from the server. It then opens the activity the way
 * callers do, through DisplayStarter, and waits until the ViewPager2's inner RecyclerView has
 * bound the holder at the chosen index. Downloads are observed through the shadow content resolver
 * of UtilCode's application: albumEntry fixes the id of the next insert and registers streams for
 * that URI, so it must be called before any action that inserts. The server and Glide are torn
 * down after every test, and the fake media provider stays off for the whole class.
 */
package com.ixnerix.liantu.activity.display

import android.app.Activity
import android.app.WallpaperManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.UserApi
import app.api.WallpaperApi
import app.dialog.FadeDialog
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.ixnerix.liantu.R
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.bean.enums.HomeWallpaperType
import com.ixnerix.liantu.bean.req.IdReq
import com.ixnerix.liantu.network.XmNetworkManager
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import standin.ApiServer
import standin.TestServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DisplayActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // A fresh server for each test, stopped in tearDown, keeps like counts from one test out
        // of the next.
        server = TestServer.startLoggedIn()
    }

    @After
    fun tearDown() {
        server.stop()
        // Glide.tearDown drops Glide's singleton, so the next test builds a new image loader.
        Glide.tearDown()
    }

    companion object {
        private const val FAKE_MEDIA = "robolectric.installFakeMediaProvider"

        // Robolectric's fake media store refuses the "image/*" type the platform's album takes;
        // without it the resolver records the album insert and hands out the registered streams.
        @JvmStatic
        @BeforeClass
        fun plainResolver() {
            // The property is set once for the class and cleared in restore, so other test classes
            // keep Robolectric's default.
            System.setProperty(FAKE_MEDIA, "false")
        }

        @JvmStatic
        @AfterClass
        fun restore() {
            System.clearProperty(FAKE_MEDIA)
        }
    }

    /**
     * Blocks until the first page, 20 recommended wallpapers, arrives through the app's own
     * network client; the !! fail the test if the response has no page.
     */
    private fun wallpapers(): ArrayList<Wallpaper> = XmNetworkManager.create(WallpaperApi::class.java)
        .listHomeWallpapers(HomeWallpaperType.TYPE_RECOMMEND, 1, 20).blockingFirst().data!!.page!!

    private fun pager(activity: Activity) = activity.findViewById<ViewPager2>(R.id.viewPager)

    /** Opens Display as the grids do: DisplayStarter from an activity, then the started intent. */
    private fun open(list: ArrayList<Wallpaper>, index: Int): Pair<DisplayActivity, DisplayAdapter.ViewHolder> {
        // A bare Activity acts as the caller, so the intent that DisplayStarter starts can be
        // taken from its shadow and replayed into the real activity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DisplayActivity.DisplayStarter.start(caller, list, index)
        // visible() attaches the window, so the pager lays out and creates its page holders.
        val activity = Robolectric.buildActivity(DisplayActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().visible().get()
        var holder: DisplayAdapter.ViewHolder? = null
        // ViewPager2 keeps its pages in a child RecyclerView at index 0; the loop keeps polling
        // until the holder at index is bound.
        TestServer.awaitMain {
            val pages = pager(activity).getChildAt(0) as RecyclerView
            holder = pages.findViewHolderForAdapterPosition(index) as DisplayAdapter.ViewHolder?
            holder != null
        }
        // The activity must have moved the pager to the index it was given rather than leaving it
        // at page 0.
        assertEquals(index, pager(activity).currentItem)
        return activity to holder!!
    }

    /** The resolver the app saves through: UtilCode's application, the first one of this JVM. */
    private val resolver get() = shadowOf(Utils.getApp().contentResolver)

    /** The album entry the next insert makes, with streams to write and read it. */
    private fun albumEntry(id: Int): ByteArrayOutputStream {
        // The next insert gets the id one above the value set here, so setting id - 1 makes the
        // album insert land at the URI below. For example, albumEntry(8) sets 7, and the insert
        // becomes .../8.
        resolver.setNextDatabaseIdForInserts(id - 1)
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
        val album = ByteArrayOutputStream()
        resolver.registerOutputStream(uri, album)
        // The supplier reads back whatever has been written so far, so a later read of the entry
        // sees the saved bytes.
        resolver.registerInputStreamSupplier(uri) { ByteArrayInputStream(album.toByteArray()) }
        return album
    }

    /**
     * Opens the share panel from the holder, then clicks the vSharePengyouquan entry in the
     * FadeDialog the panel appears in.
     */
    private fun shareToWeChat(holder: DisplayAdapter.ViewHolder) {
        holder.shareText.performClick()
        val panel = ShadowDialog.getLatestDialog() as FadeDialog
        panel.findViewById<View>(R.id.vSharePengyouquan).performClick()
    }

    @Test
    fun pageShowsPosterTagsAndLikesDownloadsAppliesShares() {
        val list = wallpapers()
        // The test needs more than six tags, to check the cap of six, and fewer than 9999 likes,
        // so the counts stay plain numbers after a like.
        val index = list.indexOfFirst { it.tags.size > 6 && it.like_num < 9999 }
        val wallpaper = list[index]
        val (activity, holder) = open(list, index)
        assertEquals("@${wallpaper.poster.nickname}", holder.posterName.text.toString())
        assertEquals(wallpaper.title, holder.descText.text.toString())
        val tags = (0 until holder.tagLayout.childCount).map { (holder.tagLayout.getChildAt(it) as TextView).text.toString() }
        // Only the first six tags are shown, each with a '#' prefix.
        assertEquals(wallpaper.tags.take(6).map { "#$it" }, tags)

        // like, then unlike: on screen and on the server
        val before = server.likeCount(wallpaper.id)
        holder.likeText.performClick()
        TestServer.awaitMain { holder.likeText.isSelected }
        assertEquals("${before + 1}", holder.likeText.text.toString())
        assertEquals(before + 1, server.likeCount(wallpaper.id))
        holder.likeText.performClick()
        TestServer.awaitMain { !holder.likeText.isSelected }
        assertEquals("$before", holder.likeText.text.toString())
        assertEquals(before, server.likeCount(wallpaper.id))

        // download: a PNG into the album, the entry kept and released
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val album = albumEntry(8)
        holder.downloadText.performClick()
        // The 10 s limit covers fetching and saving the image. The text is read from a fixed view
        // id in the latest dialog.
        TestServer.awaitMain(10000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(2131231383)?.text == "下载成功" }
        // single() asserts that exactly one insert happened. Its values give the album folder and
        // a display name ending in _100.PNG.
        val insert = resolver.insertStatements.single().contentValues
        assertEquals("DCIM/liantu", insert.getAsString("relative_path"))
        assertTrue(insert.getAsString("_display_name").endsWith("_100.PNG"))
        // Bytes 1 to 3 of a PNG signature are the ASCII letters "PNG", so this checks that a PNG
        // was written to the registered stream.
        assertEquals("PNG", String(album.toByteArray(), 1, 3))
        // The one update sets is_pending to 0 and nothing is deleted, so the entry is kept and
        // released.
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger("is_pending"))
        assertTrue(resolver.deletedUris.isEmpty())

        // 设为壁纸: preview mode, then apply hands the bitmap to WallpaperManager
        albumEntry(9)
        holder.setWallpaperText.performClick()
        // Preview mode hides the right-hand action column and shows only the apply button.
        assertEquals(View.GONE, holder.rightLayout.visibility)
        assertEquals(View.VISIBLE, holder.applyWallpaperText.visibility)
        holder.applyWallpaperText.performClick()
        val wallpaperManager = shadowOf(WallpaperManager.getInstance(activity))
        TestServer.awaitMain(10000) { holder.applyWallpaperText.visibility == View.GONE }
        // The shadow WallpaperManager keeps the bitmap set for the system flag, and a positive
        // width shows that a real image reached it.
        val applied = wallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM)
        assertTrue(applied!!.width > 0)
        assertEquals("设置成功", ShadowDialog.getLatestDialog().findViewById<TextView>(2131231383).text)

        // an album entry that can't be written: the download says it failed and closes its dialog
        holder.downloadText.performClick()
        TestServer.awaitMain(10000) { ShadowToast.getTextOfLatestToast() == "下载失败" }
        // A null loadingDialog means the activity dropped its reference to the dialog, not merely
        // hid it.
        assertTrue(activity.loadingDialog == null)

        // share -> WeChat ends in the result toast
        shareToWeChat(holder)
        TestServer.awaitMain(10000) { ShadowToast.getTextOfLatestToast() == "分享成功" }
        val shared = UMShareAPI.get(activity).lastShare
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform)
        assertEquals(wallpaper.title, shared.text)
    }

    @Test
    fun countsFromTenThousandShowInW() {
        val base = wallpapers()[1]
        // Copies of one wallpaper with counts on both sides of 10,000, all with i_like 0 so that
        // every page starts unliked.
        val list = arrayListOf(9999L, 12_345L, 20_000L, 99_960L).mapTo(ArrayList()) { base.copy(like_num = it, i_like = 0) }
        val (activity, holder) = open(list, 0)
        val adapter = pager(activity).adapter as DisplayAdapter
        // Each count is bound into a fresh holder created outside the layout, so all four texts
        // can be read without scrolling the pager.
        val texts = list.indices.map { i ->
            adapter.createViewHolder(pager(activity).getChildAt(0) as RecyclerView, 0)
                .also { adapter.bindViewHolder(it, i) }.likeText.text.toString()
        }
        // From 10,000 up, the count is shown in w with one decimal, and a zero decimal is dropped:
        // 12,345 gives 1.2w, 20,000 gives 2w, and 99,960 rounds to 10w.
        assertEquals(listOf("9999", "1.2w", "2w", "10w"), texts)

        // a like across 10,000 counts on from the exact number, not the shortened text
        holder.likeText.performClick()
        TestServer.awaitMain { holder.likeText.isSelected }
        assertEquals("1w", holder.likeText.text.toString())
        holder.likeText.performClick()
        TestServer.awaitMain { !holder.likeText.isSelected }
        assertEquals("9999", holder.likeText.text.toString())
    }

    @Test
    fun refusedLikeAndMissingPicturesLeaveThePageAsItWas() {
        val base = wallpapers()[1]
        // Likes the wallpaper directly through the API first, so the page, built from a copy that
        // says i_like 0, disagrees with the server.
        XmNetworkManager.create(UserApi::class.java).likeWallpaper(IdReq(base.id)).blockingFirst()
        // A URL on the test server with no file behind it, used as both the source and the cover.
        val missing = "${server.baseUrl()}/images/source/none.png"
        val stale = base.copy(i_like = 0, source = missing, cover = missing)
        val (activity, holder) = open(arrayListOf(stale), 0)

        // the server refuses a second like: its message is kept, the count stays
        holder.likeText.performClick()
        // The refusal message is read from the adapter's view model, not from a toast.
        val viewModel = (pager(activity).adapter as DisplayAdapter).viewModel
        TestServer.awaitMain { viewModel.message.value != null }
        assertEquals("已经喜欢过了", viewModel.message.value)
        // Both the selected state and the count stay as they were before the click.
        assertFalse(holder.likeText.isSelected)
        assertEquals("${base.like_num}", holder.likeText.text.toString())

        // a picture that can't be had: download says so and closes its dialog
        holder.downloadText.performClick()
        TestServer.awaitMain(10000) { ShadowToast.getTextOfLatestToast() == "图片下载失败，请稍后再试" }
        assertTrue(activity.loadingDialog == null)

        // a cover that can't be had: the share ends in the failure toast
        shareToWeChat(holder)
        // startsWith is used because the failure toast may carry more text after its prefix.
        TestServer.awaitMain(10000) { ShadowToast.getTextOfLatestToast()?.startsWith("分享失败") == true }
    }
}
