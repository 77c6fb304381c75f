/*
 * Callback that writes the token of a check-code result into captchaToken, or null when the result
 * is null.
 */
package com.ixnerix.liantu.activity.register

import com.ixnerix.liantu.bean.CheckCaptchaResult

class VerifyCaptchaTokenCallback(private val viewModel: CaptchaViewModel) : Function1<CheckCaptchaResult?, Unit> {
    override fun invoke(result: CheckCaptchaResult?) {
        viewModel.captchaToken.value = result?.token
    }
}
