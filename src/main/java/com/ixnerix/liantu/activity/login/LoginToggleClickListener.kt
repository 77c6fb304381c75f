/*
 * Handles two login-screen clicks chosen by mode: 0 switches to captcha login, and 1 shows or
 * hides the password text. The listener keeps no state of its own. The shown-or-hidden flag lives
 * in the activity's isPasswordShown, which has to stay in step with the icon and the
 * transformation.
 */
package com.ixnerix.liantu.activity.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.ixnerix.liantu.bean.enums.LoginType

class LoginToggleClickListener(
    val activity: LoginActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val toggleActions = arrayOf<(View?) -> Unit> (
            {
                activity.loginType = LoginType.TYPE_CAPTCHA
                activity.binding.passwordLayout.visibility = View.GONE
                activity.binding.captchaLayout.visibility = View.VISIBLE
                // As in the switch to password login, changing mode clears the agreement box.
                activity.binding.agreementCheckBox.isChecked = false
            },
            {
                // Each click flips isPasswordShown and swaps the
                // icon and transformation together.
                if (!activity.isPasswordShown) {
                    activity.isPasswordShown = true
                    activity.binding.passwordIcon.setImageResource(2131558438)
                    activity.binding.passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    activity.isPasswordShown= false
                    activity.binding.passwordIcon.setImageResource(2131558437)
                    activity.binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Puts the caret at the end of the text after the swap; if the text is null, the
                // caret goes to 0.
                activity.binding.passwordInput.setSelection(activity.binding.passwordInput.text?.length
                    ?: 0)
            },
        )

        // Any mode other than 0 runs the last action
        toggleActions.getOrElse(mode) { toggleActions.last() }.invoke(view)
    }

}
