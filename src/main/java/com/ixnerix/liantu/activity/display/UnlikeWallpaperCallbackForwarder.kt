/*
 * Wraps a result callback in its own Function1 object so it can be handed on as one. invoke adds
 * nothing before or after the call.
 */
package com.ixnerix.liantu.activity.display

import com.ixnerix.liantu.bean.LikeWallpaperResult

internal class UnlikeWallpaperCallbackForwarder(
    private val callback: Function1<LikeWallpaperResult?, Unit>
) : Function1<LikeWallpaperResult?, Unit> {
    override fun invoke(result: LikeWallpaperResult?) {
        // Passes the result, null included, straight to the wrapped callback.
        callback.invoke(result)
    }
}
