/*
 * Sends a change-password request through AccountApi and reports the outcome on two LiveData
 * fields that ChangePwdActivity observes.
 */
package com.ixnerix.liantu.activity.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApi
import com.ixnerix.liantu.bean.req.ChangePwdReq
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class ChangePwdViewModel : ViewModel() {

  val successLiveData = MutableLiveData<Boolean>()

  val messageLiveData = MutableLiveData<String>()

  val accountService: AccountApi by lazy {
    XmNetworkManager.create(AccountApi::class.java)
  }

  fun change(oldPassword: String, password: String) {
    // Setting null first notifies observers at once, and ChangePwdActivity treats null as no
    // message. Because setValue is used, change must be called on the main thread.
    messageLiveData.value = null
    val req = ChangePwdReq(oldPassword, password)
    accountService.changePassword(req).uiSubscribeBy(
      { messageLiveData.value = it.msg },
      { successLiveData.value = true }
    )
  }

}
