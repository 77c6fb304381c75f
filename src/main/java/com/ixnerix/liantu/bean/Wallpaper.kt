/*
 * Holds one wallpaper's fields, its tags and a nested poster; because it is Serializable, the
 * poster type must be Serializable too.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class Wallpaper(
    val id:Long,
    val theme:Int,
    val title:String,
    val cover:String,
    val source:String,
    val like_num:Long,
    val i_like:Int,
    val create_time:String,
    val tags:List<String>,
    val poster: WallpaperPoster
):Serializable
