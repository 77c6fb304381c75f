/*
 * Mirrors page loading in WebViewActivity's binding: load progress drives the progress bar, and
 * each non-empty page title replaces the title bar text.
 */
package com.ixnerix.liantu.activity

import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebProgressClient(private val activity: WebViewActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            activity.getBinding().progressBar.setVisibility(View.GONE)
        } else {
            // A bar hidden by an earlier finished load is shown again, for example when a new page
            // reports 10 after the last one reached 100.
            if (activity.getBinding().progressBar.getVisibility() == View.GONE) activity.getBinding().progressBar.setVisibility(
                View.VISIBLE
            )
            activity.getBinding().progressBar.setProgress(newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        // An empty title keeps the previous one.
        if (!TextUtils.isEmpty(title)) {
            activity.getBinding().titleBar.titleText.text = title
        }
    }
}
