/*
 * Holds login-screen state as LiveData and runs the two login requests through an AccountApi that
 * is created lazily on first use. Each request first clears message, then subscribes with two
 * handlers: one takes the error result and copies its msg into message, and the other takes the
 * returned data and fills userInfo. LoginClickListener also creates the captcha handlers, and on
 * success they set captchaSent to true. All three fields are written through value, which LiveData
 * allows only on the main thread.
 */
package com.ixnerix.liantu.activity.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApi
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.enums.LoginType
import com.ixnerix.liantu.bean.req.LoginCaptchaReq
import com.ixnerix.liantu.bean.req.LoginPasswordReq
import com.ixnerix.liantu.network.XmHttpResult
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class LoginViewModel : ViewModel() {
    val userInfo: MutableLiveData<UserInfo> = MutableLiveData()
    val message = MutableLiveData<String?>()
    /**
     * Starts as false, not null, so an observer sees false before any captcha request.
     */
    val captchaSent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val accountService: AccountApi by lazy {
        XmNetworkManager.create(AccountApi::class.java)
    }

    internal inner class CaptchaRequestMessageHandler : (XmHttpResult<Any>) -> Unit {
        override fun invoke(result: XmHttpResult<Any>) {
            // Captcha and login failures share the same message field, so an observer cannot tell
            // them apart from the value alone.
            message.value = result.msg
        }
    }

    internal inner class CaptchaRequestSuccessHandler : (Any?) -> Unit {
        override fun invoke(data: Any?) {
            captchaSent.value = true
        }
    }

    internal inner class PasswordLoginSuccessHandler : (UserInfo) -> Unit {
        override fun invoke(userInfo: UserInfo) {
            this@LoginViewModel.userInfo.value = userInfo
        }
    }

    internal inner class PasswordLoginMessageHandler : (XmHttpResult<UserInfo>) -> Unit {
        override fun invoke(result: XmHttpResult<UserInfo>) {
            message.value = result.msg
        }
    }

    internal inner class CaptchaLoginSuccessHandler : (UserInfo) -> Unit {
        override fun invoke(userInfo: UserInfo) {
            this@LoginViewModel.userInfo.value = userInfo
        }

    }

    internal inner class CaptchaLoginMessageHandler : (XmHttpResult<UserInfo>) -> Unit {
        override fun invoke(result: XmHttpResult<UserInfo>) {
            message.value = result.msg
        }

    }

    /**
     * 验证码登录：success and failure go to the handlers above.
     */
    fun loginWithCaptcha(phone: String, captcha: String) {
        message.value = null
        // A null payload skips the success handler, so userInfo keeps its earlier value.
        accountService.loginWithCaptcha(LoginCaptchaReq(LoginType.TYPE_CAPTCHA.value, phone, captcha))
            .uiSubscribeBy(CaptchaLoginMessageHandler()) { it?.let(CaptchaLoginSuccessHandler()) }
    }

    /**
     * 密码登录
     */
    fun loginWithPassword(account: String, password: String) {
        message.value = null
        accountService.loginWithPassword(LoginPasswordReq(LoginType.TYPE_PASSWORD.value, account, password))
            .uiSubscribeBy(PasswordLoginMessageHandler()) { it?.let(PasswordLoginSuccessHandler()) }
    }
}
