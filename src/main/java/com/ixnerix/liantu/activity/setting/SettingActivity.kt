/*
 * Builds the settings screen by hand from an inflated layout and wires each row to a click
 * listener. It also reacts to logout results from SettingViewModel. Every required view is looked
 * up and checked before setContentView, so the screen appears only when all of them exist;
 * otherwise onCreate throws, naming the missing view. Logout starts from a confirmation dialog
 * opened by SettingClickListener. Any value then set on successLiveData ends the local session and
 * restarts the app at the login guide.
 */
package com.ixnerix.liantu.activity.setting

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.umeng.analytics.MobclickAgent
import com.ixnerix.liantu.activity.ClickRouter
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.login.LoginGuideActivity
import com.ixnerix.liantu.activity.login.MultiActionClickListener
import databinding.TitleBarBinding
import app.support.UserInfoStore
import util.ViewFinder

class SettingActivity : BaseActivity() {

  companion object {
    const val TAB_INDEX = 0
  }

  val viewModelLazy: SettingViewModel by lazy {
    ViewModelProvider(this).get(SettingViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = layoutInflater.inflate(2131427370, null, false)
    // id tracks the lookup in progress, so the exception after the nested checks names the first
    // view that returned null. For the user-agreement row, id is assigned only after that check
    // fails.
    var id = 2131230746
    val aboutLy = ViewFinder.findChildView(2131230746, view) as RelativeLayout?
    if (aboutLy != null) {
      id = 2131230782
      val settingAccounts = ViewFinder.findChildView(2131230782, view) as RelativeLayout?
      if (settingAccounts != null) {
        id = 2131231061
        val settingLogout = ViewFinder.findChildView(2131231061, view) as TextView?
        if (settingLogout != null) {
          id = 2131231200
          val privacyLy = ViewFinder.findChildView(2131231200, view) as RelativeLayout?
          if (privacyLy != null) {
            id = 2131231387
            val titleBarView = ViewFinder.findChildView(2131231387, view)
            if (titleBarView != null) {
              val titleBar = TitleBarBinding.bind(titleBarView)
              val userAgreementLy = ViewFinder.findChildView(2131231448, view) as RelativeLayout?
              if (userAgreementLy != null) {
                // Reached only when all six lookups succeed. The content view and listeners are
                // set here, and the method then returns before the exception path.
                setContentView(view as ConstraintLayout)
                titleBar.backButton.setOnClickListener(SettingActionClickListener(this, 0))
                titleBar.title.text = "设置"
                settingAccounts.setOnClickListener(ClickRouter(6, this))
                // TYPE_SETTING_LOGOUT does not log out directly; it makes the listener show a
                // confirmation dialog first.
                settingLogout.setOnClickListener(
                  SettingClickListener(this, SettingClickListener.TYPE_SETTING_LOGOUT)
                )
                privacyLy.setOnClickListener(
                  MultiActionClickListener(5, this)
                )
                userAgreementLy.setOnClickListener(ActionClickListener(8, this))
                aboutLy.setOnClickListener(SettingActionClickListener(this, 1))
                // Any logout result clears the local session and returns to the login guide.
                viewModelLazy.successLiveData.observe(this) {
                  UserInfoStore.prefs.putBoolean("is_login", false)
                  UserInfoStore.saveUser(null)
                  MobclickAgent.onProfileSignOff()
                  val intent = Intent(this, LoginGuideActivity::class.java)
                  // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so Back
                  // from the login guide cannot return to the signed-out screens.
                  intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                  startActivity(intent)
                  finish()
                }
                viewModelLazy.messageLiveData.observe(this) { message ->
                  if (message != null) {
                    showError(message)
                  }
                }
                return
              }
              id = 2131231448
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
