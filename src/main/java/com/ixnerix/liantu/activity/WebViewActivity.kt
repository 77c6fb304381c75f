/*
 * Shows a web page passed in the Intent, under a title bar with a back button and a progress bar.
 * onCreate inflates the layout and looks up the progress bar, title bar and web view in that
 * order. Only when all three exist does it store them in a GraphSorter, set the content and
 * configure the page; otherwise it throws, naming the first missing view. The title extra replaces
 * the title text when present, and the page loads only when a url extra is present. The extension
 * properties below cast GraphSorter fields to typed views.
 */
package com.ixnerix.liantu.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import databinding.TitleBarBinding
import app.graph.GraphSorter
import util.ViewFinder as ViewLookup
import com.ixnerix.liantu.activity.base.BaseActivity

class WebViewActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Because this is lateinit, reading getBinding before onCreate has set it, or after a
     * missing-view throw, fails with UninitializedPropertyAccessException.
     */
    private lateinit var binding: GraphSorter

    /** The screen's views, held in a GraphSorter: root, progress bar, title bar, web view. */
    fun getBinding(): GraphSorter = binding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427372, null, false)
        // Bind the child views; on failure report the id of the first missing one
        var missingId = 2131231205
        val progressBar = ViewLookup.findChildViewById(2131231205, view) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131231387
            val titleBarView = ViewLookup.findChildViewById(2131231387, view)
            if (titleBarView != null) {
                val titleBar = TitleBarBinding.bind(titleBarView)
                missingId = 2131231481
                val webView = ViewLookup.findChildViewById(2131231481, view) as WebView?
                if (webView != null) {
                    // store holds the root, order the title bar and visited the web view; the
                    // casts below rely on this slot order.
                    binding = GraphSorter(view as ConstraintLayout, progressBar, titleBar, webView, 2)
                    setContentView(binding.store as ConstraintLayout)

                    (binding.order as TitleBarBinding).apply {
                        (backView as AppCompatImageView).setOnClickListener(
                            ClickRouter(DEFAULT_FLAG, this@WebViewActivity)
                        )
                    }

                    val url = intent.getStringExtra("url")
                    val titleString = intent.getStringExtra("title")
                    // Without a title extra, the layout's own title text stays.
                    if (null != titleString) {
                        (binding.order as TitleBarBinding).apply {
                            (titleView as TextView).text = titleString
                        }
                    }

                    // With no url extra the web view stays blank, but the screen still opens,
                    // because the return below is reached either way.
                    if (null != url) {
                        (binding.visited as WebView).apply {
                            // Lets this web view accept cookies set by third-party origins.
                            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                            val webSettings = this.settings
                            webSettings.textZoom = 100
                            webSettings.javaScriptEnabled = true
                            webSettings.databaseEnabled = true
                            webSettings.domStorageEnabled = true
                            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                            webSettings.displayZoomControls = false //隐藏缩放按钮
                            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                            webSettings.useWideViewPort = true
                            webSettings.loadWithOverviewMode = true //setUseWideViewport方法设置webview推荐使用的窗口，使html界面自适应屏幕
                            webSettings.setSupportZoom(true)
                            webSettings.builtInZoomControls = true
                            webSettings.defaultTextEncodingName = "UTF-8"
                            webSettings.allowFileAccess = true //设置可以访问文件
                            webSettings.supportMultipleWindows()
                            webSettings.setNeedInitialFocus(true)
                            // Pages loaded over HTTPS cannot load HTTP subresources.
                            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                            this.webChromeClient = WebProgressClient(this@WebViewActivity)
                            this.webViewClient = DefaultWebViewClient()
                        }.loadUrl(url)
                    }
                    // Success returns here; any failed null check falls through to the throw.
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

}

/** The progress bar of the web page screen's views ([WebViewActivity.getBinding]). */
internal val GraphSorter.progressBar: ProgressBar get() = edges as ProgressBar

/** The title bar of the web page screen's views. */
internal val GraphSorter.titleBar: TitleBarBinding get() = order as TitleBarBinding
