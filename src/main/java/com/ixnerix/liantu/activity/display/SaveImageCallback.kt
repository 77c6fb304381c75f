/*
 * Same shape as DownloadCallback, except that onGranted passes true to downloadWallpaper. The url
 * and holder are kept from construction until the permission answer arrives.
 */
package com.ixnerix.liantu.activity.display

import app.support.PermissionRequest

/**
 * Storage permission answer for applying a wallpaper: granted saves the image and sets it as the
 * wallpaper, refused says why nothing happens.
 */
class SaveImageCallback(
    private val adapter: DisplayAdapter,
    private val url: String,
    private val holder: DisplayAdapter.ViewHolder,
) : PermissionRequest.Callback {
    override fun onGranted() {
        adapter.downloadWallpaper(url, true, holder)
    }

    override fun onDenied() {
        adapter.activity.showToast("没有存储权限，无法保存图片")
    }
}
