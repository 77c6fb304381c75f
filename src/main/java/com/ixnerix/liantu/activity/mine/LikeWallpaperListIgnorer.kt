package com.ixnerix.liantu.activity.mine

import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.network.XmHttpResult

// Failures while loading the liked wallpapers are ignored
internal object LikeWallpaperListIgnorer: (XmHttpResult<Page<Wallpaper>>) -> Unit {
    /**
     * Empty body, so a failed load leaves likeWallpapers at its last value.
     */
    override fun invoke(it: XmHttpResult<Page<Wallpaper>>) {
    }
}
