/*
 * Covers account settings against a test server that starts logged in: changing the nickname,
 * binding a phone through the captcha screen, changing the password and closing the account. Each
 * change is checked both on screen and on the server through its query helpers. Closing the
 * account also checks that UserInfoStore is cleared and the login guide is started. setUp clears
 * MineViewModel.sharedStoreOwner before starting the server, so no store owner is carried over
 * from an earlier test.
 */
package com.ixnerix.liantu.activity.setting

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.UserApi
import app.dialog.MessageDialog
import app.support.UserInfoStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.MainActivity
import com.ixnerix.liantu.activity.login.LoginGuideActivity
import com.ixnerix.liantu.activity.mine.MineViewModel
import com.ixnerix.liantu.activity.register.CaptchaActivity
import com.ixnerix.liantu.network.XmNetworkManager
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
class AccountTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        MineViewModel.sharedStoreOwner = null
        server = TestServer.startLoggedIn()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Finds an EditText by id under this view and sets its text, so each field takes one line to
     * fill.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun nicknameChangeIsStoredOnTheServerAndShownInMine() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view_main).selectedItemId = R.id.navigation_mine
        // The tab loads asynchronously, so the test polls until the nickname is shown.
        TestServer.awaitMain { main.findViewById<TextView>(R.id.mine_nickname)?.text == "小明" }
        // This view belongs to the MainActivity that is still running, so the test can see whether
        // the change reaches it without reopening the screen.
        val shown = main.findViewById<TextView>(R.id.mine_nickname)
        main.findViewById<View>(R.id.mine_edit_nickname).performClick()
        val nick = Robolectric.buildActivity(NickActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val save = nick.findViewById<View>(R.id.confirm_tv)
        save.performClick()
        // Saving with an empty field is refused with a toast before any request is sent.
        assertEquals("请先输入昵称", ShadowToast.getTextOfLatestToast())

        nick.binding.root.type(R.id.nickname_input, "链图用户")
        save.performClick()
        TestServer.awaitMain { nick.isFinishing }
        // The MainActivity that was already open shows the new nickname without reopening.
        assertEquals("链图用户", shown.text)
        val user = XmNetworkManager.create(UserApi::class.java).getUserInfo().blockingFirst().data!!
        assertEquals("链图用户", user.nickname)
    }

    @Test
    fun bindPhoneWithTheCaptchaFromTheServer() {
        // Creates an account with no phone and logs in as it, replacing the account the server
        // started with.
        val uid = server.addAccountWithoutPhone("xiaohong", "123456", "小红")
        TestServer.login("xiaohong", "123456")
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        val get = activity.findViewById<View>(R.id.get_captcha)
        // A seven-digit number is refused before any captcha request is sent.
        activity.binding.root.type(R.id.phone_input, "1390000")
        get.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        activity.binding.root.type(R.id.phone_input, "13900000009")
        get.performClick()
        TestServer.awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Entering the BINDING code alone makes the captcha screen submit and finish.
        captcha.findViewById<EditText>(R.id.captcha_code_input).setText(server.captcha("BINDING", "13900000009"))
        TestServer.awaitMain { captcha.isFinishing }
        assertEquals("13900000009", server.boundPhone(uid))
    }

    @Test
    fun changePasswordRefusesAMismatchAndAWrongOldPasswordThenChangesIt() {
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        val root = activity.binding.root
        val submit = root.findViewById<View>(R.id.confirm_tv)
        root.type(R.id.old_password_input, "bad")
        root.type(R.id.pwd_new_input, "654321")
        root.type(R.id.pwd_confirm_input, "654320")
        submit.performClick()
        // The mismatch is caught before the old password is checked, with the old password still
        // set to "bad".
        assertEquals("请输入新密码，并确保两次输入一致", ShadowToast.getTextOfLatestToast())

        root.type(R.id.pwd_confirm_input, "654321")
        submit.performClick()
        TestServer.awaitMain { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        // A wrong old password keeps the screen open and leaves the server's password unchanged.
        assertFalse(activity.isFinishing)
        assertEquals("123456", server.password("13800000001"))

        root.type(R.id.old_password_input, "123456")
        submit.performClick()
        TestServer.awaitMain { activity.isFinishing }
        assertEquals("654321", server.password("13800000001"))
    }

    @Test
    fun closeAccountAsksThenTheAccountIsGone() {
        val activity = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        assertEquals("13800000001", activity.findViewById<TextView>(R.id.phone_label).text)
        activity.findViewById<View>(R.id.sign_out_ly).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        // The dialog is showing, but the account still exists until the positive button is
        // pressed.
        assertTrue(server.hasAccount("13800000001"))
        dialog.positiveButton.performClick()
        TestServer.awaitMain { activity.isFinishing }
        assertFalse(server.hasAccount("13800000001"))
        // Both the login flag and the stored user info are cleared on the device.
        assertFalse(UserInfoStore.store.decodeBool("is_login"))
        assertNull(UserInfoStore.store.decodeString("user_info"))
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginGuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
