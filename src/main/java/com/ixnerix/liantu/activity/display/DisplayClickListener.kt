/*
 * Click listener shared by three screens and chosen by type: 0 closes DisplayActivity, 1 calls
 * LoginActivity.onSubmit, and any other value closes LikeActivity. The activity passed must match
 * its type, or the cast throws.
 */
package com.ixnerix.liantu.activity.display

import android.view.View
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.login.LoginActivity
import com.ixnerix.liantu.activity.mine.LikeActivity

class DisplayClickListener(
    private val activity: BaseActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (activity as DisplayActivity).finish()
            1 -> LoginActivity.onSubmit(activity as LoginActivity)
            else -> (activity as LikeActivity).finish()
        }
    }
}
