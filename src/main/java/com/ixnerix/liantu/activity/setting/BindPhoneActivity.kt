/*
 * Phone-binding screen: the user enters a number and taps the captcha button, which is handled by
 * an ActionClickListener. The screen's CaptchaViewModel is scoped to this activity alone. When
 * phoneSent emits a number, the activity opens CaptchaActivity with that phone and
 * CaptchaType.BINDING, then clears phoneSent. Non-null values from message are shown through
 * showLoadingMessage.
 */
package com.ixnerix.liantu.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.CallbackObserver as LambdaObserver
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.home.IndexedObserver
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.login.MultiActionClickListener
import com.ixnerix.liantu.activity.register.CaptchaActivity
import com.ixnerix.liantu.activity.register.CaptchaViewModel
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.view.XmEditText
import databinding.BindPhoneActivityBinding
import databinding.TitleBarBinding
import util.ViewFinder

/**
 * 业务：绑定手机
 */
class BindPhoneActivity : BaseActivity() {

    // Looks up each required view; throws with the id of the first one that is missing
    val binding: BindPhoneActivityBinding by lazy {
        // The root must be a ConstraintLayout because of the cast in the binding constructor.
        val view = layoutInflater.inflate(2131427358, null, false)
        // Seven views must exist, but only captchaButton, the title bar and phoneEdit are kept; id
        // names whichever lookup failed first.
        var id = 2131230970
        val captchaButton = ViewFinder.find(2131230970, view) as TextView?
        if (captchaButton != null) {
            id = 2131231048
            if (ViewFinder.find(2131231048, view) as View? != null) {
                id = 2131231184
                val phoneEdit = ViewFinder.find(2131231184, view) as XmEditText?
                if (phoneEdit != null) {
                    id = 2131231186
                    if (ViewFinder.find(2131231186, view) as TextView? != null) {
                        // This lookup uses the uCrop library's R.id.title constant instead of a
                        // numeric literal.
                        id = com.yalantis.ucrop.R.id.title
                        if (ViewFinder.find(com.yalantis.ucrop.R.id.title, view) as TextView? != null) {
                            id = 2131231387
                            val titleBarView = ViewFinder.find(2131231387, view) as View?
                            if (titleBarView != null) {
                                val titleBar = TitleBarBinding.bind(titleBarView)
                                id = 2131231388
                                if (ViewFinder.find(2131231388, view) as TextView? != null) {
                                    // The argument order here (button, root, title bar, edit)
                                    // differs from the other bindings and must match
                                    // BindPhoneActivityBinding's constructor.
                                    return@lazy BindPhoneActivityBinding(
                                        captchaButton,
                                        view as ConstraintLayout,
                                        titleBar,
                                        phoneEdit
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Scoped only to this activity, so its LiveData keeps its value across configuration changes
     * but is not shared with other screens.
     */
    val viewModel by lazy { ViewModelProvider(this).get(CaptchaViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.backButton.setOnClickListener(MultiActionClickListener(3, this))
        binding.captchaButton.setOnClickListener(
            ActionClickListener(
                7,
                this
            )
        )
        viewModel.phoneSent.observe(this, LambdaObserver(5) {
            // Null values are skipped, so the null written just below reaches this observer and
            // does nothing.
            it?.let {
                dismissLoading()
                startActivity(Intent(this, CaptchaActivity::class.java).apply {
                    putExtra("phone", it)
                    putExtra("type", CaptchaType.BINDING)
                })
                // Taken: a recreated screen does not open the captcha screen again.
                viewModel.phoneSent.value = null
            }
        })
        viewModel.message.observe(this, IndexedObserver(6) {
            it?.let {
                // Null messages are ignored, and each non-null one goes to showLoadingMessage.
                showLoadingMessage(it)
            }
        })
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
