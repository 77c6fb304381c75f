/*
 * Hosts the bottom-navigation screen and runs the in-app update flow. onCreate inflates the layout
 * and registers the activity as MineViewModel's shared store owner until onDestroy. It then wires
 * navView to the nav controller and observes GlobalViewModel's versionLiveData. A posted Version
 * opens updateDialog, whose upgrade button, through VersionUpdateClickListener, creates
 * downloadDialog with downloadCallback. A finished download closes that dialog and installs the
 * file, and a failed one closes it and shows a message.
 */
package com.ixnerix.liantu.activity

import android.os.Bundle
import android.view.Gravity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import databinding.MainBinding
import app.dialog.DownloadDialog
import app.dialog.ImageDialog
import app.download.DownloadListener
import util.ViewFinder as ViewLookup

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.umeng.analytics.MobclickAgent
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.mine.MineViewModel
import com.ixnerix.liantu.bean.Version

class MainActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    var updateDialog: ImageDialog? = null

    var downloadDialog: DownloadDialog? = null

    /**
     * Inflated lazily, on first use in onCreate. A missing nav view throws with its resource name
     * instead of leaving a null field.
     */
    private val binding: MainBinding by lazy {
        val view = layoutInflater.inflate(2131427366, null, false)
        val layout = view as ConstraintLayout
        val navView = ViewLookup.findChildViewById(2131231130, view) as BottomNavigationView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131231130))
            )
        MainBinding(layout, navView)
    }

    private val viewModel: GlobalViewModel by lazy {
        // Uses the shared store owner when one is set, and otherwise this activity's own store, so
        // the model can be shared beyond this screen.
        ViewModelProvider(GlobalViewModel.sharedStoreOwner ?: this).get(GlobalViewModel::class.java)
    }

    val downloadCallback = object : DownloadListener {
        override fun onSuccess(apkString: String) {
            downloadDialog?.dismissSafely()
            com.blankj.utilcode.util.AppUtils.installApp(apkString)
        }

        override fun onStart() {}

        override fun onProgress(progress: Int) {
            // do nothing
        }

        override fun onFailure() {
            downloadDialog?.dismissSafely()
            showLoadingMessage("下载失败")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        MineViewModel.sharedStoreOwner = this

        binding.navView.run {

            // A null tint list keeps the menu icons' own colours instead of tinting them.
            itemIconTintList = null
            setupWithNavController(this@MainActivity.findNavController(2131231128))
        }
        // A null Version is ignored, and a non-null one goes to showUpdateDialog.
        viewModel.versionLiveData.observe(this, CallbackObserver(DEFAULT_CODE) {
            (it as Version?)?.let { version -> showUpdateDialog(version) }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        MineViewModel.sharedStoreOwner = null
        MobclickAgent.onKillProcess(this)
    }

    fun showUpdateDialog(version: Version) {
        // Only versions with is_msg equal to 1 show a prompt.
        if (version.is_msg != 1) {
            return
        }
        // Built on the first call only; later calls show the same dialog again.
        if (updateDialog == null) {
            val builder = ImageDialog.Builder(this)
            builder.apply {
                title = "版本更新"
                gravity = Gravity.CENTER
                iconRes = 2131558450
                message = version.notes
                cancelable = false
                positiveText = "立即升级"
                positiveListener = VersionUpdateClickListener(this@MainActivity, version)
                // Unless is_force is 1, the dialog becomes cancelable and gains a negative button
                // with no listener, so a forced update offers only the upgrade button.
                if (version.is_force != 1) {
                    cancelable = true
                    negativeText = "以后再说"
                    negativeListener = null
                }
            }
            updateDialog = builder.create()
        }
        updateDialog?.show()
    }

}
