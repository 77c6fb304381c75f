/*
 * Holds the liked-wallpaper page and the last error text as LiveData for the screen.
 * getLikeWallpaperList clears the error, asks UserApi for one page, then sets either the page or
 * the error message.
 */
package com.ixnerix.liantu.activity.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy

import app.api.UserApi

class LikeViewModel : ViewModel() {
    val wallpaperPages = MutableLiveData<Page<Wallpaper>>()
    val errorMessage = MutableLiveData<String?>()
    val userService: UserApi by lazy {
        XmNetworkManager.create(UserApi::class.java)
    }

    fun getLikeWallpaperList(pageNumber: Int, pageSize: Int) {
        // Clearing first means an observer sees null before any new failure, so an earlier message
        // is not shown as the current one.
        errorMessage.value = null
        uiSubscribeBy(
            userService.listWallpapers(pageNumber, pageSize),
            onError = {
                errorMessage.value = it.msg
            },
            onSuccess = {
                wallpaperPages.value = it
            }
        )
    }

}
