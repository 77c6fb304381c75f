/*
 * Shows the registration screen. It builds its view binding by checking each required child view,
 * wires the register button and the toolbar back icon to listeners, and sets an agreement line
 * with two linked titles. The screen's CaptchaViewModel reports through phoneSent and message. A
 * non-null phoneSent value opens CaptchaActivity for that phone with the REGISTER type and is then
 * cleared. A non-null message is shown as a loading message.
 */
package com.ixnerix.liantu.activity.register

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.home.IndexedObserver
import com.ixnerix.liantu.activity.home.RouteObserver
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.login.NavigationClickListener
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.view.XmEditText
import databinding.ActivityRegisterBinding
import databinding.TitleBarBinding
import app.support.PrivacyLinkSpan
import util.ViewFinder

class RegisterActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate. The views are looked
     * up in a fixed order, and the first missing one stops the chain.
     */
    val binding by lazy<ActivityRegisterBinding> {
        val view = layoutInflater.inflate(2131427368, null, false)
        // id always holds the ID of the lookup in progress, so when a lookup returns null, the
        // exception below names that view's resource.
        var id = 2131230970
        val btnRegister = ViewFinder.findChildViewById(2131230970, view) as TextView?
        if (btnRegister != null) {
            id = 2131231048
            if (ViewFinder.findChildViewById(2131231048, view) != null) {
                id = 2131231184
                val etPhone = ViewFinder.findChildViewById(2131231184, view) as XmEditText?
                if (etPhone != null) {
                    id = 2131231186
                    if (ViewFinder.findChildViewById(2131231186, view) != null) {
                        id = 2131231199
                        val cbxAgree = ViewFinder.findChildViewById(2131231199, view) as CheckBox?
                        if (cbxAgree != null) {
                            id = 2131231201
                            val tvAgree = ViewFinder.findChildViewById(2131231201, view) as TextView?
                            if (tvAgree != null) {
                                id = com.yalantis.ucrop.R.id.title
                                if (ViewFinder.findChildViewById(com.yalantis.ucrop.R.id.title, view) != null) {
                                    id = 2131231387
                                    val toolbar = ViewFinder.findChildViewById(2131231387, view)
                                    if (toolbar != null) {
                                        // The toolbar view is bound as a nested title bar binding,
                                        // which is later reached as tbRegisterToolbar.
                                        val titleBar = TitleBarBinding.bind(toolbar)
                                        return@lazy ActivityRegisterBinding(
                                            view as ConstraintLayout,
                                            btnRegister,
                                            etPhone,
                                            cbxAgree,
                                            tvAgree,
                                            titleBar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup failed; the resources turn the remembered ID into a name
        // for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    val viewModel by lazy {
        // Scoped to this activity through ViewModelProvider, so the same instance and its LiveData
        // values outlive a configuration change.
        ViewModelProvider(this).get(CaptchaViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnRegister.setOnClickListener(ActionClickListener(4, this))
        binding.tbRegisterToolbar.ivLeft.setOnClickListener(NavigationClickListener(4, this))

        viewModel.phoneSent.observe(this, IndexedObserver(3, ::onStartCaptcha))
        viewModel.message.observe(this, RouteObserver(6, { s: String? ->
            if (s != null) {
                showLoadingMessage(s)
            }
        }))

        // In this text, the end-exclusive range 6 to 12 covers the first bracketed title with its
        // brackets, and 13 to 19 covers the second; changing the text means recomputing both
        // ranges.
        val agree = SpannableString("同意AI炼图《用户协议》与《隐私政策》")
        agree.setSpan(
            PrivacyLinkSpan(this, 2),
            6,
            12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agree.setSpan(
            PrivacyLinkSpan(this, 1),
            13,
            19,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight keeps a tapped link from being tinted, and LinkMovementMethod
        // lets the view hand taps to clickable spans in its text.
        binding.tvAgree.highlightColor = 0x00000000
        binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgree.text = agree
    }

    private fun onStartCaptcha(phone: String?) {
        // Null values are ignored, including the one this method writes after handling.
        if (phone != null) {
            dismissLoading()

            startActivity(Intent(this, CaptchaActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra("type", CaptchaType.REGISTER)
            })
            // Taken: a recreated screen does not open the captcha screen again.
            viewModel.phoneSent.value = null
        }
    }

    companion object {
        const val resultCode = 0
    }
}
