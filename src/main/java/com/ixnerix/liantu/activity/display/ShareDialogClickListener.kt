/*
 * Handles three clicks chosen by action. 0 builds and shows a share dialog for a wallpaper, 1
 * dismisses a FadeDialog, and any other value cancels a DownloadDialog and stops its downloader.
 * owner and payload are cast to that action's types, so a mismatched pair throws
 * ClassCastException. The dialog built under action 0 points its cancel view back at this class
 * with action 1, so the first branch feeds the second.
 */
package com.ixnerix.liantu.activity.display

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.login.MultiActionClickListener
import com.ixnerix.liantu.activity.mine.ItemClickListener
import com.ixnerix.liantu.bean.Wallpaper
import app.dialog.DownloadDialog
import app.dialog.FadeDialog

class ShareDialogClickListener(
    private val action: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                with(owner as DisplayAdapter) {
                    val wallpaper = payload as Wallpaper
                    // The builder only holds cancelable and the ShareMediaSelectListener callback.
                    // It is passed as owner to the button listeners below, while the dialog itself
                    // is constructed directly.
                    FadeDialog.Builder(activity).let {
                        it.cancelable = true
                        it.callback = ShareMediaSelectListener(this, wallpaper)
                        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val dialog = FadeDialog(activity)
                        // Outside-touch cancelling follows the builder's cancelable flag.
                        dialog.setCanceledOnTouchOutside(it.cancelable)
                        dialog.setCancelable(true)
                        val view = inflater.inflate(R.layout.v_multi_share, null, false) as RelativeLayout
                        val cancel = view.findViewById<TextView>(R.id.vMultiShare)
                        val backdrop = view.findViewById<View>(R.id.vMultiShareView)
                        val panel = view.findViewById<LinearLayout>(R.id.vMultiShareAction)
                        val qqButton = view.findViewById<TextView>(R.id.vShareWechat)
                        val wechatButton = view.findViewById<TextView>(R.id.vSharePengyouquan)
                        // The first required child missing from the layout fails the dialog
                        val missingId = when {
                            cancel == null -> R.id.vMultiShare
                            backdrop == null -> R.id.vMultiShareView
                            panel == null -> R.id.vMultiShareAction
                            qqButton == null -> R.id.vShareWechat
                            wechatButton == null -> R.id.vSharePengyouquan
                            else -> null
                        }
                        if (missingId != null) {
                            // getResourceName gives the full name, e.g.
                            // "com.ixnerix.liantu:id/vMultiShare".
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                        }
                        // Assigned only after the null check, so background and content are
                        // non-null here.
                        dialog.background = backdrop
                        dialog.content = panel

                        // Action 1 with this builder and dialog, so tapping cancel dismisses the
                        // dialog.
                        cancel.setOnClickListener(ShareDialogClickListener(1, it, dialog))
                        // background is backdrop, so taps on the vMultiShareView area are handled only
                        // while cancelable is true.
                        if (it.cancelable) { dialog.background.setOnClickListener(ItemClickListener(2, it, dialog)) }
                        // Both share buttons receive the builder, which carries the share
                        // callback.
                        qqButton.setOnClickListener(MultiActionClickListener(6, it))
                        wechatButton.setOnClickListener(ActionClickListener(9, it))
                        // Full width, with height wrapped to the panel's content.
                        dialog.addContentView(view, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ))
                        // Shown last, once every listener is attached.
                        dialog.show()
                    }
                }
            }
            1 -> {
                with(owner as FadeDialog.Builder) {
                    val dialog = payload as FadeDialog
                    dialog.dismiss()
                }
            }
            else -> {
                with(owner as DownloadDialog.Builder) {
                    val dialog = payload as DownloadDialog
                    dialog.cancel()
                    downloader.let {
                        it.cancelled = true
                        // cancelled is set before the interrupt, so the flag is already true when
                        // the thread is interrupted.
                        it.thread.interrupt()
                    }
                }
            }
        }

    }
}
