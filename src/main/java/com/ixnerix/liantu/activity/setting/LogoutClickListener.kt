package com.ixnerix.liantu.activity.setting

import android.content.DialogInterface
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class LogoutClickListener(private val settingActivity: SettingActivity) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored, so any click starts logout, with results going to
     * SettingLogoutOnFail and SettingLogoutOnSuccess.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        val viewModel = settingActivity.viewModelLazy
        viewModel.accountService.logout()
            .uiSubscribeBy(
                SettingLogoutOnFail(viewModel),
                SettingLogoutOnSuccess(viewModel)
            )
    }
}
