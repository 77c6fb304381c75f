/*
 * Runs the SMS code entry screen for a phone number given by the caller: it shows where the code
 * went, starts a resend countdown and hands a finished four-character entry on for checking.
 * CaptchaViewModel answers through LiveData: phoneSent restarts the countdown after a resend,
 * captchaToken opens the next step for REGISTER or FIND_PWD, and message closes the loading and
 * shows a toast. The intent must carry both the phone and type extras, because onCreate reads them
 * with !! and a cast. A true phoneBound from the possibly shared MineViewModel closes the screen.
 */
package com.ixnerix.liantu.activity.register

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.mine.MineViewModel
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.view.MNPasswordEditText
import databinding.CaptchaBinding
import databinding.TitleBarBinding
import app.support.CountdownTextTimer
import util.ViewFinder

class CaptchaActivity : BaseActivity() {

    // Binds the captcha layout; fails with the name of the first missing view
    private val binding: CaptchaBinding by lazy {
        val view = layoutInflater.inflate(2131427359, null, false)
        // id always holds the view being looked up, so the exception at the end names the first
        // lookup that returned null.
        var id = 2131230855
        val passwordEditText = ViewFinder.findChildViewById(2131230855, view) as MNPasswordEditText?
        if (passwordEditText != null) {
            id = 2131231231
            val tipText = ViewFinder.findChildViewById(2131231231, view) as TextView?
            if (tipText != null) {
                id = 2131231232
                val resendText = ViewFinder.findChildViewById(2131231232, view) as TextView?
                if (resendText != null) {
                    id = com.yalantis.ucrop.R.id.title
                    // This view only has to exist; it is not passed into CaptchaBinding.
                    if (ViewFinder.findChildViewById(com.yalantis.ucrop.R.id.title, view) as TextView? != null) {
                        id = 2131231387
                        val titleBarView = ViewFinder.findChildViewById(2131231387, view)
                        if (titleBarView != null) {
                            val titleBar = TitleBarBinding.bind(titleBarView)
                            id = 2131231388
                            val messageText = ViewFinder.findChildViewById(2131231388, view) as TextView?
                            if (messageText != null) {
                                return@lazy CaptchaBinding(view as ConstraintLayout, passwordEditText, tipText, resendText, titleBar, messageText)
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id still naming that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    val viewModel: CaptchaViewModel by lazy { ViewModelProvider(this).get(CaptchaViewModel::class.java) }
    /**
     * Uses MineViewModel.sharedStoreOwner as the store owner when it is set, so phoneBound is shared with
     * that owner's screen. Otherwise this activity's own store is used.
     */
    val mineViewModel: MineViewModel by lazy { ViewModelProvider(MineViewModel.sharedStoreOwner ?: this).get(MineViewModel::class.java) }

    /**
     * Null until startCountdown first runs, then kept and reused for every later restart.
     */
    private var countdownTimer: CountdownTextTimer? = null
    /**
     * Set from the phone extra in onCreate; reading it before then throws.
     */
    lateinit var phone: String
    /**
     * onCreate overwrites this default with the type extra, so REGISTER is only seen before
     * onCreate runs.
     */
    var captchaType: CaptchaType = CaptchaType.REGISTER

    /** The captcha type this screen was opened for (the resend click reads it). */
    fun captchaType(): CaptchaType = captchaType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.root.setOnClickListener { onBackPressed() }
        // A missing phone extra throws here, not later inside the message text or a request.
        phone = intent.getStringExtra("phone")!!
        // An absent type extra makes this cast throw, since null cannot be cast to the non-null
        // CaptchaType.
        captchaType = intent.getSerializableExtra("type") as CaptchaType
        binding.messageText.text = "短信验证码已发送至 +86 $phone"
        binding.resendText.setText("重新获取")
        // Resend uses the phone and type held in the fields; its result comes back through
        // phoneSent or message.
        binding.resendText.setOnClickListener { viewModel.requestCaptcha(captchaType, phone) }
        // ForgetPasswordActivity opens this screen only after its own code request succeeded, so
        // the countdown starts at once.
        startCountdown()
        binding.passwordEditText.setOnTextChangeListener { length, text ->
            if (length == 4 && text.isNotEmpty()) {
                // This loading is closed by the captchaToken or message observers below when
                // either one fires.
                showLoading("正在验证", false)
                EventRelay(this).onPasswordComplete(text, true)
            }
        }
        // Only a successful resend sets phoneSent on this activity's own view model, so this runs
        // after the first code.
        viewModel.phoneSent.observe(this) {
            if (it != null) {
                dismissLoading()
                showToast("验证码已发送")
                startCountdown()
            }
        }
        viewModel.captchaToken.observe(this) {
            if (it != null) {
                dismissLoading()
                // Only REGISTER and FIND_PWD lead on; any other type leaves this screen open and
                // starts nothing.
                when (captchaType) {
                    CaptchaType.REGISTER -> {
                        val intent = Intent(this, RegisterSetPasswordActivity::class.java)
                        intent.putExtra("phone", phone)
                        intent.putExtra("token", it)
                        startActivity(intent)
                    }
                    CaptchaType.FIND_PWD -> {
                        val intent = Intent(this, ForgetResetPasswordActivity::class.java)
                        intent.putExtra("phone", phone)
                        intent.putExtra("token", it)
                        startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        }
        // A true value ends this screen; false leaves it open.
        mineViewModel.phoneBound.observe(this) {
            if (it) {
                finish()
            }
        }
        // The loading is closed even when the message is null; only non-null text is shown as a
        // toast.
        viewModel.message.observe(this) {
            dismissLoading()
            it?.let { showToast(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.passwordEditText.setFocusable(true)
        binding.passwordEditText.setFocusableInTouchMode(true)
        binding.passwordEditText.requestFocus()
        // Focus plus an always-visible soft input brings the keyboard back up each time the screen
        // returns.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onDestroy() {
        // A countdown still running stops with the screen.
        countdownTimer?.cancel()
        super.onDestroy()
    }

    private fun startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = CountdownTextTimer(binding.resendText, "(%1\$ss)", "重新获取")
        }
        // The listener is set again on every call: each tick writes the tip text and the end of
        // the countdown clears it.
        countdownTimer?.listener = object : CountdownTextTimer.CountdownListener {
            override fun tick() {
                binding.tipText.text = "重新获取"
            }

            override fun finish() {
                binding.tipText.text = ""
            }
        }
        // Cancelling before starting stops a countdown that is still running before a new one
        // begins.
        countdownTimer?.cancel()
        countdownTimer?.start()
    }
}
