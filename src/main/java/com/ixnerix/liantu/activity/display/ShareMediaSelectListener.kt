package com.ixnerix.liantu.activity.display

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ixnerix.liantu.bean.Wallpaper
import app.dialog.FadeDialog

class ShareMediaSelectListener(
    private val adapter: DisplayAdapter,
    private val wallpaper: Wallpaper,
) : FadeDialog.Callback {
    /**
     * Loads the cover as a bitmap and hands it to WallpaperShareListener with the title and chosen
     * media. preload fetches it without binding it to any view.
     */
    override fun shareWallpaper(media: SHARE_MEDIA) {
        with(adapter) {
            val url = wallpaper.cover
            val title = wallpaper.title
            activity.also {
                Glide.with(it).asBitmap().load(url).transform(CenterCrop()).listener(WallpaperShareListener(
                    this, title, media
                )).preload(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            }
        }
    }
}
