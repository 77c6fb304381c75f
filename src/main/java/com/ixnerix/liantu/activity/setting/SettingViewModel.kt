/*
 * Holds the logout state that SettingActivity observes, plus a lazily created AccountApi. It
 * declares no methods, so code outside this class must set successLiveData and messageLiveData.
 */
package com.ixnerix.liantu.activity.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AccountApi
import com.ixnerix.liantu.network.XmNetworkManager

class SettingViewModel : ViewModel() {

  val successLiveData = MutableLiveData<Boolean>()

  val messageLiveData = MutableLiveData<String>()

  val accountService: AccountApi by lazy {
    XmNetworkManager.create(AccountApi::class.java)
  }

}
