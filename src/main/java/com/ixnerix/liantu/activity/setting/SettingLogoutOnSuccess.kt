/*
 * The logout request's success handler: it sets successLiveData to true through setValue, which
 * must run on the main thread.
 */
package com.ixnerix.liantu.activity.setting

class SettingLogoutOnSuccess(private val viewModel: SettingViewModel) : Function1<Any?, Unit> {

  /**
   * The argument is ignored; the true value triggers the same logout observer in SettingActivity.
   */
  override fun invoke(unit: Any?) {
    viewModel.successLiveData.value = true
  }

}
