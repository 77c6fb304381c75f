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
        with(adapter) {
            val wallpaperId = wallpaper.id
            val onNext = LikeResultListener(v, holder)
            // The view's selected state picks the request: selected sends unlike, unselected sends
            // like. The selected state is not changed here; LikeResultListener receives v and
            // holder.
            val wasSelected = v.isSelected
            if (wasSelected) {
                viewModel.userService.value.unlikeWallpaper(IdReq(wallpaperId)).uiSubscribeBy(
                    onError = UnlikeWallpaperErrorHandler(viewModel),
                    onNext = UnlikeWallpaperSuccessHandler(onNext)
                )
            } else {
                viewModel.userService.value.likeWallpaper(IdReq(wallpaperId)).uiSubscribeBy(
                    onError = LikeWallpaperErrorHandler(viewModel),
                    onNext = LikeWallpaperSuccessHandler(onNext)
                )
            }
        }
    }
}
