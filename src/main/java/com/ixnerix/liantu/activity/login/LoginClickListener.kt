/*
 * Handles two login-screen clicks chosen by mode: 0 switches the screen to password login, and 1
 * checks the phone field and asks the account service for a login captcha. It reads and writes
 * LoginActivity's binding, loginType and viewModel directly, and the captcha result arrives later
 * through the view model's handlers.
 */
package com.ixnerix.liantu.activity.login

import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.bean.enums.LoginType
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class LoginClickListener(
    val activity: LoginActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val loginActions: Array<(View?) -> Unit> = arrayOf(
            {
                activity.loginType = LoginType.TYPE_PASSWORD
                activity.binding.passwordLayout.visibility = View.VISIBLE
                activity.binding.captchaLayout.visibility = View.GONE
                // Switching mode clears the agreement box, so the user must tick it again for the
                // new mode.
                activity.binding.agreementCheckBox.isChecked = false
            },
            {
                val phoneText = activity.binding.phoneInput.text
                if (phoneText.isNullOrEmpty()) {
                    activity.showToast("请输入手机号")
                } else if (RegexUtils.isMobileExact(phoneText)) {
                    activity.showLoading("正在获取", false)
                    val model = activity.viewModel
                    val phone = phoneText.toString()
                    // Both values are reset before the request, so an observer sees captchaSent
                    // turn from false to true only for this request and not for an earlier one.
                    model.message.value = null
                    model.captchaSent.value = false
                    model.accountService.getCaptcha(CaptchaType.LOGIN, phone)
                        .uiSubscribeBy(model.CaptchaRequestMessageHandler(), model.CaptchaRequestSuccessHandler())
                } else {
                    activity.showToast("请输入正确的手机号")
                }
            },
        )
        // Any mode other than 0 runs the last action
        loginActions.getOrElse(mode) { loginActions.last() }.invoke(view)
    }
}
