/*
 * Lets a user choose a password to finish registration, using the phone and token passed in the
 * starting intent. The submit button leads to submitRegistration, which checks the two entries and
 * calls RegisterViewModel.register. A non-null userInfo marks the user as logged in, saves them,
 * signs the uid into the analytics agent and restarts the task at MainActivity. A non-null message
 * is shown as a loading message.
 */
package com.ixnerix.liantu.activity.register

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.umeng.analytics.MobclickAgent
import com.ixnerix.liantu.activity.CallbackObserver
import com.ixnerix.liantu.activity.MainActivity
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.home.IndexedObserver
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.login.MultiActionClickListener
import com.ixnerix.liantu.bean.UserInfo
import databinding.ForgetResetPasswordBinding
import app.support.UserInfoStore

class RegisterSetPasswordActivity : BaseActivity() {
    private val binding by lazy { ForgetResetPasswordBinding.inflate(layoutInflater) }
    private val viewModel by lazy {
        ViewModelProvider(this).get(RegisterViewModel::class.java)
    }

    lateinit var phone: String
    lateinit var token: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Both extras are required; starting this screen without either one throws here.
        phone = intent.getStringExtra("phone")!!
        token = intent.getStringExtra("token")!!

        // 初始化
        binding.tvTitle.text = "设置密码"
        binding.btPasswordSubmit.text = "提交注册"
        binding.btPasswordSubmit.setOnClickListener(MultiActionClickListener(2, this))
        binding.tbCommonToolbar.ivLeft.setOnClickListener(ActionClickListener(5, this))

        // 观察更多事件
        viewModel.userInfo.observe(this, CallbackObserver(3, { info: UserInfo? ->
            if (info != null) {
                dismissLoading()

                // 保存用户信息
                UserInfoStore.store.encode("is_login", true)
                UserInfoStore.saveUser(info)

                // 注册用户标识
                MobclickAgent.onProfileSignIn(info.uid.toString())

                // 重定向到首页
                startActivity(Intent(this, MainActivity::class.java).apply {
                    // Clearing the task removes this screen and the earlier registration screens,
                    // so back does not return to them.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        }))
        viewModel.message.observe(this, IndexedObserver(4, { s: String? ->
            if (s != null) {
                showLoadingMessage(s)
            }
        }))
    }

    companion object {
        const val resultCode = 0

        @JvmStatic
        fun submitRegistration(activity: RegisterSetPasswordActivity) {
            activity.showLoading("正在注册", false)

            val password = activity.binding.etPassword.text
            val passwordAgain = activity.binding.ePasswordAgain.text
            // Empty entries or any mismatch stop here, for example abc against abd; the two
            // Editables are compared as strings.
            if (password.isNullOrEmpty() || passwordAgain.isNullOrEmpty() || password.toString() != passwordAgain.toString()) {
                // Nothing is sent, so the loading shown above is closed here.
                activity.dismissLoading()
                activity.showToast("请输入密码，并确保两次输入一致")
            } else {
                activity.viewModel.register(activity.phone, password.toString(), activity.token)
            }
        }
    }
}
