/*
 * Like ActionClickListener, this picks one of seven actions by action and runs it with target as
 * its receiver, casting target to the screen that the action belongs to. The actions open the
 * forgot-password screen, request a password-reset captcha, submit a registration or a password
 * change through static helpers, close the phone binding screen, open the privacy page from
 * settings, or share to QQ from a dialog.
 */
package com.ixnerix.liantu.activity.login

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ixnerix.liantu.activity.display.ShareMediaSelectListener
import com.ixnerix.liantu.activity.register.ForgetPasswordActivity
import com.ixnerix.liantu.activity.register.RegisterSetPasswordActivity
import com.ixnerix.liantu.activity.setting.BindPhoneActivity
import com.ixnerix.liantu.activity.setting.ChangePwdActivity
import com.ixnerix.liantu.activity.setting.SettingActivity
import com.ixnerix.liantu.bean.enums.CaptchaType
import app.dialog.FadeDialog
import util.ViewFinder

class MultiActionClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clickActions: Array<Any.() -> Unit> = arrayOf(
            { this as LoginActivity
                startActivity(Intent(this, ForgetPasswordActivity::class.java))
            },
            {
                this as ForgetPasswordActivity
                val phone = binding.phoneInput.text
                when {
                    // Empty input is caught before the regex, and only an exact mobile match shows
                    // loading and asks for a FIND_PWD captcha.
                    phone.isNullOrEmpty() -> showToast("请输入手机号")
                    RegexUtils.isMobileExact(phone) -> {
                        showLoading("正在获取", false)
                        viewModel.requestCaptcha(CaptchaType.FIND_PWD, phone.toString())
                    }

                    else -> showToast("请输入正确的手机号")
                }
            },
            { this as RegisterSetPasswordActivity
                RegisterSetPasswordActivity.submitRegistration(this) },
            { this as BindPhoneActivity
                this.finish() },
            { this as ChangePwdActivity
                ChangePwdActivity.submit(this) },
            { this as SettingActivity
                ViewFinder.openWebPage(
                    this, "https://h5.vendor.example/app/privacy", "隐私政策"
                ) },
            { this as FadeDialog.Builder
                (callback as ShareMediaSelectListener?)?.shareWallpaper(SHARE_MEDIA.QQ) },
        )
        // Any action outside the list runs the last one
        clickActions.getOrElse(action) { clickActions.last() }(target)
    }
}
