/*
 * Sets a new password for a phone after the code step, using the phone and token that
 * CaptchaActivity passes in. The companion's resetPassword checks that both fields are filled and
 * equal, then sends a ResetPwdReq. On success the password is stored in the view model, and that
 * observer clears the task and opens LoginActivity. Server messages are shown through showMessage.
 */
package com.ixnerix.liantu.activity.register

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.login.LoginActivity
import com.ixnerix.liantu.bean.req.ResetPwdReq
import com.ixnerix.liantu.network.rx.uiSubscribeBy
import databinding.ForgetResetPasswordBinding

class ForgetResetPasswordActivity : BaseActivity() {

    companion object {

        /**
         * Although it sits in the companion, it can reach the activity's private binding, view
         * model, phone and token because it is declared inside the class.
         */
        fun resetPassword(activity: ForgetResetPasswordActivity) {
            activity.showLoading("正在设置", false)
            val pwd = activity.binding.passwordInput.text
            val confirmPwd = activity.binding.confirmPasswordInput.text
            // Both entries must be non-empty and equal as strings: "abc" and "abc" pass, while
            // "abc" and "abd" go to the toast.
            if (!pwd.isNullOrEmpty() && !confirmPwd.isNullOrEmpty() && pwd.toString() == confirmPwd.toString()) {
                val viewModel = activity.viewModel
                val password = pwd.toString()
                // Any earlier message is cleared before the new request; the observer ignores the
                // null.
                viewModel.message.value = null
                val req = ResetPwdReq(activity.phone, password, activity.token)
                uiSubscribeBy(
                    viewModel.accountService.resetPwd(req),
                    { viewModel.message.value = it.msg },
                    { viewModel.password.value = password }
                )
            } else {
                // Nothing is sent, so the loading shown above is closed here.
                activity.dismissLoading()
                activity.showToast("请输入密码，并确保两次输入一致")
            }
        }
    }

    private val binding: ForgetResetPasswordBinding by lazy { ForgetResetPasswordBinding.inflate(layoutInflater) }
    private val viewModel: ResetPasswordViewModel by lazy { ViewModelProvider(this).get(ResetPasswordViewModel::class.java) }
    private lateinit var phone: String
    private lateinit var token: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Missing phone or token extras throw here, not later inside the request.
        phone = intent.getStringExtra("phone")!!
        token = intent.getStringExtra("token")!!
        binding.titleText.setText("重设密码")
        binding.submitButton.setText("重设密码")
        binding.submitButton.setOnClickListener {
            resetPassword(this)
        }
        binding.titleBar.root.setOnClickListener { onBackPressed() }
        // A non-null password means the reset succeeded.
        viewModel.password.observe(this) { it?.let {
            val intent = Intent(this, LoginActivity::class.java)
            // These flags clear the whole task, so Back from LoginActivity does not return to the
            // recovery screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }}
        viewModel.message.observe(this) { it?.let { showMessage(it) }}
    }
}
