/*
 * Copies the msg of the wallpaper page result it is given into the view model's message LiveData;
 * setValue must run on the main thread.
 */
package com.ixnerix.liantu.activity.display

import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.network.XmHttpResult

internal class ThemeWallpaperErrorHandler(
    private val viewModel: DisplayViewModel
) : Function1<XmHttpResult<Page<Wallpaper>>, Unit> {
    override fun invoke(it: XmHttpResult<Page<Wallpaper>>) {
        viewModel.message.setValue(it.msg)
    }
}
