/*
 * On the privacy dialog's agree button it first records consent under "is_agree_privacy", then
 * initialises the app's SDKs, and only after that lets the splash screen move on.
 */
package com.ixnerix.liantu.activity

import android.content.DialogInterface
import com.ixnerix.liantu.APP
import app.support.UserInfoStore

class PrivacyAgreeListener(private val activity: SplashActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        UserInfoStore.store.putBoolean("is_agree_privacy", true)
        val app = APP.instance
        app.initSdks()
        activity.navigateNext()
    }
}
