package com.ixnerix.liantu.activity.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.x_2
import app.api.WallpaperApi
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

class TopicViewModel : ViewModel() {

    val pageLiveData = x_2<Page<Wallpaper>>()

    val errorLiveData = x_2<String>()

    val wallpaperService by lazy { XmNetworkManager.create(WallpaperApi::class.java) }

    fun loadWallpapers(key: Int, page: Int, pageSize: Int) {
        // The error is reset to null before each request. Observers ignore null, so only a failure
        // of this request shows the error state.
        errorLiveData.i(null)
        wallpaperService.listThemeWallpapers(key, page, pageSize)
            .uiSubscribeBy({ errorLiveData.i(it.msg) }, { pageLiveData.i(it) })
    }
}
