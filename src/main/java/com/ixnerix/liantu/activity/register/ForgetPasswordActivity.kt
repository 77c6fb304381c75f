/*
 * Collects a phone number for password recovery and asks CaptchaViewModel to send a FIND_PWD code
 * to it. When phoneSent reports the number, the screen opens CaptchaActivity with that phone and
 * the FIND_PWD type, then clears phoneSent so the same value is not acted on twice. Server
 * messages are shown through showMessage. The binding checks that every expected view exists and
 * names the first missing one in its exception.
 */
package com.ixnerix.liantu.activity.register

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.view.XmEditText
import databinding.ForgetPasswordBinding
import databinding.TitleBarBinding
import util.ViewFinder

class ForgetPasswordActivity : BaseActivity() {

    // Binds the forget-password layout; fails with the name of the first missing view
    val binding: ForgetPasswordBinding by lazy {
        val view = layoutInflater.inflate(2131427362, null, false)
        // id names the view under check, so the exception below can report the one that was not
        // found.
        var id = 2131231048
        // This view and the ones checked at the next two title-style lookups only have to exist;
        // they are not kept in the binding.
        if (ViewFinder.findChildViewById(2131231048, view) != null) {
            id = 2131231145
            val submitButton = ViewFinder.findChildViewById(2131231145, view) as TextView?
            if (submitButton != null) {
                id = 2131231184
                val phoneInput = ViewFinder.findChildViewById(2131231184, view) as XmEditText?
                if (phoneInput != null) {
                    id = 2131231186
                    if (ViewFinder.findChildViewById(2131231186, view) as TextView? != null) {
                        id = com.yalantis.ucrop.R.id.title
                        if (ViewFinder.findChildViewById(com.yalantis.ucrop.R.id.title, view) as TextView? != null) {
                            id = 2131231387
                            val titleBarView = ViewFinder.findChildViewById(2131231387, view)
                            if (titleBarView != null) {
                                val titleBar = TitleBarBinding.bind(titleBarView)
                                // Here the check comes before id moves to this view, which still
                                // leaves id naming it when the check fails.
                                if (ViewFinder.findChildViewById(2131231388, view) as TextView? != null) {
                                    return@lazy ForgetPasswordBinding(submitButton, view as ConstraintLayout, titleBar, phoneInput)
                                }
                                id = 2131231388
                            }
                        }
                    }
                }
            }
        }
        // Every failed check ends here, with id naming the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Scoped to this activity, so this instance is separate from the one CaptchaActivity gets.
     */
    val viewModel: CaptchaViewModel by lazy { ViewModelProvider(this).get(CaptchaViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The let skips null values, including the reset written below.
        viewModel.phoneSent.observe(this) {it?.let {
            dismissLoading()
            val intent = Intent(this, CaptchaActivity::class.java)
            intent.putExtra("phone", it)
            intent.putExtra("type", CaptchaType.FIND_PWD)
            startActivity(intent)
            // Taken: a recreated screen does not open the captcha screen again.
            viewModel.phoneSent.value = null
        }}
        // Text from a failed code request is shown with showMessage.
        viewModel.message.observe(this) { it?.let { showMessage(it) }}
        binding.submitButton.setOnClickListener {
            showLoading("正在处理", false)
            // The phone goes out exactly as typed; an empty field still makes a request.
            viewModel.requestCaptcha(CaptchaType.FIND_PWD, binding.phoneInput.text.toString())
        }
        binding.titleBar.root.setOnClickListener { onBackPressed() }
    }
}
