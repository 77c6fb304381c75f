/*
 * Handles clicks on the settings screen's action views, choosing behaviour by the action code
 * given at construction.
 */
package com.ixnerix.liantu.activity.setting

import android.content.Intent
import android.view.View

class SettingActionClickListener(private val settingActivity: SettingActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Code 0 closes the settings screen; every other value, negative ones included, opens
            // AboutActivity on top of it.
            0 -> settingActivity.finish()
            else -> settingActivity.startActivity(
                Intent(
                    settingActivity,
                    AboutActivity::class.java
                )
            )
        }
    }
}
