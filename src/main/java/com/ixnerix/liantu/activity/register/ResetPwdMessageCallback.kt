/*
 * A function object that copies a result's msg into the message LiveData of the given
 * ResetPasswordViewModel.
 */
package com.ixnerix.liantu.activity.register

import com.ixnerix.liantu.network.XmHttpResult

class ResetPwdMessageCallback(
    private val model: ResetPasswordViewModel
) : (XmHttpResult<Any>) -> Unit {

    override fun invoke(it: XmHttpResult<Any>) {
        model.message.value = it.msg
    }
}
