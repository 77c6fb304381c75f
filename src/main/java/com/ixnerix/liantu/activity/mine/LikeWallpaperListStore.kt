/*
 * Takes a loaded page of liked wallpapers, which may be null, and writes it into the view model's
 * likeWallpapers.
 */
package com.ixnerix.liantu.activity.mine

import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper

internal class LikeWallpaperListStore(private val viewModel: MineViewModel): (Page<Wallpaper>?) -> Unit {

    override fun invoke(res: Page<Wallpaper>?) {
        val page: Page<Wallpaper>? = res
        viewModel.likeWallpapers.value = page
    }
}
