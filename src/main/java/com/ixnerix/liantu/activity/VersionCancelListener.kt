/*
 * When the update dialog is cancelled, a version with is_force == 1 shows the dialog again, so a
 * forced update cannot be cancelled away; any other version simply stays closed.
 */
package com.ixnerix.liantu.activity

import android.content.DialogInterface
import com.ixnerix.liantu.bean.Version

class VersionCancelListener(
    private val mainActivity: MainActivity,
    private val version: Version
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (version.is_force == 1) {
            mainActivity.showUpdateDialog(version)
        }
    }
}
