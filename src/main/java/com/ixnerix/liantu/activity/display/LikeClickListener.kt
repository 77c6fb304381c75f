/*
 * Sends a like or an unlike for one wallpaper through the adapter's viewModel.userService. Each
 * request has its own error handler and success forwarder, and both forwarders wrap the same
 * LikeCountUpdate.
 */
package com.ixnerix.liantu.activity.display

import android.view.View
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.bean.req.IdReq
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class LikeClickListener(
    private val adapter: DisplayAdapter,
    private val wallpaper: Wallpaper,
    private val holder: DisplayAdapter.ViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // with(adapter) makes viewModel resolve against the DisplayAdapter.
        with(adapter) {
            val wallpaperId = wallpaper.id
            // Built before the branch, so both outcomes forward to one object for this view and
            // holder.
            val countUpdate = LikeCountUpdate(v, holder)
            // The view's selected state picks the request: selected sends unlike, unselected sends
            // like. The selected state is not changed here; LikeCountUpdate receives v and
            // holder.
            val wasSelected = v.isSelected
            if (wasSelected) {
                viewModel.userService.unlikeWallpaper(IdReq(wallpaperId)).uiSubscribeBy(
                    onFail = UnlikeWallpaperErrorHandler(viewModel),
                    onSuccess = UnlikeWallpaperCallbackForwarder(countUpdate)
                )
            } else {
                viewModel.userService.likeWallpaper(IdReq(wallpaperId)).uiSubscribeBy(
                    onFail = LikeWallpaperErrorHandler(viewModel),
                    onSuccess = LikeWallpaperCallbackForwarder(countUpdate)
                )
            }
        }
    }
}
