/*
 * Holds the state the display screen observes. wallpapers receives pages and message receives
 * server messages, both written by the handler classes beside it. The API services are built by
 * XmNetworkManager only on first access.
 */
package com.ixnerix.liantu.activity.display

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.UserApi
import app.api.WallpaperApi
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.network.XmNetworkManager

class DisplayViewModel : ViewModel() {


    val wallpapers = MutableLiveData<Page<Wallpaper>?>()

    val message = MutableLiveData<String?>()


    val userService: UserApi by lazy {
        XmNetworkManager.create(UserApi::class.java)
    }

    private val wallpaperService: WallpaperApi by lazy {
        XmNetworkManager.create<WallpaperApi>(WallpaperApi::class.java)
    }
}
