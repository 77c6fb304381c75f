/*
 * Keeps a forced update from being dismissed: when the download dialog is cancelled and is_force
 * equals 1, the update dialog appears again.
 */
package com.ixnerix.liantu.activity.setting

import android.content.DialogInterface
import com.ixnerix.liantu.bean.Version

class UpdateDialogCancelListener(
    private val aboutActivity: AboutActivity,
    private val version: Version
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        // Any is_force value other than 1 lets the cancel stand, so the dialog simply stays
        // closed.
        if (version.is_force == 1) {
            aboutActivity.showUpdateDialog(version)
        }
    }
}
