/*
 * Robolectric tests of the settings and about screens against an ApiServer that each test starts
 * and points the app at. Before building a screen, a test stores privacy consent and runs the
 * app's start; the settings tests also log in. The logout test checks the confirm dialog, then
 * that confirming ends the server session, clears the stored login, and opens the login guide in a
 * new task. The other tests open the agreement and privacy pages and drive their WebChromeClient,
 * and check the about screen's version check with and without a newer published version.
 */
package com.ixnerix.liantu.activity.setting

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import app.dialog.DownloadDialog
import app.dialog.ImageDialog
import app.dialog.MessageDialog
import app.support.UserInfoStore
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.WebViewActivity
import com.ixnerix.liantu.activity.login.LoginGuideActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiServer
import standin.TestServer

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown, so accounts and sessions
     * never carry from one test to the next.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
        server.addAccount("13800000001", "123456", "小明")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The order matters: the account exists from setUp, and agreeAndInit runs the app's start
     * before login sends its request through XmNetworkManager. The activity is built last, so it
     * sees the stored login.
     */
    private fun settings(): SettingActivity {
        TestServer.agreeAndInit()
        TestServer.login("13800000001", "123456")
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    @Test
    fun logoutAsksThenClearsTheSessionAndOpensTheGuide() {
        val activity = settings()
        activity.findViewById<View>(R.id.logout_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("是否确认退出当前账号", dialog.findViewById<TextView>(com.yalantis.ucrop.R.id.message).text)
        // Only the dialog has opened so far: the server still has one session and the stored flag
        // is still true.
        assertEquals(1, server.sessionCount())
        assertTrue(UserInfoStore.store.decodeBool("is_login"))

        dialog.positiveButton.performClick()
        // The logout result is delivered on the main looper, so the test runs the looper until the
        // activity finishes rather than asserting right after the click.
        TestServer.awaitMain { activity.isFinishing }
        assertEquals(0, server.sessionCount())
        assertFalse(UserInfoStore.store.decodeBool("is_login"))
        assertNull(UserInfoStore.store.decodeString("user_info"))
        val guide = shadowOf(activity).nextStartedActivity
        assertEquals(LoginGuideActivity::class.java.name, guide.component!!.className)
        // The flags must equal exactly these two, so the guide starts a fresh task with the
        // settings screen gone; any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, guide.flags)
    }

    @Test
    fun agreementAndPrivacyOpenTheWebPageWithTheirTitles() {
        val activity = settings()
        // Each row is paired with the title its page must show, and the loop runs the whole check
        // once per page.
        for ((row, title) in listOf(R.id.user_agreement_ly to "用户协议", R.id.privacy_ly to "隐私政策")) {
            activity.findViewById<View>(row).performClick()
            // Robolectric records the started Intent but does not launch it, so the page is built
            // from that Intent.
            val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            val titleText = page.findViewById<TextView>(R.id.title_bar_title)
            assertEquals(title, titleText.text)
            val web = page.findViewById<WebView>(R.id.web_view)
            assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://"))
            // the secure page takes no insecure scripts or images
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

            // the page's progress shows until 100; an empty page title keeps the given one
            val progress = page.findViewById<ProgressBar>(R.id.progress_bar)
            // The test calls the client that the page set on the WebView directly, to act out
            // progress and title events.
            val chrome = shadowOf(web).webChromeClient
            // 100 is sent before 40, so both the hide branch and the show-again branch run; 40
            // must also reach the bar's progress value.
            chrome.onProgressChanged(web, 100)
            assertEquals(View.GONE, progress.visibility)
            chrome.onProgressChanged(web, 40)
            assertEquals(View.VISIBLE, progress.visibility)
            assertEquals(40, progress.progress)
            chrome.onReceivedTitle(web, "")
            assertEquals(title, titleText.text)
            chrome.onReceivedTitle(web, "页面")
            assertEquals("页面", titleText.text)

            // The title bar's back button finishes the page, and the loop then moves on to the
            // next row.
            page.findViewById<View>(R.id.title_bar_back).performClick()
            assertTrue(page.isFinishing)
        }
    }

    private fun about(): AboutActivity {
        TestServer.agreeAndInit()
        return Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    @Test
    fun aboutWithoutNewerVersionSaysItIsLatest() {
        val activity = about()
        // The version check runs during the app's start, so the test waits until the server has
        // logged that request before reading the screen.
        TestServer.awaitMain { server.log().any { it.contains("/api/version/check") } }
        assertEquals("v1.0.0", activity.findViewById<TextView>(R.id.version_text).text)
        // Nothing is published on this server, so the badge stays hidden and a tap on the row only
        // shows the latest-version toast.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.check_update_badge).visibility)
        activity.findViewById<View>(R.id.version_ly).performClick()
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutWithNewerVersionShowsTheBadgeAndTheUpdateDialog() {
        // Published before about(), so the check at start finds version code 2; the dialog below
        // shows no negative button, which ties the true argument to a forced update.
        server.publishVersion(2, "1.1.0", true)
        val activity = about()
        val badge = activity.findViewById<View>(R.id.check_update_badge)
        TestServer.awaitMain { badge.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.version_ly).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ImageDialog
        assertEquals("立即升级", dialog.positiveButton.text)
        // a forced update offers no way out
        assertEquals(View.GONE, dialog.negativeButton.visibility)
        dialog.positiveButton.performClick()
        // Confirming the update makes a DownloadDialog the newest dialog.
        assertTrue(ShadowDialog.getLatestDialog() is DownloadDialog)
    }
}
