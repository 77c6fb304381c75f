/*
 * A function object that ignores its argument and posts the captured password to the view model.
 */
package com.ixnerix.liantu.activity.register

class ResetPwdPasswordCallback(
    private val model: ResetPasswordViewModel,
    private val password: String,
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        model.password.value = password
    }
}
