/*
 * Holds a type, a username and a password; password is var, so it can be reassigned after
 * construction.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class LoginPasswordReq(
    val type:String,
    val username: String,
    var password: String):Serializable
