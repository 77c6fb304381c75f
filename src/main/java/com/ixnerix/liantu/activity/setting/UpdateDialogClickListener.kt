/*
 * Starts the app update download when the update dialog's button is pressed, ignoring which button
 * it was. It builds a non-cancelable DownloadDialog for the version's release URL, stores it on
 * AboutActivity and shows it. Download progress goes to the activity's downloadCallback.
 */
package com.ixnerix.liantu.activity.setting

import android.content.DialogInterface
import com.ixnerix.liantu.bean.Version
import app.dialog.DownloadDialog
import app.support.DefaultDialogCallback

class UpdateDialogClickListener(
    private val aboutActivity: AboutActivity,
    private val version: Version
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // The dialog is built once and reused on later clicks
        if (aboutActivity.downloadDialog == null) {
            val builder = DownloadDialog.Builder(aboutActivity)
            builder.cancelable = false
            // Because the built dialog is cached on the activity, the URL and cancel listener
            // always come from the version given on the first click.
            builder.url = version.release
            builder.downloader = DefaultDialogCallback()
            builder.listener = aboutActivity.downloadCallback
            // Cancelling a forced version leads back to the update dialog through
            // UpdateDialogCancelListener.
            builder.cancelListener = UpdateDialogCancelListener(aboutActivity, version)
            aboutActivity.downloadDialog = builder.create()
        }
        aboutActivity.downloadDialog?.show()
    }
}
