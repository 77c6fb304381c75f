/*
 * Turns one listener class into many click actions. The integer type picks the action, and target
 * is cast to the class that action needs, so each type must be paired with a matching target or
 * the cast throws ClassCastException. Types 0 and 3 to 5 close the screen passed as target. Types
 * 1, 2 and 6 open another screen from it. Any other type runs target as a function of the clicked
 * view.
 */
package com.ixnerix.liantu.activity

import android.content.Intent
import android.view.View
import com.ixnerix.liantu.activity.login.LoginGuideActivity
import com.ixnerix.liantu.activity.mine.LikeActivity
import com.ixnerix.liantu.activity.mine.MineFragment
import com.ixnerix.liantu.activity.register.ForgetResetPasswordActivity
import com.ixnerix.liantu.activity.register.RegisterActivity
import com.ixnerix.liantu.activity.setting.AccountSetActivity
import com.ixnerix.liantu.activity.setting.NickActivity
import com.ixnerix.liantu.activity.setting.SettingActivity

class ClickRouter(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as WebViewActivity).finish()
            1 -> {
                val activity = target as LoginGuideActivity
                activity.startActivity(Intent(activity, RegisterActivity::class.java))
            }

            2 -> {
                val fragment = target as MineFragment
                fragment.startActivity(Intent(fragment.activity, LikeActivity::class.java))
            }

            3 -> (target as ForgetResetPasswordActivity).finish()
            4 -> (target as AccountSetActivity).finish()
            5 -> (target as NickActivity).finish()
            6 -> {
                val activity = target as SettingActivity
                activity.startActivity(Intent(activity, AccountSetActivity::class.java))
            }

            else -> {
                // Every type outside 0 to 6 lands here, negative values included.
                @Suppress("UNCHECKED_CAST")
                (target as (View?) -> Unit).invoke(view)
            }
        }
    }
}
