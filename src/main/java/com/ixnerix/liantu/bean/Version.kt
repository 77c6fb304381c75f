/*
 * Release details for one app build: vcode, version name, channel, size, md5 text and notes, with
 * is_force and is_msg held as Int.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class Version(
    val id: Long,
    val vcode: Int,
    val version: String,
    val channel: String,
    val is_force: Int,
    val is_msg: Int,
    val app_size: Long,
    val app_md5: String,
    val release: String,
    val notes: String
) : Serializable
