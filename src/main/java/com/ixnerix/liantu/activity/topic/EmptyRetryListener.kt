/*
 * Retries loading topics from the empty placeholder: it shows the fragment's loading dialog and
 * asks the shared view model to reload its config. TopicFragment's themes observer later dismisses
 * that dialog.
 */
package com.ixnerix.liantu.activity.topic

import android.view.View
import app.dialog.LoadingDialog

class EmptyRetryListener(private val fragment: TopicFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.apply {
            // The fragment reuses one dialog, so repeated taps never stack dialogs.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(context, "\u6b63\u5728\u52a0\u8f7d")
            }
            // This is set on every retry because the same dialog may earlier have been created
            // without it.
            loadingDialog?.setCancelable(true)

            loadingDialog?.apply {
                setMessage("\u6b63\u5728\u52a0\u8f7d")
                // A delay of 0 shows the dialog at once.
                showDelayed(0L)
            }

            viewModel.loadConfig(false)
        }
    }
}
