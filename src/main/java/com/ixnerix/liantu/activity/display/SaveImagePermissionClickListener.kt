/*
 * On click, requests WRITE_EXTERNAL_STORAGE on the adapter's activity and hands the request a
 * SaveImageCallback built from the adapter, url and holder.
 */
package com.ixnerix.liantu.activity.display

import android.Manifest
import android.view.View
import app.support.PermissionRequest

class SaveImagePermissionClickListener(
    private val adapter: DisplayAdapter,
    private val url: String,
    private val holder: DisplayAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        PermissionRequest(adapter.activity).also {
            it.permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }.also {
            it.request(SaveImageCallback(adapter, url, holder))
        }
    }
}
