/*
 * Lets the user edit a nickname and saves it through MineViewModel, closing the screen once the
 * save succeeds. The save button goes to SettingClickListener, which checks the text, shows
 * loading and calls changeNickname on this same viewModelLazy instance. This screen only observes
 * nickChanged and toastMessage. The view model may belong to a shared store owner, so its state
 * can outlive this activity.
 */
package com.ixnerix.liantu.activity.setting

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixnerix.liantu.activity.ClickRouter
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.mine.MineViewModel
import com.ixnerix.liantu.view.XmEditText
import databinding.NickBinding
import databinding.TitleBarBinding
import util.ViewFinder

class NickActivity : BaseActivity() {

  /**
   * Checks each required child in order so the exception can name the view whose lookup failed.
   * For the last lookup, id is assigned only after the check fails, which still leaves the right
   * id for the message.
   */
  val binding: NickBinding by lazy {
    val view = layoutInflater.inflate(2131427367, null, false)
    var id = 2131230885
    val save = ViewFinder.findChildView(2131230885, view) as TextView?
    if (save != null) {
      id = 2131231048
      if (ViewFinder.findChildView(2131231048, view) != null) {
        id = 2131231146
        val nickname = ViewFinder.findChildView(2131231146, view) as XmEditText?
        if (nickname != null) {
          id = com.yalantis.ucrop.R.id.title
          if ((ViewFinder.findChildView(com.yalantis.ucrop.R.id.title, view) as TextView?) != null) {
            id = 2131231387
            val titleBarView = ViewFinder.findChildView(2131231387, view)
            if (titleBarView != null) {
              val titleBar = TitleBarBinding.bind(titleBarView)
              if ((ViewFinder.findChildView(2131231388, view) as TextView?) != null) {
                return@lazy NickBinding(view as ConstraintLayout, save, nickname, titleBar)
              }
              id = 2131231388
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  val viewModelLazy: MineViewModel by lazy {
    // When MineViewModel.sharedStoreOwner is non-null the view model is scoped to it and shares the
    // nickname result with that owner; otherwise it belongs to this screen.
    ViewModelProvider(MineViewModel.sharedStoreOwner ?: this).get(MineViewModel::class.java)
  }

  companion object {
    const val TAB_INDEX = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    binding.titleBar.backButton.setOnClickListener(ClickRouter(5, this))
    binding.save.setOnClickListener(
      SettingClickListener(this, SettingClickListener.TYPE_NICK_SAVE)
    )
    // Resetting to false before observing matters because the view model may be shared. Otherwise
    // a true left by an earlier save would finish this screen as soon as the observer attaches.
    viewModelLazy.nickChanged.value = false
    viewModelLazy.nickChanged.observe(this) { success ->
      if (success) {
        hideLoading()
        finish()
      }
    }
    // Non-null messages go to showError. hideLoading is called only in the nickChanged observer
    // above.
    viewModelLazy.toastMessage.observe(this) { message ->
      if (message != null) {
        showError(message)
      }
    }
  }

}
