/*
 * Account settings: it shows the bound phone from MineViewModel.userInfo, routes the bind-phone
 * and change-password rows through click listeners, and deletes the account after confirmation.
 * The delete flow runs in this order: a confirm dialog, a loading indicator, viewModel.signOut(),
 * then the signedOut LiveData result. On success the activity clears local login state, signs off
 * analytics and restarts the task at LoginGuideActivity. The loading indicator is dismissed by any
 * signedOut value or by a non-empty toastMessage.
 */
package com.ixnerix.liantu.activity.setting

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.umeng.analytics.MobclickAgent
import com.ixnerix.liantu.activity.ClickRouter
import com.ixnerix.liantu.activity.CallbackObserver as LambdaObserver
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.home.IndexedObserver
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.CallbackObserver
import com.ixnerix.liantu.activity.login.LoginGuideActivity
import com.ixnerix.liantu.activity.mine.MineViewModel
import databinding.AccountSetActivityBinding
import databinding.TitleBarBinding
import app.dialog.MessageDialog
import app.support.UserInfoStore
import util.ViewFinder

/**
 * 业务：账号设置
 */
class AccountSetActivity : BaseActivity() {

    // Looks up each required view; throws with the id of the first one that is missing
    private val binding: AccountSetActivityBinding by lazy {
        // The root must be a ConstraintLayout because of the cast when the binding is built.
        val view = layoutInflater.inflate(2131427357, null, false)
        // id tracks the current lookup for the error message; for example, a missing changePwdLy
        // leaves id at 2131230864 when the throw runs.
        var id = 2131230822
        // This view must exist, but it is not kept in the binding.
        if (ViewFinder.find(2131230822, view) as ImageView? != null) {
            id = 2131230837
            val bindPhoneLy = ViewFinder.find(2131230837, view) as RelativeLayout?
            if (bindPhoneLy != null) {
                id = 2131230864
                val changePwdLy = ViewFinder.find(2131230864, view) as RelativeLayout?
                if (changePwdLy != null) {
                    id = 2131231186
                    val phoneText = ViewFinder.find(2131231186, view) as TextView?
                    if (phoneText != null) {
                        id = 2131231293
                        val signOutLy = ViewFinder.find(2131231293, view) as RelativeLayout?
                        if (signOutLy != null) {
                            id = 2131231387
                            val titleBarView = ViewFinder.find(2131231387, view) as View?
                            if (titleBarView != null) {
                                val titleBar = TitleBarBinding.bind(titleBarView)
                                return@lazy AccountSetActivityBinding(
                                    view as ConstraintLayout,
                                    bindPhoneLy,
                                    changePwdLy,
                                    phoneText,
                                    signOutLy,
                                    titleBar
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * With sharedStoreOwner set, this screen shares one MineViewModel instance with other screens
     * using that owner; otherwise the instance is scoped to this activity.
     */
    private val viewModel: MineViewModel by lazy { ViewModelProvider(MineViewModel.sharedStoreOwner ?: this).get(MineViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.backButton.setOnClickListener(ClickRouter(4, this))
        binding.titleBar.titleText.text = "账号设置"
        binding.bindPhoneLy.setOnClickListener(
            SettingClickListener(
                this,
                1
            )
        )
        viewModel.userInfo.observe(this, CallbackObserver(5) {
            // A null user, or a null bind_phone, sets null text, which TextView shows as empty.
            binding.phoneText.text = it?.bind_phone
        })
        binding.changePwdLy.setOnClickListener(
            ActionClickListener(6,
                this
            )
        )
        binding.signOutLy.setOnClickListener {
            // 注销
            val builder = MessageDialog.Builder(this)
            builder.title = "注意"
            builder.gravity = Gravity.CENTER
            builder.message = "注销账号后，账号内的用户信息、点赞等记录将会永久删除，确认注销吗？"
            builder.dismissOnClick = true
            builder.positiveText = "确认"
            builder.positiveListener = object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // The loading indicator is shown before the request, so the observers below
                    // must dismiss it on both the result path and the message path.
                    showLoading("正在注销", true)
                    viewModel.signOut()
                }
            }
            builder.negativeText = "取消"
            builder.negativeListener = null
            builder.create().show()
        }

        // LambdaObserver is the same CallbackObserver class imported under an alias; a false
        // result only dismisses the loading indicator and leaves the user on this screen.
        viewModel.signedOut.observe(this, LambdaObserver(4) { success ->
            dismissLoading()
            if (success) {
                showToast("注销成功")
                // 用户信息置空
                UserInfoStore.prefs.putBoolean("is_login", false)
                UserInfoStore.saveUser(null)
                MobclickAgent.onProfileSignOff()
                // 跳回登录
                startActivity(
                    Intent(
                        this,
                        LoginGuideActivity::class.java
                    ).setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
                finish()
            }
        })
        viewModel.toastMessage.observe(this, IndexedObserver(5) {
            // Empty strings are skipped, so they neither dismiss the loading indicator nor show a
            // toast.
            if (it.isNotEmpty()) {
                dismissLoading()
                showToast(it)
            }
        })
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
