/*
 * Sends a registration request with phone, password and token and reports the outcome through two
 * LiveData fields. The first uiSubscribeBy callback puts the result's msg in message, and the
 * second puts the returned user in userInfo.
 */
package com.ixnerix.liantu.activity.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApi
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.req.RegisterReq
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class RegisterViewModel : ViewModel() {

    // 提供的数据
    val userInfo = MutableLiveData<UserInfo>()
    val message = MutableLiveData<String?>()

    private val accountService: AccountApi by lazy {
        XmNetworkManager.create(AccountApi::class.java)
    }

    fun register(phone: String, password: String, token: String) {
        // Cleared first so the previous attempt's text is not left as the current value; the
        // observers shown skip null.
        message.value = null

        val req = RegisterReq(phone, password, token)
        accountService.register(req)
            .uiSubscribeBy(
                {
                    message.value = it.msg
                },
                {
                    userInfo.value = it
                }
            )
    }
}
