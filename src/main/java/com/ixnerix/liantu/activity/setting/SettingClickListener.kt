/*
 * Each kind casts owner to one specific activity. Depending on the kind, it opens
 * BindPhoneActivity, finishes the screen, saves the nickname or opens a logout confirmation
 * dialog.
 */
package com.ixnerix.liantu.activity.setting

import android.content.Intent
import android.view.Gravity
import android.view.View
import com.ixnerix.liantu.activity.base.BaseActivity
import app.dialog.MessageDialog

// Click handler shared by the setting screens; kind selects the action.
class SettingClickListener(
  private val owner: BaseActivity,
  private val kind: Int
) : View.OnClickListener {

  companion object {
    const val TYPE_ABOUT_BACK = 0

    const val TYPE_ACCOUNT_SET_BIND_PHONE = 1

    const val TYPE_CHANGE_PWD_CANCEL = 2

    const val TYPE_NICK_SAVE = 3

    const val TYPE_SETTING_LOGOUT = 4
  }

  override fun onClick(v: View?) {
    // A kind paired with the wrong activity fails its cast with ClassCastException. Any kind other
    // than 0 to 3 falls into the else branch, not only TYPE_SETTING_LOGOUT, and there owner must
    // be a SettingActivity.
    when (kind) {
      TYPE_ACCOUNT_SET_BIND_PHONE -> (owner as AccountSetActivity).run {
        val tabIndex = AccountSetActivity.DEFAULT_CODE
        startActivity(Intent(this, BindPhoneActivity::class.java))
      }
      TYPE_ABOUT_BACK -> (owner as AboutActivity).run {
        val tabIndex = AboutActivity.DEFAULT_CODE
        finish()
      }
      TYPE_CHANGE_PWD_CANCEL -> (owner as ChangePwdActivity).run {
        val tabIndex = ChangePwdActivity.TAB_INDEX
        finish()
      }
      TYPE_NICK_SAVE -> {
        owner as NickActivity
        val tabIndex = NickActivity.TAB_INDEX
        val nickname = owner.binding.nickname.text
        // Empty text stops here with a toast, so loading and changeNickname happen only for
        // non-empty text. Whitespace-only text such as " " is not empty and is sent.
        if (nickname == null || nickname.isEmpty()) {
          owner.showToast("请先输入昵称")
          return
        }
        owner.showLoading("正在修改", true)
        owner.viewModelLazy.changeNickname(nickname.toString())
      }
      else -> {
        owner as SettingActivity
        val tabIndex = SettingActivity.TAB_INDEX
        MessageDialog.Builder(owner).apply {
          title = "温馨提示"
          gravity = Gravity.CENTER
          message = "是否确认退出当前账号"
          dismissOnClick = true
          positiveText = "确认"
          // Confirmation hands the SettingActivity to LogoutClickListener; the cancel button has
          // no listener.
          positiveListener = LogoutClickListener(owner)
          negativeText = "取消"
          negativeListener = null
        }.create().show()
      }
    }
  }
}
