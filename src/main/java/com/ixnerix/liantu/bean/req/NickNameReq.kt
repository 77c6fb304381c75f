/*
 * Wraps one nickname string as a serializable request value.
 */
package com.ixnerix.liantu.bean.req

import java.io.Serializable

data class NickNameReq(val nickname:String):Serializable
