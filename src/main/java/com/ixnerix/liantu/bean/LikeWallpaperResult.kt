/*
 * A like record holding several id fields, a nickname and its creation time kept as text.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class LikeWallpaperResult(
    val id: Long,
    val tid: Long,
    val user_id: Long,
    val uid: Long,
    val nickname: String,
    val create_time: String
) : Serializable
