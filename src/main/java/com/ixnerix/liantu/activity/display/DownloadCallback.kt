/*
 * A PermissionRequest.Callback for one wallpaper. It keeps the url and view holder until the
 * answer arrives, then calls downloadWallpaper with false where SaveImageCallback passes true.
 */
package com.ixnerix.liantu.activity.display

import app.support.PermissionRequest

/**
 * Storage permission answer for the download button: granted saves the wallpaper to the album,
 * refused says why nothing happens.
 */
class DownloadCallback(
    private val adapter: DisplayAdapter,
    private val url: String,
    private val holder: DisplayAdapter.ViewHolder,
) : PermissionRequest.Callback {
    override fun onGranted() {
        adapter.downloadWallpaper(url, false, holder)
    }

    override fun onDenied() {
        adapter.activity.showToast("没有存储权限，无法保存图片")
    }
}
