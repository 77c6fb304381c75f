/*
 * Holds a username, a password and a token; only password is var, so it can be reassigned.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class RegisterReq( val username: String,var password: String,val token: String):Serializable
