/*
 * Shows the change-password form, checks its three fields and hands a valid old and new password
 * to ChangePwdViewModel. The binding is built lazily, and onCreate first builds it through
 * setContentView, so submit later reads the same views that are on screen. The view model drives
 * the rest: a true success value finishes the screen. Each message value hides the loading state
 * and, when non-null, is shown as a toast.
 */
package com.ixnerix.liantu.activity.setting

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.login.MultiActionClickListener
import com.ixnerix.liantu.view.XmEditText
import databinding.ChangePwdBinding
import databinding.TitleBarBinding
import util.ViewFinder

class ChangePwdActivity : BaseActivity() {

  /**
   * Inflates the layout and checks each required child in a fixed order. Before each lookup, id is
   * set to the view being looked up. If a lookup returns null, the exception below therefore names
   * the first missing view. Some views are only checked for existence and are not passed to
   * ChangePwdBinding.
   */
  val binding: ChangePwdBinding by lazy {
    val view = layoutInflater.inflate(2131427360, null, false)
    var id = 2131230885
    val submit = ViewFinder.findChildView(2131230885, view) as TextView?
    if (submit != null) {
      id = 2131231044
      if (ViewFinder.findChildView(2131231044, view) != null) {
        id = 2131231045
        if (ViewFinder.findChildView(2131231045, view) != null) {
          id = 2131231048
          if (ViewFinder.findChildView(2131231048, view) != null) {
            id = 2131231158
            val oldPassword = ViewFinder.findChildView(2131231158, view) as XmEditText?
            if (oldPassword != null) {
              id = 2131231159
              if ((ViewFinder.findChildView(2131231159, view) as TextView?) != null) {
                id = 2131231225
                val confirmPassword = ViewFinder.findChildView(2131231225, view) as XmEditText?
                if (confirmPassword != null) {
                  id = 2131231226
                  if ((ViewFinder.findChildView(2131231226, view) as TextView?) != null) {
                    id = 2131231227
                    val newPassword = ViewFinder.findChildView(2131231227, view) as XmEditText?
                    if (newPassword != null) {
                      id = 2131231228
                      if ((ViewFinder.findChildView(2131231228, view) as TextView?) != null) {
                        id = com.yalantis.ucrop.R.id.title
                        if ((ViewFinder.findChildView(com.yalantis.ucrop.R.id.title, view) as TextView?) != null) {
                          id = 2131231387
                          val titleBarView = ViewFinder.findChildView(2131231387, view)
                          if (titleBarView != null) {
                            // The title bar is a nested layout, so it gets its own
                            // TitleBarBinding, which onCreate uses to reach backButton.
                            val titleBar = TitleBarBinding.bind(titleBarView)
                            id = 2131231388
                            if ((ViewFinder.findChildView(2131231388, view) as TextView?) != null) {
                              return@lazy ChangePwdBinding(
                                view as ConstraintLayout,
                                submit,
                                oldPassword,
                                confirmPassword,
                                newPassword,
                                titleBar
                              )
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null. getResourceName turns the last id tried into a
    // readable resource name for the error.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * Comes from a ViewModelProvider scoped to this activity, so the same ChangePwdViewModel and its
   * pending result survive configuration changes.
   */
  val viewModelLazy: ChangePwdViewModel by lazy {
    ViewModelProvider(this).get(ChangePwdViewModel::class.java)
  }

  companion object {
    const val TAB_INDEX = 0

    // Validates the form and sends the password change request.
    @JvmStatic
    fun submit(activity: ChangePwdActivity) {
      val oldPassword = activity.binding.oldPassword.text
      val message: String
      // An empty or null old password stops the checks before the new fields are read. For
      // example, old "" shows the old-password prompt even when both new fields match.
      if (oldPassword.isNullOrEmpty()) {
        message = "请先输入旧密码"
      } else {
        val newPassword = activity.binding.newPassword.text
        val confirmPassword = activity.binding.confirmPassword.text
        // Both new fields must be non-empty and equal as strings. For example, "abc1" and "abc1 "
        // differ by the trailing space and fall through to the mismatch toast. Only a match sends
        // the request, and the method then returns without a toast.
        if (!newPassword.isNullOrEmpty() && !confirmPassword.isNullOrEmpty() &&
          newPassword.toString() == confirmPassword.toString()
        ) {
          activity.viewModelLazy.change(oldPassword.toString(), newPassword.toString())
          return
        }
        message = "请输入新密码，并确保两次输入一致"
      }
      // Both rejected cases end at this single showToast call with the message chosen above.
      activity.showToast(message)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reading binding here inflates it, so the listeners and submit all work on the views now on
    // screen.
    setContentView(binding.root)
    binding.titleBar.backButton.setOnClickListener(
      SettingClickListener(this, SettingClickListener.TYPE_CHANGE_PWD_CANCEL)
    )
    binding.submit.setOnClickListener(
      MultiActionClickListener(4, this)
    )
    // Only true finishes the screen. False, or no value yet, leaves the form open for another try.
    viewModelLazy.successLiveData.observe(this) { success ->
      if (success) {
        finish()
      }
    }
    // Each emission hides loading, including the null that ChangePwdViewModel.change sets before
    // sending. Only non-null text becomes a toast.
    viewModelLazy.messageLiveData.observe(this) { message ->
      hideLoading()
      if (message != null) {
        showToast(message)
      }
    }
  }

}
