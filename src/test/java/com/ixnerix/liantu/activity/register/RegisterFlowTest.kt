/*
 * Walks the register and forgot-password flows across their screens, building each screen from the
 * intent the previous one started, as taken by next(). enterCode fills CaptchaActivity with the
 * code the server recorded for that type and phone, and the screen moves on by itself with no
 * button press. submit fills both password fields on the current set-password screen. A mismatched
 * pair must be refused on the device, which is checked by the server's request log not growing.
 */
package com.ixnerix.liantu.activity.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.support.UserInfoStore
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.MainActivity
import com.ixnerix.liantu.activity.login.LoginActivity
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.view.MNPasswordEditText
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

@RunWith(RobolectricTestRunner::class)
class RegisterFlowTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = TestServer.start()
        TestServer.agreeAndInit()
    }

    @After
    fun tearDown() = server.stop()

    /** Waits for the screen to start the next one and checks which. */
    private fun next(from: Activity, target: Class<*>): Intent {
        // peek waits without consuming the intent, so nextStartedActivity below still returns it.
        TestServer.awaitMain { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(target.name, intent.component!!.className)
        return intent
    }

    /** The captcha screen: the resend waits out its countdown; the code from the server goes in. */
    private fun enterCode(intent: Intent, type: String): Intent {
        // The phone arrives as the "phone" extra, and !! fails the test if it is missing.
        val phone = intent.getStringExtra("phone")!!
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, intent).setup().get()
        assertEquals("短信验证码已发送至 +86 $phone", captcha.findViewById<TextView>(R.id.tip_text).text.toString())
        // Resend is disabled on arrival, because its countdown has already started.
        assertFalse(captcha.findViewById<TextView>(R.id.resend).isEnabled)
        // No button is pressed: entering the code alone must start the next screen, which next()
        // then waits for.
        captcha.findViewById<MNPasswordEditText>(R.id.captcha_code_input).setText(server.captcha(type, phone))
        // REGISTER leads to RegisterSetPasswordActivity, and any other type leads to
        // ForgetResetPasswordActivity.
        return next(captcha, if (type == "REGISTER") RegisterSetPasswordActivity::class.java else ForgetResetPasswordActivity::class.java)
    }

    /** A set-password screen: both fields, then submit. */
    private fun submit(activity: Activity, password: String, again: String) {
        activity.findViewById<EditText>(R.id.password_input).setText(password)
        activity.findViewById<EditText>(R.id.password_again_input).setText(again)
        activity.findViewById<TextView>(R.id.next_step).performClick()
    }

    @Test
    fun registerThroughCaptchaAndPasswordLogsInAtMain() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.binding.phoneInput.setText(NEW_PHONE)
        register.binding.btnRegister.performClick()
        // With the box unchecked, the click shows only this toast and starts nothing.
        assertEquals("请先勾选同意后再注册", ShadowToast.getTextOfLatestToast())
        register.binding.agreementCheckBox.isChecked = true
        register.binding.btnRegister.performClick()
        val toCaptcha = next(register, CaptchaActivity::class.java)
        // The type extra is the CaptchaType enum itself, read back as Serializable.
        assertEquals(CaptchaType.REGISTER, toCaptcha.getSerializableExtra("type"))

        val toPassword = enterCode(toCaptcha, "REGISTER")
        val setPassword = Robolectric.buildActivity(RegisterSetPasswordActivity::class.java, toPassword).setup().get()
        // The log size before the mismatched submit; an unchanged size afterwards means nothing
        // was sent.
        val sent = server.log().size
        submit(setPassword, "abc123", "abc124")
        assertEquals("请输入密码，并确保两次输入一致", ShadowToast.getTextOfLatestToast())
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // The check passes whether the dialog was never created or is no longer showing.
        assertFalse(setPassword.loadingDialog?.isShowing ?: false)
        assertEquals(sent, server.log().size)

        submit(setPassword, "abc123", "abc123")
        next(setPassword, MainActivity::class.java)
        assertTrue(UserInfoStore.store.decodeBool("is_login"))
        assertTrue(UserInfoStore.store.decodeString("user_info")!!.contains("用户0002"))
        // The server keeps the password that was entered.
        assertEquals("abc123", server.password(NEW_PHONE))
    }

    @Test
    fun forgotPasswordResetsItAndOnlyTheNewOneLogsIn() {
        server.addAccount(PHONE, "old111", "小红")
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        forget.binding.phoneInput.setText(PHONE)
        forget.binding.submitButton.performClick()
        val toCaptcha = next(forget, CaptchaActivity::class.java)
        assertEquals(CaptchaType.FIND_PWD, toCaptcha.getSerializableExtra("type"))

        val toReset = enterCode(toCaptcha, "FIND_PWD")
        val reset = Robolectric.buildActivity(ForgetResetPasswordActivity::class.java, toReset).setup().get()
        submit(reset, "new222", "new223")
        assertEquals("请输入密码，并确保两次输入一致", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(reset.loadingDialog?.isShowing ?: false)
        submit(reset, "new222", "new222")
        val toLogin = next(reset, LoginActivity::class.java)
        // The login intent carries FLAG_ACTIVITY_CLEAR_TASK, so the reset screens are not kept
        // under it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.binding.passwordLoginText.performClick()
        login.binding.agreementCheckBox.isChecked = true
        login.binding.userNameInput.setText(PHONE)
        // The old password is now refused, and only the new one gets through to Main.
        login.binding.passwordInput.setText("old111")
        login.binding.loginButton.performClick()
        TestServer.awaitMain { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertNull(shadowOf(login).peekNextStartedActivity())
        login.binding.passwordInput.setText("new222")
        login.binding.loginButton.performClick()
        next(login, MainActivity::class.java)
    }

    private companion object {
        const val PHONE = "13800000001"
        const val NEW_PHONE = "13900000002"
    }
}
