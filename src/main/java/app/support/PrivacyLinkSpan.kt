/*
 * A clickable span that starts WebViewActivity with url and title extras chosen by kind. It draws
 * its text in one fixed colour without an underline.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixnerix.liantu.activity.WebViewActivity

/**
 * A link in an agreement text: kind 2 opens the user agreement, kind 1 the privacy policy, in
 * WebViewActivity.
 */
class PrivacyLinkSpan(private val context: Context, private val kind: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        // Only AGREEMENT is tested here, so PRIVACY and any other value open the privacy policy.
        if (kind == AGREEMENT) {
            intent.putExtra("url", AGREEMENT_URL)
            intent.putExtra("title", "用户协议")
        } else {
            intent.putExtra("url", PRIVACY_URL)
            intent.putExtra("title", "隐私政策")
        }
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // This replaces ClickableSpan's default styling, which uses the text's link colour and
        // underlines it.
        ds.color = LINK_COLOR
        ds.isUnderlineText = false
    }

    companion object {
        const val PRIVACY = 1
        const val AGREEMENT = 2
        const val AGREEMENT_URL = "https://h5.vendor.example/app/agreement"
        const val PRIVACY_URL = "https://h5.vendor.example/app/privacy"
        /**
         * Parsed once when the companion is initialised, not on every draw.
         */
        val LINK_COLOR = Color.parseColor("#2F7BF5")
    }
}
