/*
 * Declining the privacy dialog closes the splash screen instead of moving on.
 */
package com.ixnerix.liantu.activity

import android.content.DialogInterface

class PrivacyExitListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
