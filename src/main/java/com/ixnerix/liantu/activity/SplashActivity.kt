/*
 * Shows the launch screen full-screen with back presses swallowed, then either asks for privacy
 * consent or moves on. If is_agree_privacy is not set in UserInfoStore, a non-cancelable dialog
 * shows the agreement text with two tappable spans, and its buttons go to PrivacyAgreeListener and
 * PrivacyExitListener. Otherwise a SwitchRunnable is posted on the content view to run after 2000
 * ms. navigateNext opens MainActivity when is_login is set and LoginGuideActivity otherwise, then
 * finishes the splash.
 */
package com.ixnerix.liantu.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import app.dialog.ImageDialog
import holder.SplashBinding
import app.support.PrivacyLinkSpan
import app.support.UserInfoStore
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.login.LoginGuideActivity

class SplashActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: SplashBinding

    /**
     * Created with enabled set to true, it consumes every back press, so the user cannot leave the
     * splash by going back.
     */
    class BackPressBlocker : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427371, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as ConstraintLayout
        binding = SplashBinding(layout, layout)
        setContentView(layout)
        ImmersionBar.with(this).apply {
            fullScreen(true)
            statusBarColorInt(ContextCompat.getColor(this@SplashActivity, android.R.color.transparent))
            init()
        }
        onBackPressedDispatcher.addCallback(BackPressBlocker())
        UserInfoStore.store.run {
            if (!decodeBool("is_agree_privacy")) {
                val builder = ImageDialog.Builder(this@SplashActivity)
                builder.apply {
                    title = "服务协议和隐私政策"
                    gravity = Gravity.LEFT
                    var content =
                        "尊敬的用户，欢迎您注册成为本应用用户，在注册前请您仔细阅读《用户协议》及《隐私政策》，了解我们对您使用我们APP制定的规则，您个人信息的处理以及申请权限的目的和使用范围。经您确认后，本用户协议和隐私权政策即在您和本应用之间产生法律效力。请您务必在注册之前认真阅读全部服务协议内容，如有任何疑问，可向本应用客服咨询。"
                    val footSpan =
                        SpannableString(content)
                    // Offsets are character indices into content with an exclusive end: 29 to 35
                    // covers the six characters of the first bracketed title and 36 to 42 the
                    // second. Any edit to the text means recomputing both ranges.
                    footSpan.setSpan(
                        PrivacyLinkSpan(this@SplashActivity, 2),
                        29,
                        35,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    footSpan.setSpan(
                        PrivacyLinkSpan(this@SplashActivity, 1),
                        36,
                        42,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    message = footSpan
                    dismissOnClick = true
                    cancelable = false
                    positiveText = "同意"
                    positiveListener = PrivacyAgreeListener(this@SplashActivity)
                    negativeText = "不同意并退出"
                    negativeListener = PrivacyExitListener(this@SplashActivity)
                }
                val dialog = builder.create()
                dialog.show()
            } else {
                (binding.content as ConstraintLayout).postDelayed(
                    SwitchRunnable(DEFAULT_FLAG, this@SplashActivity),
                    2000
                )
            }
        }
    }

    fun navigateNext() {
        // 跳转主页
        startActivity(
            if (UserInfoStore.store.decodeBool("is_login")) {
                Intent(this, MainActivity::class.java)
            } else {
                Intent(this, LoginGuideActivity::class.java)
            }
        )
        // Finishing removes the splash from the back stack, so going back from the next screen
        // does not return here.
        finish()
    }

}
