/*
 * Runs the login screen. onCreate inflates a lazily built, view-by-view checked binding, then
 * wires the click listeners, the password-icon watcher, the agreement links and three LiveData
 * observers on the view model. onSubmit validates the form chosen by loginType, then calls the
 * captcha or password login. Results come back through the observers: a user is stored and the app
 * restarts into MainActivity in a fresh task, a captcha-sent flag starts the resend countdown, and
 * a message is toasted.
 */
package com.ixnerix.liantu.activity.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import util.ViewFinder
import binding.LoginBinding
import databinding.TitleBarBinding
import com.blankj.utilcode.util.RegexUtils
import com.umeng.analytics.MobclickAgent
import com.ixnerix.liantu.activity.MainActivity
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.display.DisplayClickListener
import com.ixnerix.liantu.activity.home.RouteObserver
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.enums.LoginType
import com.ixnerix.liantu.view.XmEditText
import app.support.CountdownTextTimer
import app.support.PrivacyLinkSpan
import app.support.UserInfoStore

/**
 * 登录活动
 */
class LoginActivity : BaseActivity() {
    /**
     * Inflates the layout with no parent and looks up each child by ID to build LoginBinding; this
     * runs on the first read of binding.
     */
    private val bindingLazy = lazy {
        val view = layoutInflater.inflate(2131427364, null, false)
        // 按顺序查找子视图，缺少任一视图时抛出异常
        fun <T : View> requireView(id: Int): T {
            val child: View? = ViewFinder.findChildViewById(id, view)
            return (child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )) as T
        }
        val forgetPasswordText = requireView<TextView>(2131230965)
        val captchaButton = requireView<TextView>(2131230970)
        val passwordLoginText = requireView<TextView>(2131230975)
        val switchLoginTypeText = requireView<TextView>(2131230976)
        // Views that are looked up but not kept are still required, so a missing one makes
        // inflation throw even though LoginBinding never receives it.
        requireView<ImageView>(2131230986)
        requireView<TextView>(2131230987)
        requireView<View>(2131231044)
        requireView<View>(2131231045)
        requireView<View>(2131231047)
        requireView<View>(2131231048)
        val loginButton = requireView<TextView>(2131231059)
        requireView<FrameLayout>(2131231092)
        val passwordInput = requireView<EditText>(2131231171)
        val passwordLayout = requireView<RelativeLayout>(2131231173)
        val passwordIcon = requireView<ImageView>(2131231174)
        requireView<TextView>(2131231175)
        val phoneInput = requireView<XmEditText>(2131231184)
        requireView<TextView>(2131231186)
        val agreementCheckBox = requireView<CheckBox>(2131231199)
        val agreementText = requireView<TextView>(2131231201)
        // The found view is wrapped in its own TitleBarBinding, which supplies the backView used
        // by the back listener in onCreate.
        val titleBar = TitleBarBinding.bind(requireView<View>(2131231387))
        val userNameInput = requireView<XmEditText>(2131231449)
        requireView<TextView>(2131231450)
        val captchaInput = requireView<EditText>(2131231455)
        requireView<TextView>(2131231456)
        val captchaLayout = requireView<RelativeLayout>(2131231457)
        // The root must be a ConstraintLayout; any other root type fails this cast.
        LoginBinding(
            view as ConstraintLayout, forgetPasswordText, captchaButton, passwordLoginText,
            switchLoginTypeText, loginButton, passwordInput, passwordLayout, passwordIcon,
            phoneInput, agreementCheckBox, agreementText, titleBar, userNameInput,
            captchaInput, captchaLayout
        )
    }
    val binding: LoginBinding by bindingLazy
    /**
     * ViewModelProvider scoped to this activity returns the same LoginViewModel across
     * configuration changes, so observers registered again in onCreate receive its latest values.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    val viewModel: LoginViewModel by viewModelLazy

    var isPasswordShown = false
    // 获取验证码按钮的倒计时
    var countDownTimer: CountdownTextTimer? = null
    // 登录类型（默认：验证码登录）
    var loginType: LoginType = LoginType.TYPE_CAPTCHA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.passwordLoginText.setOnClickListener(LoginClickListener(this, 0))
        binding.switchLoginTypeText.setOnClickListener(LoginToggleClickListener(this, 0))
        binding.loginButton.setOnClickListener(DisplayClickListener(this, 1))
        binding.forgetPasswordText.setOnClickListener(MultiActionClickListener(0, this))
        (binding.titleBar.backView as AppCompatImageView).setOnClickListener(ActionClickListener(0, this))
        // 获取验证码
        binding.captchaButton.setOnClickListener(LoginClickListener(this, 1))
        // 密码为空时隐藏密码图标
        binding.passwordIcon.visibility = View.GONE
        binding.passwordIcon.setOnClickListener(LoginToggleClickListener(this, 1))
        // 密码输入变化
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Runs on every edit, so clearing the field hides the icon again and typing any
                // character shows it.
                binding.passwordIcon.visibility = if (binding.passwordInput.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        // 用户协议与隐私政策链接
        val spannableString = SpannableString("同意AI炼图《用户协议》与《隐私政策》")
        // In this 19-character text, offsets 6 to 12 (end exclusive) cover 《用户协议》 including both
        // brackets.
        spannableString.setSpan(PrivacyLinkSpan(this, 2), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Offsets 13 to 19 cover 《隐私政策》 up to the end of the string, so any change to the text
        // means recounting both ranges.
        spannableString.setSpan(PrivacyLinkSpan(this, 1), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreementText.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod lets taps on the text reach clickable spans, and the transparent
        // highlight above keeps a tapped link from showing a colored background.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = spannableString

        // 设置登录结果
        viewModel.userInfo.observe(this, RouteObserver(1, fun (t: Any?) {
            // A null user is ignored and leaves any loading dialog open; only a non-null user
            // completes the login.
            val user = t as UserInfo?
            if (user != null) {
                dismissLoading()
                UserInfoStore.store.encode("is_login", true)
                UserInfoStore.saveUser(user)
                MobclickAgent.onProfileSignIn(user.uid.toString())
                Intent(this, MainActivity::class.java).let {
                    // NEW_TASK together with CLEAR_TASK drops the existing task, so Back from
                    // MainActivity cannot return here, and finish then closes this activity.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(it)
                    finish()
                }
            }
        }))

        // 设置验证码
        viewModel.captchaSent.observe(this, LoginCallbackObserver(0, fun (t: Any?) {
            // Only true acts; false leaves the screen and any loading dialog unchanged.
            if (t as Boolean) {
                showToast("验证码已发送")
                dismissLoading()
                // 首次发送时创建获取验证码按钮的倒计时
                if (countDownTimer == null) {
                    countDownTimer = CountdownTextTimer(binding.captchaButton, "%1\$ss后重新获取", "获取验证码")
                }
                // The one timer is reused for every send: it is cancelled, then started again.
                countDownTimer?.cancel()
                countDownTimer?.start()
            }
        }))

        // 消息
        viewModel.message.observe(this, LoginCallbackObserver(0, fun (t: Any?) {
            // A null message is skipped; any other value must be a String to pass the cast.
            if (t != null) {
                dismissLoading()
                showToast(t as String)
            }
        }))
    }

    override fun onDestroy() {
        // A countdown still running stops with the screen.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * 登录处理
     */
    fun onSubmit() {
        // 优先判断是否勾选隐私协议
        if (!binding.agreementCheckBox.isChecked) {
            // The agreement check comes before any field check, so while the box is unticked no
            // input is validated.
            showToast("请先勾选同意后再登录")
            return
        }
        // 根据不同的登录方式走不同的登录逻辑
        when (loginType) {
            LoginType.TYPE_CAPTCHA -> {
                val account = binding.phoneInput.text
                if (account.isNullOrEmpty()) {
                    showToast("请输入手机号")
                    return
                }
                // The phone number must match the library's exact mobile-number pattern, while the
                // captcha gets only the empty check below.
                if (!RegexUtils.isMobileExact(account)) {
                    showToast("请输入正确的手机号")
                    return
                }
                val captcha = binding.captchaInput.text
                if (captcha.isNullOrEmpty()) {
                    showToast("请输入验证码")
                    return
                }
                // The captcha path passes false to showLoading and the password path passes true;
                // results arrive through the observers set in onCreate.
                showLoading("正在登录", false)
                viewModel.loginWithCaptcha(account.toString(), captcha.toString())
            }
            // Reads the user name field instead of the phone field, and checks only that name and
            // password are non-empty.
            LoginType.TYPE_PASSWORD -> {
                val account = binding.userNameInput.text
                if (account.isNullOrEmpty()) {
                    showToast("请输入用户名")
                    return
                }
                val password = binding.passwordInput.text
                if (password.isNullOrEmpty()) {
                    showToast("请输入密码")
                    return
                }
                showLoading("正在登录", true)
                viewModel.loginWithPassword(account.toString(), password.toString())
            }
            else -> return
        }
    }

    /**
     * A static entry that forwards to the instance onSubmit, so a caller holding only the activity
     * runs the same checks.
     */
    companion object {
        /** The login button's form (DisplayClickListener 1). */
        @JvmStatic
        fun onSubmit(activity: LoginActivity) = activity.onSubmit()
    }
}
