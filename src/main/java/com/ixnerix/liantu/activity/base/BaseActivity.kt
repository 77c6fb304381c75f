package com.ixnerix.liantu.activity.base

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created on first use and cleared by dismissLoading, so the next show builds a fresh dialog.
     */
    var loadingDialog: LoadingDialog? = null

    fun showToast(msg: String) {
        Toast.makeText(this@BaseActivity, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingMessage(msg: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.showMessage(msg)
    }

    /**
     * An existing dialog is reused; only its message and cancelable flag are updated.
     */
    fun showLoading(msg: String?, cancelable: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, msg)
        }
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.let {
            it.setMessage(msg)
            it.showDelayed(0L)
        }
    }

    // The names other screens use for the same two: a server message or error replaces the
    // loading view in the dialog, as showLoadingMessage does; hideLoading is dismissLoading.
    fun showMessage(msg: String) = showLoadingMessage(msg)
    fun showError(msg: String) = showLoadingMessage(msg)
    fun hideLoading() = dismissLoading()

    final override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    fun dismissLoading() {
        val dialog = loadingDialog
        if (dialog != null) {
            val context = dialog.ownerContext
            // skip dismissing while the owning activity is finishing
            if (context !is Activity || !context.isFinishing) {
                dialog.dismiss()
            }
        }
        // Cleared even when dismissal was skipped for a finishing activity.
        loadingDialog = null
    }
}
