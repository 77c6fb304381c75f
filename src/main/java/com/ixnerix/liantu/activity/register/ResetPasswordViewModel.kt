/*
 * Sends a password reset request and reports through two LiveData fields: message is filled by
 * ResetPwdMessageCallback with the result's msg, and password is filled by
 * ResetPwdPasswordCallback.
 */
package com.ixnerix.liantu.activity.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApi
import com.ixnerix.liantu.bean.req.ResetPwdReq
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class ResetPasswordViewModel : ViewModel() {

    // 提供的数据
    val password = MutableLiveData<String>()
    val message = MutableLiveData<String?>()

    val accountService: AccountApi by lazy {
        XmNetworkManager.create(AccountApi::class.java)
    }

    fun resetPwd(phone: String, password: String, token: String) {
        message.value = null

        val req = ResetPwdReq(phone, password, token)
        // The password callback stores the password given to this call, not anything from the
        // reply.
        accountService.resetPwd(req)
            .uiSubscribeBy(
                ResetPwdMessageCallback(this),
                ResetPwdPasswordCallback(this, password)
            )
    }
}
