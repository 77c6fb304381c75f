/*
 * Runnable that does one deferred step chosen by type: 0 lets the splash screen move on, 1
 * dismisses an image dialog, and any other value dismisses a loading dialog.
 */
package com.ixnerix.liantu.activity

import android.app.Activity
import app.dialog.ImageDialog
import app.dialog.LoadingDialog

class SwitchRunnable(private val type: Int, private val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as SplashActivity).navigateNext()
            1 -> (target as ImageDialog).dismissSafely()
            else -> {
                val loadingDialog = target as LoadingDialog
                val context = loadingDialog.ownerContext
                // skip dismissing while the owning activity is finishing
                if (context !is Activity || !context.isFinishing) {
                    loadingDialog.dismiss()
                }
            }
        }
    }
}
