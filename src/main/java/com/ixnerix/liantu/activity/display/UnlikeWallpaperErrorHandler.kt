/*
 * Puts a failed unlike's msg into the view model's message LiveData and drops the result's code
 * and data. setValue must run on the main thread.
 */
package com.ixnerix.liantu.activity.display

import com.ixnerix.liantu.bean.LikeWallpaperResult
import com.ixnerix.liantu.network.XmHttpResult

internal class UnlikeWallpaperErrorHandler(
    private val viewModel: DisplayViewModel
) : Function1<XmHttpResult<LikeWallpaperResult>, Unit> {
    override fun invoke(it: XmHttpResult<LikeWallpaperResult>) {
        // Only msg is taken from the result and handed to message.
        viewModel.message.setValue(it.msg)
    }
}
