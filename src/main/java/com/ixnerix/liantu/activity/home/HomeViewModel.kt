package com.ixnerix.liantu.activity.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.x_2
import app.api.WallpaperApi
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.bean.enums.HomeWallpaperType
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class HomeViewModel : ViewModel() {
    val pageData = x_2<Page<Wallpaper>>()
    val errorData = x_2<String>()

    private val wallpaperService by lazy {
        XmNetworkManager.create(WallpaperApi::class.java)
    }

    fun getWallpapers(type: HomeWallpaperType, page: Int, pageSize: Int) {
        // Resets the error to null before every request, and the fragment's observer skips null.
        errorData.i(null)
        wallpaperService.listHomeWallpapers(type, page, pageSize)
            .uiSubscribeBy(
                { result ->
                    errorData.i(result.msg)
                },
                {
                    pageData.i(it)
                }
            )
    }
}
