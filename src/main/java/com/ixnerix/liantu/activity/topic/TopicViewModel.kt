/*
 * Loads pages of a theme's wallpapers through WallpaperApi. It publishes each result on
 * pageLiveData, or the failure message on errorLiveData, for a fragment to observe.
 */
package com.ixnerix.liantu.activity.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.WallpaperApi
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class TopicViewModel : ViewModel() {

    val pageLiveData = MutableLiveData<Page<Wallpaper>>()

    val errorLiveData = MutableLiveData<String>()

    val wallpaperService by lazy { XmNetworkManager.create(WallpaperApi::class.java) }

    fun loadWallpapers(key: Int, page: Int, pageSize: Int) {
        // Cleared first, so observers see null for a new request instead of the last failure.
        errorLiveData.value = null
        wallpaperService.listThemeWallpapers(key, page, pageSize)
            .uiSubscribeBy({ errorLiveData.value = it.msg }, { pageLiveData.value = it })
    }
}
