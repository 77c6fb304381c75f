/*
 * Posts each received page into the view model's wallpapers, so a null page also reaches observers
 * as null.
 */
package com.ixnerix.liantu.activity.display

import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper

internal class ThemeWallpaperSuccessHandler(
    private val viewModel: DisplayViewModel
) : Function1<Page<Wallpaper>?, Unit> {
    override fun invoke(page: Page<Wallpaper>?) {
        viewModel.wallpapers.setValue(page)
    }
}
