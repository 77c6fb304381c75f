/*
 * Sends the request-code and check-code calls of the account API and publishes their outcome as
 * LiveData for the captcha screens. Server messages go to message, while success goes to phoneSent
 * as the phone number or to captchaToken as the token from the check.
 */
package com.ixnerix.liantu.activity.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApi
import com.ixnerix.liantu.bean.enums.CaptchaType
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class CaptchaViewModel : ViewModel() {

    /**
     * The API client is built the first time a request is made.
     */
    private val accountService: AccountApi by lazy { XmNetworkManager.create(AccountApi::class.java) }

    val phoneSent = MutableLiveData<String>()
    val captchaToken = MutableLiveData<String>()
    val message = MutableLiveData<String?>()

    fun requestCaptcha(type: CaptchaType, phone: String) {
        uiSubscribeBy(
            accountService.getCaptcha(type,phone),
            {

                message.value = it.msg

            },
            {
                // Storing the phone lets an observer open the code screen for that same number.
                phoneSent.value = phone
            }
        )
    }

    /**
     * The two callback classes write the reply's msg into message and the checked token into
     * captchaToken.
     */
    fun verifyCaptcha(type: CaptchaType, phone: String, captcha: String) {
        uiSubscribeBy(
            accountService.checkCaptcha(type, phone, captcha),
            VerifyCaptchaMessageCallback(this),
            VerifyCaptchaTokenCallback(this)
        )
    }

}
