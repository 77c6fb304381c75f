/*
 * Routes a view click by its kind. Kind 0 casts source and target to a WallpaperAdapter and its
 * ImageViewHolder, then starts DisplayActivity with the adapter's items and the holder's current
 * position. Other kinds cast target to FadeDialog and dismiss it.
 */
package com.ixnerix.liantu.activity.mine

import android.view.View
import com.ixnerix.liantu.activity.display.DisplayActivity
import app.dialog.FadeDialog

// Kind 0 opens the clicked wallpaper, any other kind dismisses a dialog
class ItemClickListener(private val kind: Int, private val source: Any, private val target: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val adapter = source as WallpaperAdapter
                val vh = target as WallpaperAdapter.ImageViewHolder
                DisplayActivity.DisplayStarter.start(adapter.context, adapter.items!!, vh.adapterPosition)
            }
            else -> {
                // This cast only checks the type, and it throws ClassCastException if source is
                // anything else.
                source as FadeDialog.Builder
                val dialog = target as FadeDialog
                dialog.dismiss()
            }
        }
    }
}
