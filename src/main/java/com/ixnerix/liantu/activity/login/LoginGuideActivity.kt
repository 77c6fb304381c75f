/*
 * Shows the entry screen before login. It inflates the layout, wires two buttons to listeners,
 * draws the layout full screen under a transparent status bar, and turns the two bracketed titles
 * in the agreement line into link spans. binding is built lazily on first access, which happens at
 * setContentView in onCreate, so every later step uses the same views.
 */
package com.ixnerix.liantu.activity.login

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.ixnerix.liantu.activity.ClickRouter
import com.ixnerix.liantu.activity.base.BaseActivity
import databinding.LoginGuideActivityBinding
import app.support.PrivacyLinkSpan
import util.ViewFinder

class LoginGuideActivity : BaseActivity() {
    // Inflates the layout and binds its required views
    val binding: LoginGuideActivityBinding by lazy {
        val view = layoutInflater.inflate(2131427365, null, false)
        // missingId always names the view being looked up at that moment, so a null lookup reports
        // the first missing view by its resource name. The views are checked in a fixed order, and
        // later ones are not searched after a failure.
        var missingId = 2131231059
        val primaryButton = ViewFinder.findChildViewById(2131231059, view) as TextView?
        if (primaryButton != null) {
            missingId = 2131231201
            val agreementText = ViewFinder.findChildViewById(2131231201, view) as TextView?
            if (agreementText != null) {
                missingId = 2131231238
                val secondaryButton = ViewFinder.findChildViewById(2131231238, view) as TextView?
                if (secondaryButton != null) {
                    return@lazy LoginGuideActivityBinding(
                        view as ConstraintLayout,
                        primaryButton,
                        agreementText,
                        secondaryButton
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.primaryButton.setOnClickListener(NavigationClickListener(0, this))
        binding.secondaryButton.setOnClickListener(ClickRouter(1, this))
        setupEdgeToEdge()
        setupAgreementText()
    }

    private fun setupEdgeToEdge() {
        val layoutParams = binding.agreementText.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The navigation bar height is added to the bottom margin so that the text clears the
            // bar once the layout is drawn full screen; only margin-type params can take it.
            layoutParams.bottomMargin += ImmersionBar.getNavigationBarHeight(this)
        }
        val immersionBar = ImmersionBar.with(this)
        val barParams = immersionBar.barParams
        // 0 is a fully transparent colour, so the layout shows through under the status bar.
        barParams.statusBarColor = 0
        barParams.fullScreen = true
        immersionBar.init()
    }

    private fun setupAgreementText() {
        val text = "登录注册代表同意《用户协议》与《隐私政策》"
        val spannable = SpannableString(text)
        // The offsets come from indexOf on the same literal, so they stay correct if the wording
        // changes, as long as both titles remain. Here the user agreement title covers 8 to 14 and
        // the privacy title covers 15 to 21, end exclusive.
        val userAgreementStart = text.indexOf("《用户协议》")
        val userAgreementEnd = userAgreementStart + "《用户协议》".length
        val privacyPolicyStart = text.indexOf("《隐私政策》")
        val privacyPolicyEnd = privacyPolicyStart + "《隐私政策》".length

        spannable.setSpan(
            PrivacyLinkSpan(this, 2),
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            PrivacyLinkSpan(this, 1),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.agreementText.apply {
            // LinkMovementMethod lets taps reach the spans, and the transparent highlight keeps
            // the tapped title from being tinted.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannable)
        }
    }
}
