/*
 * The logout request's failure handler: whatever the failed result holds, it sets successLiveData
 * to false through the value setter, which must run on the main thread.
 */
package com.ixnerix.liantu.activity.setting

import com.ixnerix.liantu.network.XmHttpResult

class SettingLogoutOnFail(private val viewModel: SettingViewModel) : Function1<XmHttpResult<Any>, Unit> {

  /**
   * The result content is ignored; the false value still triggers the logout observer in
   * SettingActivity.
   */
  override fun invoke(result: XmHttpResult<Any>) {
    viewModel.successLiveData.value = false
  }

}
