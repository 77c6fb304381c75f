/*
 * Routes a click to one of ten actions, chosen by action and run with target as its receiver; each
 * action casts target to the screen or dialog builder it belongs to. The listener keeps only its
 * two constructor values, and the action table is rebuilt on each click. Most entries close a
 * screen or open another screen or web page. Two entries check a phone number before asking a view
 * model for a captcha, and the last one shares to WeChat through a dialog callback.
 */
package com.ixnerix.liantu.activity.login

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ixnerix.liantu.activity.display.ShareMediaSelectListener
import com.ixnerix.liantu.activity.mine.MineFragment
import com.ixnerix.liantu.activity.register.CaptchaActivity
import com.ixnerix.liantu.activity.register.RegisterActivity
import com.ixnerix.liantu.activity.register.RegisterSetPasswordActivity
import com.ixnerix.liantu.activity.register.ForgetPasswordActivity
import com.ixnerix.liantu.activity.setting.AccountSetActivity
import com.ixnerix.liantu.activity.setting.BindPhoneActivity
import com.ixnerix.liantu.activity.setting.ChangePwdActivity
import com.ixnerix.liantu.activity.setting.NickActivity
import com.ixnerix.liantu.activity.setting.SettingActivity
import com.ixnerix.liantu.bean.enums.CaptchaType
import app.dialog.FadeDialog
import util.ViewFinder

class ActionClickListener(
    val action: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The index in this array is the action code, from 0 to 9. Each entry casts its receiver
        // without checking, so a target of the wrong type throws ClassCastException when the click
        // happens. Example: action 6 needs an AccountSetActivity and opens ChangePwdActivity.
        val clickActions: Array<Any.() -> Unit> = arrayOf(
            {
                (this as LoginActivity).finish()
            },
            {
                (this as MineFragment).run { startActivity(Intent(activity, NickActivity::class.java)) }
            },
            {
                (this as CaptchaActivity).finish()
            },
            {
                (this as ForgetPasswordActivity).finish()
            },
            {
                (this as RegisterActivity).apply {
                    // Registration (action 4) checks the agreement box before it looks at the
                    // phone field, so an unticked box with an empty phone shows only the agreement
                    // toast.
                    if (!binding.agreementCheckBox.isChecked) {
                        showToast("请先勾选同意后再注册")
                    } else {
                        val phone = binding.phoneInput.text
                        when {
                            // Null or empty text is tested before the regex, so the regex only
                            // ever sees a non-empty value.
                            phone.isNullOrEmpty() -> showToast("请输入手机号")
                            RegexUtils.isMobileExact(phone) -> {
                                showLoading("正在获取", false)
                                // The field holds an Editable, so it is turned into a String
                                // before it goes to the request.
                                viewModel.requestCaptcha(CaptchaType.REGISTER, phone.toString())
                            }

                            else -> showToast("请输入正确的手机号")
                        }
                    }
                }
            },
            {
                (this as RegisterSetPasswordActivity).finish()
            },
            {
                (this as AccountSetActivity).startActivity(
                    Intent(
                        this,
                        ChangePwdActivity::class.java
                    )
                )
            },
            {
                (this as BindPhoneActivity).apply {
                    val phone = binding.phoneInput.text
                    when {
                        phone.isNullOrEmpty() -> showToast("请输入手机号")
                        RegexUtils.isMobileExact(phone) -> {
                            showLoading("正在获取", false)
                            viewModel.requestCaptcha(CaptchaType.BINDING, phone.toString())
                        }

                        else -> showToast("请输入正确的手机号")
                    }
                }
            },
            {
                ViewFinder.openWebPage(
                    this as SettingActivity, "https://h5.vendor.example/app/agreement", "用户协议"
                )
            },
            {
                ((this as FadeDialog.Builder).callback as ShareMediaSelectListener?)?.shareWallpaper(SHARE_MEDIA.WEIXIN)
            },
        )
        // Any action outside the list runs the last one
        clickActions.getOrElse(action) { clickActions.last() }.invoke(target)
    }
}
