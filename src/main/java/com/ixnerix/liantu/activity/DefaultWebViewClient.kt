/*
 * Web client that leaves each URL load to the default WebView behaviour by returning whatever the
 * base class returns.
 */
package com.ixnerix.liantu.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class DefaultWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }
}
