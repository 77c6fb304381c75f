/*
 * Runs SplashActivity against a fresh test ApiServer per test. On first start, the privacy dialog
 * either stores consent or closes the app. On later starts, a two-second delay leads to Main or
 * the login guide, depending on the stored login flag. Results are read from UserInfoStore, the
 * started intents and GlobalViewModel.
 */
package com.ixnerix.liantu.activity

import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.dialog.ImageDialog
import app.support.PrivacyLinkSpan
import app.support.UserInfoStore
import com.ixnerix.liantu.APP
import com.ixnerix.liantu.activity.login.LoginGuideActivity
import com.umeng.commonsdk.UMConfigure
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
import standin.ApiServer
import standin.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The privacy prompt is the last dialog shown during setup.
     */
    private fun privacyDialog() = ShadowDialog.getLatestDialog() as ImageDialog

    @Test
    fun agreeStoresConsentStartsSdksAndOpensGuide() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        // the two links open the agreement pages
        val message = dialog.findViewById<TextView>(com.yalantis.ucrop.R.id.message).text as Spanned
        val spans = message.getSpans(0, message.length, PrivacyLinkSpan::class.java)
        assertEquals("《用户协议》", message.subSequence(message.getSpanStart(spans[0]), message.getSpanEnd(spans[0])).toString())
        // Clicking the second span needs only some view, and the page it starts is titled 隐私政策.
        spans[1].onClick(dialog.positiveButton)
        assertEquals("隐私政策", shadowOf(activity).nextStartedActivity.getStringExtra("title"))

        // Reset first, so true afterwards proves that the agree click started the SDK.
        UMConfigure.initDone = false
        // Published before agreeing, so the version check finds 1.1.0.
        server.publishVersion(2, "1.1.0", false)
        dialog.positiveButton.performClick()
        assertTrue(UserInfoStore.store.decodeBool("is_agree_privacy"))
        assertTrue(UMConfigure.initDone)
        assertEquals(LoginGuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // config and version were asked for at start: themes and ccode stored
        TestServer.awaitMain { UserInfoStore.store.decodeInt("ccode") == server.ccode() }
        assertTrue(UserInfoStore.store.decodeString("theme_config")!!.contains("风景"))
        // GlobalViewModel is scoped to the application, so this is the same instance the app
        // filled.
        val global = ViewModelProvider(APP.instance)[GlobalViewModel::class.java]
        TestServer.awaitMain { global.versionLiveData.value != null }
        assertEquals("1.1.0", global.versionLiveData.value!!.version)
    }

    @Test
    fun disagreeClosesWithNothingStored() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        privacyDialog().negativeButton.performClick()
        assertTrue(activity.isFinishing)
        assertFalse(UserInfoStore.store.decodeBool("is_agree_privacy"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun laterStartMovesOnAfterTwoSeconds() {
        // Consent is given beforehand, so no privacy dialog holds up the delayed start.
        TestServer.agreeAndInit()
        for (loggedIn in listOf(false, true)) {
            // Written before the activity is built, because the destination follows this flag.
            UserInfoStore.store.encode("is_login", loggedIn)
            val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // 1900 ms is short of the delay and 2100 ms in total is past it, which places the
            // delay between 1.9 and 2.1 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
            assertNull(shadowOf(activity).nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val next = if (loggedIn) MainActivity::class.java else LoginGuideActivity::class.java
            assertEquals(next.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun channelIsOfficialForApkWithoutOne() {
        // With no channel written into the test APK, the value falls back to official.
        assertEquals("official", APP.platformChannel.value)
    }
}
