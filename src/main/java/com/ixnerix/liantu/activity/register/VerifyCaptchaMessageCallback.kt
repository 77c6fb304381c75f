/*
 * Callback that copies the msg of a check-code reply into CaptchaViewModel.message.
 */
package com.ixnerix.liantu.activity.register

import com.ixnerix.liantu.bean.CheckCaptchaResult
import com.ixnerix.liantu.network.XmHttpResult

class VerifyCaptchaMessageCallback(private val viewModel: CaptchaViewModel) : Function1<XmHttpResult<CheckCaptchaResult>, Unit> {
    override fun invoke(result: XmHttpResult<CheckCaptchaResult>) {
        viewModel.message.value = result.msg
    }
}
