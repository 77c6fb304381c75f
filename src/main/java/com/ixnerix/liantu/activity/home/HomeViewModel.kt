/*
 * Fetches one page of home wallpapers and publishes the outcome through two LiveData fields.
 * pageData receives the page on success, and errorData receives the failure message.
 */
package com.ixnerix.liantu.activity.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.WallpaperApi
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.bean.enums.HomeWallpaperType
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class HomeViewModel : ViewModel() {
    val pageData = MutableLiveData<Page<Wallpaper>>()
    val errorData = MutableLiveData<String>()

    private val wallpaperService by lazy {
        XmNetworkManager.create(WallpaperApi::class.java)
    }

    fun getWallpapers(type: HomeWallpaperType, page: Int, pageSize: Int) {
        // Cleared first so that an earlier error does not stay posted; observers receive the null
        // and skip it.
        errorData.value = null
        wallpaperService.listHomeWallpapers(type, page, pageSize)
            .uiSubscribeBy(
                { result ->
                    errorData.value = result.msg
                },
                {
                    pageData.value = it
                }
            )
    }
}
