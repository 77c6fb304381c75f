/*
 * Turns one click into a screen action picked by variant, casting target to the type that variant
 * expects. Variant 0 opens login from the guide screen, 1 opens settings from the mine tab, 2
 * requests a captcha, 3 resets a password, and any other value finishes the registration screen.
 */
package com.ixnerix.liantu.activity.login

import android.content.Intent
import android.view.View

import com.ixnerix.liantu.activity.mine.MineFragment
import com.ixnerix.liantu.activity.register.CaptchaActivity
import com.ixnerix.liantu.activity.register.ForgetResetPasswordActivity
import com.ixnerix.liantu.activity.register.RegisterActivity
import com.ixnerix.liantu.activity.setting.SettingActivity

/**
 * 点击监听
 */
class NavigationClickListener(val variant: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // A target whose type does not match the variant throws ClassCastException when the click
        // happens, not when the listener is built.
        when (variant) {
            0 -> {
                val context = target as LoginGuideActivity
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
            1 -> {
                val fragment = target as MineFragment
                fragment.startActivity(Intent(fragment.activity, SettingActivity::class.java))
            }
            2 -> {
                // The loading indicator is shown before the captcha request is sent for the
                // activity's phone and captcha type.
                val activity = target as CaptchaActivity
                activity.showLoading("正在获取", false)
                activity.viewModel.requestCaptcha(activity.captchaType(), activity.phone)
            }
            3 -> ForgetResetPasswordActivity.resetPassword(target as ForgetResetPasswordActivity)
            else -> (target as RegisterActivity).finish()
        }
    }

}
