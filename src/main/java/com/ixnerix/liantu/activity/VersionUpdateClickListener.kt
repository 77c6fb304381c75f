/*
 * Handles the update dialog's upgrade button. On the first click it builds a non-cancelable
 * DownloadDialog for version.release, wired to MainActivity's downloadCallback and a
 * VersionCancelListener, stores it on the activity and shows it; later clicks show that same
 * dialog again.
 */
package com.ixnerix.liantu.activity

import android.content.DialogInterface

import app.dialog.DownloadDialog
import app.support.DefaultDialogCallback
import com.ixnerix.liantu.bean.Version

class VersionUpdateClickListener(
    val ctx: MainActivity,
    val version: Version
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (ctx.downloadDialog == null) {
            val builder = DownloadDialog.Builder(ctx)
            builder.cancelable = false
            builder.url = version.release
            builder.downloader = DefaultDialogCallback()
            builder.listener = ctx.downloadCallback
            builder.cancelListener = VersionCancelListener(ctx, version)
            ctx.downloadDialog = builder.create()
        }
        ctx.downloadDialog?.show()
    }

}
