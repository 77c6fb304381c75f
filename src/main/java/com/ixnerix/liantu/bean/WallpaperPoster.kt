/*
 * Holds a poster's uid, nickname and photo, and is embedded in each Wallpaper.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class WallpaperPoster(
    val uid:Long,
    val nickname:String,
    val photo:String
):Serializable
