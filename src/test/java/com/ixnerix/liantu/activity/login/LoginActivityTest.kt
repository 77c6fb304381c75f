/*
 * Drives LoginActivity and LoginGuideActivity against the test server, covering captcha login,
 * password login, input checks, and the guide's buttons and agreement links. setUp starts the
 * server, runs agreeAndInit and registers one account, so every test starts logged out with a
 * known phone and password. A successful login is checked in awaitMain: MainActivity is started,
 * the login activity is finishing, and the login flag and user info are written to UserInfoStore.
 */
package com.ixnerix.liantu.activity.login

import android.os.Looper
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.support.PrivacyLinkSpan
import app.support.UserInfoStore
import com.ixnerix.liantu.activity.MainActivity
import com.ixnerix.liantu.activity.register.RegisterActivity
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
import org.robolectric.shadows.ShadowToast
import standin.ApiServer
import standin.TestServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
        TestServer.agreeAndInit()
        server.addAccount(PHONE, "123456", "小明")
    }

    @After
    fun tearDown() = server.stop()

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun awaitMain(activity: LoginActivity) {
        // peek waits without consuming the intent; nextStartedActivity then takes it, so the check
        // sees exactly that start.
        TestServer.awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(UserInfoStore.store.decodeBool("is_login"))
        // user_info is stored as text, and contains checks for the nickname without depending on
        // that text's format.
        assertTrue(UserInfoStore.store.decodeString("user_info")!!.contains("小明"))
    }

    @Test
    fun captchaLoginWithTheSentCodeOpensMain() {
        val activity = open()
        val b = activity.binding
        b.phoneInput.setText(PHONE)
        b.captchaButton.performClick()
        // The countdown is checked only after the sent toast, once the request has come back.
        TestServer.awaitMain { toast() == "验证码已发送" }
        // the countdown keeps the button disabled for 60 s
        assertFalse(b.captchaButton.isEnabled)
        assertEquals("60s后重新获取", b.captchaButton.text.toString())
        // After 30 of the 60 s the button is still disabled. The next 31 s pass the 60 s mark, and
        // the button is enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(b.captchaButton.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(b.captchaButton.isEnabled)
        assertEquals("获取验证码", b.captchaButton.text.toString())

        // The code comes from the server's record for the LOGIN type and this phone.
        b.captchaInput.setText(server.captcha("LOGIN", PHONE))
        b.agreementCheckBox.isChecked = true
        b.loginButton.performClick()
        awaitMain(activity)
    }

    @Test
    fun passwordLoginShowsTheServersMessageThenOpensMain() {
        val activity = open()
        val b = activity.binding
        b.agreementCheckBox.isChecked = true
        b.passwordLoginText.performClick()
        assertEquals(View.VISIBLE, b.passwordLayout.visibility)
        assertEquals(View.GONE, b.captchaLayout.visibility)
        // switching the mode takes the agreement back
        assertFalse(b.agreementCheckBox.isChecked)
        b.agreementCheckBox.isChecked = true

        // the eye shows only with a password and switches it between hidden and shown
        assertEquals(View.GONE, b.passwordIcon.visibility)
        b.userNameInput.setText(PHONE)
        b.passwordInput.setText("654321")
        assertEquals(View.VISIBLE, b.passwordIcon.visibility)
        b.passwordIcon.performClick()
        // The first tap on the eye removes the password transformation so the text shows, and the
        // second tap puts it back.
        assertFalse(b.passwordInput.transformationMethod is PasswordTransformationMethod)
        b.passwordIcon.performClick()
        assertTrue(b.passwordInput.transformationMethod is PasswordTransformationMethod)

        b.loginButton.performClick()
        // A wrong password shows the server's message as a toast; nothing is started and the login
        // flag stays false.
        TestServer.awaitMain { toast() == "密码错误" }
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertFalse(UserInfoStore.store.decodeBool("is_login"))

        b.passwordInput.setText("123456")
        b.loginButton.performClick()
        awaitMain(activity)
    }

    @Test
    fun missingOrMalformedInputSendsNothing() {
        val activity = open()
        val b = activity.binding
        // A snapshot of the server's request log; any request sent by this test would make it
        // grow.
        val sent = server.log().size
        b.captchaButton.performClick()
        assertEquals("请输入手机号", toast())
        // A ten-digit number is refused as malformed before any request is sent.
        b.phoneInput.setText("2380000000")
        b.captchaButton.performClick()
        assertEquals("请输入正确的手机号", toast())

        b.phoneInput.setText(PHONE)
        b.captchaInput.setText("1234")
        // The phone and code are valid here, so the unchecked agreement box alone causes this
        // toast.
        b.loginButton.performClick()
        assertEquals("请先勾选同意后再登录", toast())
        b.agreementCheckBox.isChecked = true
        b.phoneInput.setText("")
        b.loginButton.performClick()
        assertEquals("请输入手机号", toast())
        b.phoneInput.setText("1380000000")
        b.loginButton.performClick()
        assertEquals("请输入正确的手机号", toast())
        b.phoneInput.setText(PHONE)
        b.captchaInput.setText("")
        b.loginButton.performClick()
        assertEquals("请输入验证码", toast())

        // The sleep and then idling the looper let any stray request or posted callback land
        // before the log size is compared.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sent, server.log().size)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun guideOpensLoginAndRegisterAndLinksTheAgreements() {
        val guide = Robolectric.buildActivity(LoginGuideActivity::class.java).setup().get()
        guide.binding.primaryButton.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        guide.binding.secondaryButton.performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        // Each PrivacyLinkSpan must cover exactly one bracketed title, in this order, within the
        // agreement text.
        val text = guide.binding.agreementText.text as Spanned
        val links = text.getSpans(0, text.length, PrivacyLinkSpan::class.java)
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
    }

    private companion object {
        const val PHONE = "13800000001"
    }
}
