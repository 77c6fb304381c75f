/*
 * User profile that requires only uid and nickname. Status and sex default to 1 when they are not
 * passed to the constructor.
 */
package com.ixnerix.liantu.bean

import java.io.Serializable

data class UserInfo(
    val uid: Long,
    val nickname: String,
    val email: String? = null,
    val status: Int? = 1,
    val photo: String? = null,
    val sex: Int? = 1,
    val bind_phone: String? = null
) : Serializable
