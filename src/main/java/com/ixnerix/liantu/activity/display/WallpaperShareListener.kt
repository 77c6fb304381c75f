/*
 * A Glide RequestListener on a cover bitmap request. A ready bitmap starts a share action built
 * with the adapter's activity, the title and the bitmap as an image. A failed load skips the share
 * and goes straight to a ShareResultListener's onError, so both outcomes reach one place.
 */
package com.ixnerix.liantu.activity.display

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * Receives the loaded cover and shares it with the title to the chosen platform; the outcome, or
 * the cover's load failure, comes back to ShareResultListener.
 */
class WallpaperShareListener(
    private val adapter: DisplayAdapter,
    private val title: String,
    private val media: SHARE_MEDIA,
) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Each loaded bitmap gets its own ShareAction, and a fresh ShareResultListener takes that
        // share's outcome.
        ShareAction(adapter.activity)
            .setPlatform(media)
            .withText(title)
            .withMedia(UMImage(adapter.activity, resource))
            .setCallback(ShareResultListener(adapter))
            .share()
        // Returning false lets Glide still deliver the bitmap to the request's target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // No cover, nothing to share: reported like a failed share.
        ShareResultListener(adapter).onError(media, e ?: GlideException("封面加载失败"))
        // Returning false lets Glide go on to the target's own onLoadFailed as well.
        return false
    }
}
