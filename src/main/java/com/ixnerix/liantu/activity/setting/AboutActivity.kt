/*
 * Shows the about screen with a fixed version label and a badge that appears once the shared view
 * model reports a newer version. The binding is inflated lazily on its first use in onCreate, and
 * the view model comes from GlobalViewModel.sharedStoreOwner, falling back to this activity.
 * Tapping the version row reads latestVersion, which only the versionLiveData observer sets: null
 * gives a toast, and non-null opens the cached update dialog. downloadCallback closes
 * downloadDialog and either hands the downloaded file to the installer or shows a failure message.
 */
package com.ixnerix.liantu.activity.setting

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.ixnerix.liantu.activity.GlobalViewModel
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.activity.CallbackObserver
import com.ixnerix.liantu.bean.Version
import databinding.AboutActivityBinding
import databinding.TitleBarBinding
import app.dialog.DownloadDialog
import app.dialog.ImageDialog
import app.download.DownloadListener
import util.ViewFinder

class AboutActivity : BaseActivity() {

    // Looks up each required view; throws with the id of the first one that is missing
    private val binding: AboutActivityBinding by lazy {
        // The view is inflated without a parent, and its root must be a ConstraintLayout because
        // of the cast when the binding is built.
        val view = layoutInflater.inflate(2131427356, null, false)
        // id always holds the id of the lookup in progress, so the throw names the first missing
        // view; for example, if versionLy is absent, id is still 2131231465 when the message is
        // built.
        var id = 2131230822
        // This view must exist, but it is not stored in the binding.
        if (ViewFinder.find(2131230822, view) as ImageView? != null) {
            id = 2131230865
            val updateBadge = ViewFinder.find(2131230865, view) as TextView?
            if (updateBadge != null) {
                id = 2131231387
                val titleBarView = ViewFinder.find(2131231387, view) as View?
                if (titleBarView != null) {
                    val titleBar = TitleBarBinding.bind(titleBarView)
                    id = 2131231465
                    val versionLy = ViewFinder.find(2131231465, view) as RelativeLayout?
                    if (versionLy != null) {
                        id = 2131231466
                        val versionText = ViewFinder.find(2131231466, view) as TextView?
                        if (versionText != null) {
                            return@lazy AboutActivityBinding(
                                view as ConstraintLayout,
                                updateBadge,
                                titleBar,
                                versionLy,
                                versionText
                            )
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * When sharedStoreOwner is set, this screen gets the same GlobalViewModel instance as other
     * screens using that owner; otherwise it gets a fresh one scoped to this activity.
     */
    private val viewModel by lazy { ViewModelProvider(
        GlobalViewModel.sharedStoreOwner ?: this
    ).get(GlobalViewModel::class.java) }

    /**
     * Created on the first showUpdateDialog call and reused on later calls, so it keeps the first
     * version's notes and listener.
     */
    private var updateDialog : ImageDialog? = null

    /**
     * Only read here, through safe calls, so a null value makes the dismiss calls do nothing.
     */
    var downloadDialog : DownloadDialog? = null

    /**
     * Stays null until the observer receives a non-null version, and null emissions never clear
     * it.
     */
    private var latestVersion : Version? = null

    fun showUpdateDialog(version: Version) {
        if (updateDialog == null) {
            val builder = ImageDialog.Builder(this)
            builder.title = "版本更新"
            builder.gravity = Gravity.CENTER
            builder.iconRes = 2131558450
            builder.message = version.notes
            // The dialog starts as non-cancelable with only the upgrade button; is_force equal to
            // 1 leaves it that way, and any other value adds the cancel option and the negative
            // button.
            builder.cancelable = false
            builder.positiveText = "立即升级"
            builder.positiveListener = UpdateDialogClickListener(this, version)
            if (version.is_force != 1) {
                builder.cancelable = true
                builder.negativeText = "以后再说"
                builder.negativeListener = null
            }
            updateDialog = builder.create()
        }
        updateDialog?.show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers the lazy inflate, which throws if a required view is
        // missing.
        setContentView(binding.root)
        binding.titleBar.backButton.setOnClickListener(SettingClickListener(this, 0))
        binding.titleBar.titleText.text = "关于我们"
        binding.versionLy.setOnClickListener {
            // showUpdateDialog returns Unit, so let yields a non-null value and the elvis toast
            // runs only when latestVersion is null.
            latestVersion?.let {
                showUpdateDialog(it)
            } ?: showToast("已是最新版本")
        }
        // The label is a fixed string and is not read from the installed package.
        binding.versionText.text = "v1.0.0"
        // The badge stays hidden until the observer below receives a version.
        binding.updateBadge.visibility = View.GONE

        viewModel.versionLiveData.observe(
            this,
            CallbackObserver(
                4
            ) {
                // Null emissions are ignored, so a version already found and its visible badge are
                // kept.
                if (it != null) {
                    latestVersion = it
                    binding.updateBadge.visibility = View.VISIBLE
                }
            })
    }

    val downloadCallback = object : DownloadListener {
        override fun onStart() {
        }

        override fun onProgress(progress: Int) {
        }

        override fun onSuccess(path: String) {
            downloadDialog?.dismissSafely()
            // The path of the downloaded file goes to AppUtils.installApp to start the package
            // install.
            AppUtils.installApp(path)
        }

        override fun onFailure() {
            // 下载失败
            downloadDialog?.dismissSafely()
            showLoadingMessage("下载失败")
        }
    }
}
